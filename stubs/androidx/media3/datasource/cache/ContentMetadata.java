// Stand-in for media3's ContentMetadata: named values stored with cached content.
package androidx.media3.datasource.cache;

public interface ContentMetadata {
    long get(String key, long defaultValue);

    String get(String key, String defaultValue);
}
