/*
 * Stands in for four Media3 callback interfaces, with the int kind choosing the behaviour where a
 * method has more than one. Shared instances are created once in static fields, one per kind
 * value. Only fromBundle and getNotificationId read kind. apply and invoke do the same thing for
 * every instance.
 */
package com.lorretec;

import android.os.Bundle;

import androidx.media3.common.Bundleable;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.session.DefaultMediaNotificationProvider;
import androidx.media3.session.LibraryResult;
import androidx.media3.session.MediaLibraryService;
import androidx.media3.session.MediaSession;
import androidx.media3.session.PlayerInfo;
import androidx.media3.session.SessionCommand;
import androidx.media3.session.SessionCommands;
import androidx.media3.session.SessionResult;
import androidx.media3.session.SessionToken;

public final class MediaCallbackKind implements DefaultMediaNotificationProvider.NotificationIdProvider, Bundleable.Creator, ListenerSet.Event, ObjectFunction {
    /**
     * An altKind constant and the kind constant with the same number behave identically; they
     * differ only as instances.
     */
    public static final MediaCallbackKind altKind0 = new MediaCallbackKind(0);
    public static final MediaCallbackKind altKind1 = new MediaCallbackKind(1);
    public static final MediaCallbackKind altKind2 = new MediaCallbackKind(2);
    public static final MediaCallbackKind altKind3 = new MediaCallbackKind(3);
    public static final MediaCallbackKind altKind4 = new MediaCallbackKind(4);
    public static final MediaCallbackKind altKind5 = new MediaCallbackKind(5);
    public static final MediaCallbackKind kind0 = new MediaCallbackKind(0);
    public static final MediaCallbackKind kind1 = new MediaCallbackKind(1);
    public static final MediaCallbackKind kind10 = new MediaCallbackKind(10);
    public static final MediaCallbackKind kind11 = new MediaCallbackKind(11);
    public static final MediaCallbackKind kind12 = new MediaCallbackKind(12);
    public static final MediaCallbackKind kind2 = new MediaCallbackKind(2);
    public static final MediaCallbackKind kind3 = new MediaCallbackKind(3);
    public static final MediaCallbackKind kind4 = new MediaCallbackKind(4);
    public static final MediaCallbackKind kind5 = new MediaCallbackKind(5);
    public static final MediaCallbackKind kind6 = new MediaCallbackKind(6);
    public static final MediaCallbackKind kind7 = new MediaCallbackKind(7);
    public static final MediaCallbackKind kind8 = new MediaCallbackKind(8);
    public static final MediaCallbackKind kind9 = new MediaCallbackKind(9);
    public final int kind;

    public MediaCallbackKind(int i) {
        this.kind = i;
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        // Kinds 2 to 11 each select a Media3 fromBundle factory. Kind 6 and every other number,
        // such as 0, 1 or 12, fall to SessionToken.
        switch (this.kind) {
            case 2:
                return LibraryResult.fromVoidBundle(bundle);
            case 3:
                return LibraryResult.fromUnknownBundle(bundle);
            case 4:
                return LibraryResult.fromItemListBundle(bundle);
            case 5:
                return LibraryResult.fromItemBundle(bundle);
            case 6:
            default:
                return SessionToken.fromBundle(bundle);
            case 7:
                return MediaLibraryService.LibraryParams.fromBundle(bundle);
            case 8:
                return PlayerInfo.BundlingExclusions.fromBundle(bundle);
            case 9:
                return SessionCommand.fromBundle(bundle);
            case 10:
                return SessionCommands.fromBundle(bundle);
            case 11:
                return SessionResult.fromBundle(bundle);
        }
    }

    @Override
    public final Object apply(Object obj) {
        // Kind is ignored here: every instance expects a MediaItem and returns its bundle
        // including the local configuration. Any other argument type throws ClassCastException.
        switch (this.kind) {
            default:
                return ((MediaItem) obj).toBundleIncludeLocalConfiguration();
        }
    }

    @Override
    public final int getNotificationId(MediaSession mediaSession) {
        // Kind 0 uses the provider's own default id; any other kind uses the Builder's default.
        switch (this.kind) {
            case 0:
                return DefaultMediaNotificationProvider.defaultNotificationId(mediaSession);
            default:
                return DefaultMediaNotificationProvider.Builder.defaultNotificationId(mediaSession);
        }
    }

    /**
     * Kind is ignored here too: each object passed in must be a Player.Listener, and it receives
     * onRenderedFirstFrame.
     */
    @Override
    public final void invoke(final Object obj) {
        ((Player.Listener) obj).onRenderedFirstFrame();
    }
}
