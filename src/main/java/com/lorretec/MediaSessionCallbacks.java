/*
 * Static default behaviours for a MediaSession callback, each taking the callback and session as
 * explicit arguments. Most calls either accept (connection, player commands), do nothing, or
 * report that they are unsupported through an already completed future. Only the two item-adding
 * methods contain logic, and addMediaItemsWithStartPosition goes through the callback's own
 * onAddMediaItems, so an override of that method shapes its result.
 */
package com.lorretec;

import android.content.Intent;
import android.os.Bundle;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Rating;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.util.Util;
import androidx.media3.session.MediaSession;
import androidx.media3.session.SessionCommand;
import androidx.media3.session.SessionResult;

import java.util.List;

/**
 * Default implementations of {@link MediaSession.Callback} methods.
 */
public final class MediaSessionCallbacks {@UnstableApi
public static boolean onMediaButtonEvent(
        MediaSession.Callback callback,
        MediaSession session,
        MediaSession.ControllerInfo controllerInfo,
        Intent intent) {
    // Returning false reports the media button intent as not handled here.
    return false;
}

    @Deprecated
    public static int onPlayerCommand(
            MediaSession.Callback callback,
            MediaSession session,
            MediaSession.ControllerInfo controllerInfo,
            int playerCommand) {
        // Every player command is allowed.
        return SessionResult.RESULT_SUCCESS;
    }

    public static void onPostConnect(
            MediaSession.Callback callback, MediaSession session, MediaSession.ControllerInfo controller) {}

    public static void onDisconnected(
            MediaSession.Callback callback, MediaSession session, MediaSession.ControllerInfo controller) {}

    /**
     * Custom commands, setRating and setRatingWithMediaId complete at once with a successful
     * future carrying RESULT_ERROR_NOT_SUPPORTED rather than a failed future.
     */
    public static ListenableFuture sendCustomCommand(
            MediaSession.Callback callback,
            MediaSession session,
            MediaSession.ControllerInfo controller,
            SessionCommand customCommand,
            Bundle args) {
        return com.google.common.util.concurrent.ListenableFutures.immediateFuture(
                new SessionResult(SessionResult.RESULT_ERROR_NOT_SUPPORTED));
    }

    public static ListenableFuture setRating(
            MediaSession.Callback callback,
            MediaSession session,
            MediaSession.ControllerInfo controller,
            Rating rating) {
        return com.google.common.util.concurrent.ListenableFutures.immediateFuture(
                new SessionResult(SessionResult.RESULT_ERROR_NOT_SUPPORTED));
    }

    @UnstableApi
    public static ListenableFuture resumePlayback(
            MediaSession.Callback callback, MediaSession session, MediaSession.ControllerInfo controller) {
        // Unlike the rating calls, resumption fails the future itself with
        // UnsupportedOperationException.
        return new com.google.common.util.concurrent.ImmediateFutures.ImmediateFailedFuture<>(new UnsupportedOperationException());
    }

    public static MediaSession.ConnectionResult connect(
            MediaSession.Callback callback, MediaSession session, MediaSession.ControllerInfo controller) {
        // Accepts every controller with whatever AcceptedResultBuilder sets by default.
        return new MediaSession.ConnectionResult.AcceptedResultBuilder(session).build();
    }

    public static ListenableFuture setRatingWithMediaId(
            MediaSession.Callback callback,
            MediaSession session,
            MediaSession.ControllerInfo controller,
            String mediaId,
            Rating rating) {
        return com.google.common.util.concurrent.ListenableFutures.immediateFuture(
                new SessionResult(SessionResult.RESULT_ERROR_NOT_SUPPORTED));
    }

    @UnstableApi
    public static ListenableFuture addMediaItemsWithStartPosition(
            MediaSession.Callback callback,
            MediaSession mediaSession,
            MediaSession.ControllerInfo controller,
            List mediaItems,
            int startIndex,
            long startPositionMs) {
        // Only the item list comes from onAddMediaItems, and the start index and position pass
        // through unchanged. For example, startIndex 1 and 5000 ms are paired with whatever list
        // the callback returns, and if that future fails, the result fails too.
        return Util.transformFutureAsync(
                callback.onAddMediaItems(mediaSession, controller, mediaItems),
                updatedMediaItems ->
                        com.google.common.util.concurrent.ListenableFutures.immediateFuture(
                                new MediaSession.MediaItemsWithStartPosition(updatedMediaItems, startIndex, startPositionMs)));
    }

    public static ListenableFuture addMediaItems(
            MediaSession.Callback callback,
            MediaSession mediaSession,
            MediaSession.ControllerInfo controller,
            List mediaItems) {
        // A single item without a local configuration fails the whole request. Otherwise the given
        // list is returned as is, including when it is empty.
        for (MediaItem mediaItem : (List<MediaItem>) mediaItems) {
            if (mediaItem.localConfiguration == null) {
                return new com.google.common.util.concurrent.ImmediateFutures.ImmediateFailedFuture<>(new UnsupportedOperationException());
            }
        }
        return com.google.common.util.concurrent.ListenableFutures.immediateFuture(mediaItems);
    }
}
