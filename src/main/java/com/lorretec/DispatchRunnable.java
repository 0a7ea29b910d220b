/*
 * Lets one Runnable class carry either of two jobs, picked by an int code, with five untyped
 * arguments whose meaning depends on that code; code 0 hands them to DefaultAudioSink's
 * audio-track release. run casts each argument to the type its case expects, so a caller that
 * misplaces one gets a ClassCastException when the runnable executes, not when it is built.
 */
package com.lorretec;

import android.media.AudioTrack;
import android.os.Handler;
import android.widget.TextView;

import androidx.media3.common.util.ConditionVariable;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;

import com.XNF5015.osd.R;
import com.blankj.utilcode.util.SpanUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import me.jessyan.autosize.utils.AutoSizeUtils;

public final class DispatchRunnable implements Runnable {
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final Object fifthArg;
    public final int type;

    public DispatchRunnable(Object firstArg, Object secondArg, Object thirdArg, Object fourthArg, Object fifthArg, int type) {
        this.type = type;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                DefaultAudioSink.releaseAudioTrack((AudioTrack)firstArg, (AudioSink.Listener)secondArg, (Handler)thirdArg, (AudioSink.AudioTrackConfig)fourthArg,(ConditionVariable)fifthArg);
                return;
            // Any other type shows a confirmation dialog. Its arguments are the server, the
            // previous and current text, a latch and a result reference.
            default:
                RemoteServer server = (RemoteServer) firstArg;
                String previous = (String) secondArg;
                String current = (String) thirdArg;
                CountDownLatch latch = (CountDownLatch) fourthArg;
                AtomicReference result = (AtomicReference) fifthArg;
                // Only one dialog is kept per server: a still-visible earlier one is dismissed and
                // the field cleared before the new one takes its place.
                if (server.dialog != null && server.dialog.isShowing()) {
                    server.dialog.dismiss();
                    server.dialog = null;
                }
                // The plain message joins previous and current with a line break; the spans built
                // below are set on this dialog's own text view.
                TipDialog tipDialog = new TipDialog(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), "" + previous + "\n" + current, "取消", "好的", new ConfirmLatchCallback(server, latch, result));
                TextView tipInfo = tipDialog.findViewById(R.id.tipInfo);
                server.dialog = tipDialog;
                // Builds the message as three spans: the previous text bold at 32 mm converted to
                // pixels for the server's context, a line break, then the current text with no
                // size or bold set for it here; create comes last so the final span is included.
                SpanUtils spanUtils = new SpanUtils(tipInfo);
                spanUtils.applyLast();
                spanUtils.type = 0;
                spanUtils.text = previous;
                spanUtils.fontSize = AutoSizeUtils.mm2px(server.context, 32);
                spanUtils.isBold = true;
                spanUtils.applyLast();
                spanUtils.type = 0;
                spanUtils.text = "\n";
                spanUtils.applyLast();
                spanUtils.type = 0;
                spanUtils.text = current;
                spanUtils.create();
                // Shown only after the spans are built, so the styled text is in place when the
                // dialog appears.
                server.dialog.show();
        }
    }
}
