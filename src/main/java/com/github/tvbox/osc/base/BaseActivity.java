package com.github.tvbox.osc.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorretec.PermissionRequest;

/**
 * The base of the app's screens.
 */
public class BaseActivity extends AppCompatActivity {
    /** The screen as a Context, as its listeners read it. */
    public final Context mContext = this;

    public void jumpActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionRequest.REQUEST_CODE) {
            PermissionRequest.onResult(permissions, grantResults);
        }
    }

    /** The content is ready; a screen that shows a loading state hides it here. */
    public void showSuccess() {
    }
}
