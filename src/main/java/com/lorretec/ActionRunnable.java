/*
 * Runs one of many small deferred actions on a target object, chosen by the integer code given at
 * construction, so one Runnable class can be posted to handlers or threads for unrelated jobs. The
 * code and the target's class must agree: run casts the target to the class its case expects, so a
 * mismatch fails only when run executes, with a ClassCastException. Codes 0 to 19 each select one
 * action, and any other code treats the target as a VideoView. Most cases make one or two calls
 * and return, sharing no state beyond the two final fields.
 */
package com.lorretec;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;

import com.blankj.utilcode.util.ToastUtils;
import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.player.controller.FloatVodController;
import com.github.tvbox.osc.player.controller.LiveController;
import com.github.tvbox.osc.player.controller.LiveFloatController;
import com.github.tvbox.osc.player.controller.VodController;
import com.github.tvbox.osc.ui.activity.DriveActivity;
import com.github.tvbox.osc.ui.activity.PlayActivity;
import com.github.tvbox.osc.ui.view.PlayerMoreFucPop;
import com.github.tvbox.quickjs.QuickJSContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.undcover.freedom.pyramid.PythonLoader;

import java.io.File;
import java.util.Objects;

import razerdp.basepopup.BasePopupWindow;

import xyz.doikki.videoplayer.player.VideoView;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch taken in run and never changes after construction.
     */
    public final int type;
    /**
     * Receiver of the action; the class it must have depends on type.
     */
    public final Object target;

    public ActionRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                DefaultAnalyticsCollector.releaseInternal((DefaultAnalyticsCollector) this.target);
                return;
            case 1:
                SsMediaSource.startLoadingManifest((SsMediaSource) this.target);
                return;
            case 2:
                PythonLoader.getInstance().setConfig((String) this.target);
                return;
            case 3:
                CallbackResult callbackResult = (CallbackResult) this.target;
                try {
                    // The body is trimmed before parsing; a null body throws on trim and, like a
                    // parse error, is swallowed by the catch below.
                    JsonElement parseString = JsonParser.parseString(((String) callbackResult.body).trim());
                    // Only an object or array root reaches ConfigParser; a primitive or JSON null
                    // root is ignored without error.
                    if (parseString.isJsonObject()) {
                        ConfigParser.parseObject(JsonParser.parseString(((String) callbackResult.body).trim()).getAsJsonObject());
                        return;
                    } else if (parseString.isJsonArray()) {
                        ConfigParser.parseArray(JsonParser.parseString(((String) callbackResult.body).trim()).getAsJsonArray());
                        return;
                    } else {
                        return;
                    }
                } catch (Exception unused) {
                    return;
                }
            // Codes 4 and 7 do the same thing for the floating and the regular VOD controller:
            // give focus back to the controller's default focus view.
            case 4:
                ((FloatVodController.ControlTask) this.target).this$0.defaultFocusView.requestFocus();
                return;
            // INVISIBLE rather than GONE, so the tip view keeps its layout space; codes 5 and 6 do
            // this for the live and the floating live controller.
            case 5:
                ((LiveController) this.target).tipView.setVisibility(View.INVISIBLE);
                return;
            case 6:
                ((LiveFloatController) this.target).tipView.setVisibility(View.INVISIBLE);
                return;
            case 7:
                ((VodController.ControlTask) this.target).this$0.defaultFocusView.requestFocus();
                return;
            case 8:
                File file = (File) this.target;
                try {
                    // Any exception from the install is caught, so a failed install shows a short
                    // fixed toast instead of reaching the caller.
                    com.blankj.utilcode.util.AppUtils.installApp(file);
                    return;
                } catch (Exception unused2) {
                    ToastUtils.showShort("安装失败");
                    return;
                }
            case 9:
                BaseActivity driveActivity = (DriveActivity) this.target;
                driveActivity.showSuccess();
                return;
            case 10:
                PlayActivity playActivity = (PlayActivity) this.target;
                playActivity.topLayout.setVisibility(View.GONE);
                playActivity.tipLayout.setVisibility(View.GONE);
                playActivity.loadingLayout.setVisibility(View.GONE);
                return;
            case 11:
                LiveChannelGroupAdapter liveChannelGroupAdapter = (LiveChannelGroupAdapter) this.target;
                // Redraws a single row: the focused row if focusPosition is set, else the selected
                // row; -1 in both means no row is refreshed. Example: focusPosition 3 redraws row
                // 3 even when selectedPosition is 5.
                int i3 = liveChannelGroupAdapter.focusPosition;
                if (i3 != -1) {
                    liveChannelGroupAdapter.notifyItemChanged(i3);
                    return;
                }
                int i4 = liveChannelGroupAdapter.selectedPosition;
                if (i4 != -1) {
                    liveChannelGroupAdapter.notifyItemChanged(i4);
                    return;
                }
                return;
            case 12:
                Dialog tipDialog = (TipDialog) this.target;
                AppLauncher.launch(tipDialog.getContext());
                return;
            case 13:
                Toast.makeText(((SubtitleObserver) this.target).owner.getContext(), "未查询到匹配字幕", Toast.LENGTH_SHORT).show();
                return;
            case 14:
                StoreHouseDialog sourceFragment = (StoreHouseDialog) this.target;
                Checks.checkNotNullParameter(sourceFragment, "this$0");
                TextView textView = sourceFragment.titleView;
                // The title becomes focusable only when the dialog's titleView exists; otherwise
                // nothing happens.
                if (textView != null) {
                    textView.setFocusable(true);
                    return;
                }
                return;
            case 15:
                BasePopupWindow playerMoreFucPop = (PlayerMoreFucPop) this.target;
                Checks.checkNotNullParameter(playerMoreFucPop, "this$0");
                playerMoreFucPop.dismiss();
                return;
            case 16:
                WaterMarkTask waterMarkTask = (WaterMarkTask) this.target;
                Checks.checkNotNullParameter(waterMarkTask, "this$0");
                // Throws if no overlay instance exists, before any view is removed.
                Objects.requireNonNull(WaterMarkOverlay.getInstance());
                // remove the watermark view from the content of every open activity
                for (Activity activity : com.blankj.utilcode.util.UtilsBridge.getActivityList()) {
                    ViewGroup group = (ViewGroup) activity.findViewById(android.R.id.content);
                    int childCount = group.getChildCount();
                    for (int index = 0; index < childCount; index++) {
                        View childAt = group.getChildAt(index);
                        // At most one child tagged "water" is removed per activity; the break also
                        // stops the loop before it walks a child list that the removal has
                        // shortened.
                        if ("water".equals(childAt.getTag())) {
                            group.removeView(childAt);
                            break;
                        }
                    }
                }
                // After the views are gone the singleton is cleared, and TRUE is stored under
                // getKeys()[0] with the task id appended as text.
                WaterMarkOverlay.instance = null;
                AppUtils.putObject(waterMarkTask.getKeys()[0] + waterMarkTask.id, Boolean.TRUE);
                return;
            case 17:
                Object[] objArr = (Object[]) this.target;
                // The context is created on whatever thread runs this action, before the lock is
                // taken.
                objArr[0] = QuickJSContext.create();
                // Setting slot 1 and notifying under the array's own lock lets a thread waiting on
                // the same array wake and, once it holds the lock, see both the TRUE flag and the
                // context in slot 0; notify wakes a single waiter.
                synchronized (objArr) {
                    objArr[1] = Boolean.TRUE;
                    objArr.notify();
                }
                return;
            case 18:
                RenderHandler renderHandler = ((FrameRateCallback) ((CallbackHolder) this.target).callback).owner;
                // Acts only while the handler is both started and prepared. Removing any pending
                // message 12 before posting a new one 100 ms out turns a burst of calls into one
                // message, sent 100 ms after the last call.
                if (renderHandler.isStarted && renderHandler.isPrepared) {
                    renderHandler.removeMessages(12);
                    renderHandler.sendEmptyMessageDelayed(12, 100L);
                    return;
                }
                return;
            case 19:
                RenderHandler renderHandler2 = (RenderHandler) this.target;
                // Resets the frame time to 0 and marks the handler ready before calling the
                // callback, so onReady sees the ready state; with no callback set, only the state
                // changes.
                renderHandler2.lastFrameTime = 0L;
                renderHandler2.isReady = true;
                RenderHandler.Callback callback = renderHandler2.callback;
                if (callback != null) {
                    callback.onReady();
                    return;
                }
                return;
            default:
                // Any code outside 0 to 19 lands here; the cover view is hidden only if the
                // VideoView has one.
                View view = ((VideoView) this.target).coverView;
                if (view != null) {
                    view.setVisibility(View.GONE);
                    return;
                }
                return;
        }
    }
}
