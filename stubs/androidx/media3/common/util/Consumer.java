// Stand-in for media3's Consumer (the player library is not rebuilt here): takes one value.
package androidx.media3.common.util;

public interface Consumer<T> {
    void accept(T t);
}
