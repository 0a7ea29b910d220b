/*
 * Releases the API configuration and relaunches the home activity with JAR_INIT_OK set to false,
 * run as a no-argument function that returns the shared TaskResult. Any exception thrown during
 * release or launch is swallowed.
 */
package com.lorretec;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.ui.activity.HomeActivity;

public final class RestartHomeAction extends LambdaBase implements Function0 {
    public final StoreHouseDialog dialog;

    @Override
    public Object invoke() {
        restartHome();
        return TaskResult.INSTANCE;
    }

    public final void restartHome() {
        Context context = dialog.context;
        try {
            ApiConfig.release();
            Intent intent;
            // Without a dialog context, the application context starts the activity, using a
            // different flag set from the dialog path.
            if (context == null) {
                context = App.getInstance();
                intent = new Intent(context, HomeActivity.class);
                intent.setFlags(335544320);
            } else {
                intent = new Intent(context, HomeActivity.class);
                intent.setFlags(67108864);
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("JAR_INIT_OK", false);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    public RestartHomeAction(StoreHouseDialog dialog) {
        super(0);
        this.dialog = dialog;
    }
}
