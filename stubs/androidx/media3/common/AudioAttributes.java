// Stand-in for media3's AudioAttributes: usage and content type, handed on as the player's state.
package androidx.media3.common;

public final class AudioAttributes {
    public static final AudioAttributes DEFAULT = new AudioAttributes(1, 0);
    public final int usage;
    public final int contentType;

    public AudioAttributes(int usage, int contentType) {
        this.usage = usage;
        this.contentType = contentType;
    }
}
