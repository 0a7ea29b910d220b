/*
 * Handles the two buttons of the live-source dialog, chosen by the type given at construction.
 * Type 0 asks for every storage permission and passes the outcome and a message to a listener
 * bound to the dialog. Any other type reads and trims the URL and name fields. It then hands a new
 * live-source bean to the dialog inside event 15.
 */
package com.lorretec;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.github.tvbox.osc.bean.LiveSourceBean;

public final class LiveSourceClickListener implements View.OnClickListener {
    public final int type;
    public final LiveSourceDialog dialog;

    public LiveSourceClickListener(LiveSourceDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Context context = dialog.getContext();
                LiveSourceDialogListener callback = new LiveSourceDialogListener(dialog);
                PermissionRequest permissionRequest = new PermissionRequest(context);
                permissionRequest.permissions(PermissionGroups.Storage.ALL);
                permissionRequest.request(new PermissionResultCallback(context, "已获得存储权限,按钮已经被隐藏", callback));
                return;
            default:
                EditText editText = dialog.getSourceUrlInput();
                // When the field is absent, String.valueOf turns the null into the text "null", so
                // the URL does not count as empty.
                String url = StringSearchUtil.trim(String.valueOf(editText == null ? null : editText.getText())).toString();
                EditText editText2 = dialog.getSourceNameInput();
                String name = StringSearchUtil.trim(String.valueOf(editText2 != null ? editText2.getText() : null)).toString();
                // Only the URL is required; an empty name is still accepted and stored.
                if (url.length() == 0) {
                    Toast.makeText(dialog.getContext(), "请输入直播源地址！", Toast.LENGTH_LONG).show();
                    return;
                }
                Event pushEvent = new Event(15);
                LiveSourceBean liveSourceBean = new LiveSourceBean();
                liveSourceBean.setSourceName(name);
                liveSourceBean.setSourceUrl(url);
                pushEvent.obj = liveSourceBean;
                dialog.handleRemotePush(pushEvent);
                return;
        }
    }
}
