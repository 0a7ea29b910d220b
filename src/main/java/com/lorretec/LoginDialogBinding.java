/*
 * Holds three views of the login dialog; the constructor also takes the root, content, edit field
 * and web link views but keeps only confirm, qrCode and userName.
 */
package com.lorretec;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of ali_login_dialog that AliLoginDialog uses.
 */
public final class LoginDialogBinding {
    public final TextView confirm;
    public final ImageView qrCode;
    public final TextView userName;

    public LoginDialogBinding(LinearLayout rootView, TextView confirm, LinearLayout content, EditText editAli, TextView jumpWeb, ImageView qrCode, TextView userName) {
        this.confirm = confirm;
        this.qrCode = qrCode;
        this.userName = userName;
    }
}
