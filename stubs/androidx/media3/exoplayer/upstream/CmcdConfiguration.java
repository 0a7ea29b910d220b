// Stand-in for media3's CmcdConfiguration: the client data a player may send with its requests (the stand-in sends none).
package androidx.media3.exoplayer.upstream;

import androidx.media3.common.MediaItem;

public final class CmcdConfiguration {
    public interface Factory {
        CmcdConfiguration createCmcdConfiguration(MediaItem mediaItem);
    }
}
