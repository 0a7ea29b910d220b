// Stand-in for media3's Cache: the media cache a data source may read through; none is kept here.
package androidx.media3.datasource.cache;

public interface Cache {
}
