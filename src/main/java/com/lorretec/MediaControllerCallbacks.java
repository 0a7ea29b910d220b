/*
 * Static default bodies for MediaController.Listener callbacks, each taking the listener and the
 * controller as leading arguments. The notification callbacks ignore their input, while
 * onCustomCommand and onSetCustomLayout reply with a SessionResult carrying code -6.
 */
package com.lorretec;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.session.MediaController;
import androidx.media3.session.SessionCommand;
import androidx.media3.session.SessionCommands;
import androidx.media3.session.SessionResult;

import java.util.List;

public final class MediaControllerCallbacks {

    public static void onAvailableCommandsChanged(MediaController.Listener listener, MediaController mediaController, SessionCommands sessionCommands) {
    }

    @UnstableApi
    public static void onCustomLayoutChanged(MediaController.Listener listener, MediaController mediaController, List list) {
    }

    /**
     * The future is already complete when returned, so a caller waiting on it does not block, and
     * every command and bundle gets the same code.
     */
    public static ListenableFuture onCustomCommand(MediaController.Listener listener, MediaController mediaController, SessionCommand sessionCommand, Bundle bundle) {
        return com.google.common.util.concurrent.ListenableFutures.immediateFuture(new SessionResult(-6));
    }

    public static ListenableFuture onSetCustomLayout(MediaController.Listener listener, MediaController mediaController, List list) {
        return com.google.common.util.concurrent.ListenableFutures.immediateFuture(new SessionResult(-6));
    }

    public static void onExtrasChanged(MediaController.Listener listener, MediaController mediaController, Bundle bundle) {
    }

    public static void onDisconnected(MediaController.Listener listener, MediaController mediaController) {
    }

    @UnstableApi
    public static void onSessionActivityChanged(MediaController.Listener listener, MediaController mediaController, PendingIntent pendingIntent) {
    }
}
