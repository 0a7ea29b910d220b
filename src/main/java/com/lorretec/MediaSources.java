/*
 * Hands back the given Media3 media source factory as it is, so callers of this CMCD entry point
 * keep the plain factory.
 */
package com.lorretec;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.upstream.CmcdConfiguration;

public final class MediaSources {
    @UnstableApi
    public static MediaSource.Factory withCmcd(MediaSource.Factory underlyingFactory, CmcdConfiguration.Factory cmcdConfigurationFactory) {
        return underlyingFactory;
    }
}
