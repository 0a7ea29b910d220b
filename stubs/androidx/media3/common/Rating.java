// Stand-in for media3's Rating: a controller's rating of a media item.
package androidx.media3.common;

public abstract class Rating {
    public abstract boolean isRated();
}
