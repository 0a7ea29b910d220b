/*
 * Shows the stored Ali account in a dialog. The constructor reads the account from
 * AliAccountStore, inflates and binds the layout, wires the click listeners, asks the store to
 * refresh the token and registers on EventBus. It then draws the avatar and the user name. When an
 * event of type 26 arrives, the handler re-reads the account and redraws both. loadAvatar and
 * updateUserName both read the shared userBean and binding fields and tolerate either being null.
 * The constructor's EventBus registration is paired with the unregister in dismiss.
 */
package com.lorretec;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.bean.AliBean;

import me.jessyan.autosize.utils.AutoSizeUtils;

public final class AliLoginDialog extends BaseDialog {
    public static final int DEFAULT_FLAG = 0;

    public AliBean userBean;
    public LoginDialogBinding binding;

    public AliLoginDialog(Context context) {
        super(context);
        Checks.checkNotNullParameter(context, "context");
        AliAccountStore.Companion store = AliAccountStore.INSTANCE;
        // The account can be null, and each render method checks for that before reading it.
        userBean = store.getAccount();
        View view = getLayoutInflater().inflate(R.layout.ali_login_dialog, null, false);
        // Starts at the first required id. Each failed lookup replaces it with the id of the view
        // that was missing, so the exception below names that view; lookups run in the order
        // confirm, edit_ali, jump_web, qrCode, user_name.
        int missingId = R.id.confirm;
        TextView confirm = (TextView) ViewBindings.findChildViewById(view, R.id.confirm);
        if (confirm != null) {
            LinearLayout root = (LinearLayout) view;
            EditText editAli = (EditText) ViewBindings.findChildViewById(view, R.id.edit_ali);
            if (editAli != null) {
                TextView jumpWeb = (TextView) ViewBindings.findChildViewById(view, R.id.jump_web);
                if (jumpWeb != null) {
                    ImageView qrCode = (ImageView) ViewBindings.findChildViewById(view, R.id.qrCode);
                    if (qrCode != null) {
                        TextView userName = (TextView) ViewBindings.findChildViewById(view, R.id.user_name);
                        if (userName != null) {
                            binding = new LoginDialogBinding(root, confirm, root, editAli, jumpWeb, qrCode, userName);
                            Checks.checkNotNull(root);
                            // The inflated root is the dialog content, so the binding's fields
                            // refer to views that are actually shown.
                            setContentView(root);
                            LoginDialogBinding current = binding;
                            if (current != null) {
                                TextView userNameView = current.userName;
                                if (userNameView != null) {
                                    userNameView.setOnClickListener(UserNameClickListener.INSTANCE);
                                }
                            }
                            LoginDialogBinding current1 = binding;
                            if (current1 != null) {
                                TextView confirmView = current1.confirm;
                                if (confirmView != null) {
                                    confirmView.setOnClickListener(new DialogClickListener(this, 3));
                                }
                            }
                            // The token refresh is requested before this dialog registers on
                            // EventBus. The two render calls below then draw whatever account the
                            // store holds at that moment.
                            store.refreshToken(false);
                            EventBus.getDefault().register(this);
                            loadAvatar();
                            updateUserName();
                            return;
                        }
                        missingId = R.id.user_name;
                    } else {
                        missingId = R.id.qrCode;
                    }
                } else {
                    missingId = R.id.jump_web;
                }
            } else {
                missingId = R.id.edit_ali;
            }
        }
        // Reached only when a lookup returned null; a missing view makes construction fail instead
        // of leaving a partly bound dialog.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void loadAvatar() {
        CharSequence avatar;
        AliBean aliBean = this.userBean;
        if (aliBean == null) {
            avatar = null;
        } else {
            avatar = aliBean.getAvatar();
        }
        // A null or empty avatar returns early and leaves the image view unchanged.
        if (avatar == null || avatar.length() == 0) {
            return;
        }
        ImageLoader loader = ImageLoader.getInstance();
        AliBean aliBean1 = this.userBean;
        ImageRequest request = loader.load(aliBean1 != null ? aliBean1.getAvatar() : null);
        AliBean aliBean2 = this.userBean;
        // The transformation's cache key is built from the avatar value, so a different avatar
        // gets its own cached rounded image.
        RoundTransformation transformation = new RoundTransformation(CacheKeyFactory.createKey(aliBean2 != null ? aliBean2.getAvatar() : null));
        transformation.centerCrop = true;
        // Both sides are 240 in AutoSize's mm units and the corner radius is 12, each converted to
        // pixels for this context, so the avatar is a rounded square.
        int width = AutoSizeUtils.mm2px(getContext(), 240.0F);
        int height = AutoSizeUtils.mm2px(getContext(), 240.0F);
        transformation.width = width;
        transformation.height = height;
        transformation.setCornerRadius(AutoSizeUtils.mm2px(getContext(), 12.0F), 0);
        request.transform(transformation);
        LoginDialogBinding current = this.binding;
        // the avatar is shown in the QR code view
        request.into(current != null ? current.qrCode : null, null);
    }

    public final void updateUserName() {
        String str;
        AliBean aliBean = this.userBean;
        if (aliBean == null) {
            str = null;
        } else {
            str = aliBean.getNick_name();
        }
        // Falls back to user_id when the nickname is null or empty.
        if (str == null || str.length() == 0) {
            AliBean aliBean2 = this.userBean;
            if (aliBean2 != null) {
                str = aliBean2.getUser_id();
            } else {
                str = null;
            }
        }
        LoginDialogBinding current = this.binding;
        TextView textView;
        if (current != null) {
            textView = current.userName;
        } else {
            textView = null;
        }
        if (textView != null) {
            // When both nickname and id are missing, the text reads "null已登录", but the branch
            // below hides the view in that case.
            textView.setText(str + "已登录");
        }
        if (str == null || str.length() == 0) {
            LoginDialogBinding current1 = this.binding;
            AppUtils.hide(current1 != null ? current1.userName : null);
        } else {
            LoginDialogBinding current1 = this.binding;
            AppUtils.show(current1 != null ? current1.userName : null);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregisters after the dialog closes, balancing the registration made in the constructor.
        EventBus.getDefault().unregister(this);
    }

    @EventSubscribe
    public final void onAliYunTokenRefresh(Event refreshEvent) {
        Checks.checkNotNullParameter(refreshEvent, "refreshEvent");
        // Only type 26 reloads the account; every other event type is ignored.
        if (refreshEvent.type == 26) {
            this.userBean = AliAccountStore.INSTANCE.getAccount();
            loadAvatar();
            updateUserName();
        }
    }
}
