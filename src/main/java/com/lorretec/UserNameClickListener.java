package com.lorretec;

import android.view.View;

/**
 * A click on the signed-in name reads the account anew; the account event then redraws the dialog.
 */
public final class UserNameClickListener implements View.OnClickListener {
    public static final UserNameClickListener INSTANCE = new UserNameClickListener();

    @Override
    public void onClick(View v) {
        AliAccountStore.INSTANCE.refreshToken(true);
    }
}
