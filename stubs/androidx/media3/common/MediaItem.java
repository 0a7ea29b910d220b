// Stand-in for media3's MediaItem (no player library here): one item that a player plays.
package androidx.media3.common;

public final class MediaItem {
}
