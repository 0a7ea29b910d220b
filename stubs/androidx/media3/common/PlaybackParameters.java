// Stand-in for media3's PlaybackParameters: the speed that the stand-in players advance at.
package androidx.media3.common;

public final class PlaybackParameters {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f);
    public final float speed;

    public PlaybackParameters(float speed) {
        this.speed = speed;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PlaybackParameters && ((PlaybackParameters) o).speed == speed;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(speed);
    }
}
