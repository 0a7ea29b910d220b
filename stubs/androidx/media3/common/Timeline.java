// Stand-in for media3's Timeline (no player library here): the media a player's state holds.
package androidx.media3.common;

public abstract class Timeline {
}
