/*
 * Returns the given URI unchanged, without consulting the resolver.
 */
package com.lorretec;

import android.net.Uri;

import androidx.media3.datasource.ResolvingDataSource;

public final class ResolverUtils {

    public static Uri resolve(ResolvingDataSource.Resolver resolver, Uri dataSpec) {
        return dataSpec;
    }
}
