/*
 * Handles two buttons of a StoreHouseDialog, picked by actionId. Code 0 asks for the storage
 * permission group and reports through a PermissionResultCallback tied to a
 * StoreHouseDialogListener for the same dialog. Any other code reads the repository address and
 * name fields and hands them, as a MoreSourceBean in event 14, to the dialog's handleRemotePush.
 */
package com.lorretec;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.github.tvbox.osc.bean.MoreSourceBean;

public final class RepoDialogClickListener implements View.OnClickListener {
    /**
     * 0 selects the permission request; every other value selects the save path.
     */
    public final int actionId;
    public final StoreHouseDialog dialog;

    public RepoDialogClickListener(StoreHouseDialog dialog, int actionId) {
        this.actionId = actionId;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                StoreHouseDialog sourceFragment = this.dialog;
                // Throws at once if the dialog is null, before the context is read.
                Checks.checkNotNullParameter(sourceFragment, "this$0");
                Context context = sourceFragment.getContext();
                StoreHouseDialogListener storeHouseDialogListener = new StoreHouseDialogListener(sourceFragment);
                PermissionRequest permissionRequester = new PermissionRequest(context);
                permissionRequester.permissions(PermissionGroups.Storage.ALL);
                // The message says storage permission was granted and the button hidden;
                // PermissionResultCallback receives it along with the listener.
                permissionRequester.request(new PermissionResultCallback(context, "已获得存储权限,按钮已经被隐藏" , storeHouseDialogListener));
                return;
            default:
                StoreHouseDialog sourceFragment2 = this.dialog;
                Checks.checkNotNullParameter(sourceFragment2, "this$0");
                EditText editText = sourceFragment2.urlInput;
                // A null field makes String.valueOf return the four-letter text null, which passes
                // the empty check below. An empty field gives "" and stops the save.
                String stringValueOf = String.valueOf(editText != null ? editText.getText() : null);
                EditText editText2 = sourceFragment2.nameInput;
                String stringValueOf2 = String.valueOf(editText2 != null ? editText2.getText() : null);
                if (stringValueOf.length() == 0) {
                    // Duration 1 is Toast.LENGTH_LONG. The message asks for the repository
                    // address.
                    Toast.makeText(sourceFragment2.getContext(), "请输入仓库地址！", 1).show();
                    return;
                }
                Event event = new Event(14);
                MoreSourceBean moreSourceBean = new MoreSourceBean();
                moreSourceBean.setSourceName(stringValueOf2);
                moreSourceBean.setSourceUrl(stringValueOf);
                event.obj = moreSourceBean;
                // The event goes straight to the dialog, not through the EventBus.
                sourceFragment2.handleRemotePush(event);
                return;
        }
    }
}
