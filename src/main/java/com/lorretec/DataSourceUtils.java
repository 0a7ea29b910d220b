/*
 * Returns an empty header map for any DataSource; the source argument is never read.
 */
package com.lorretec;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;

import java.util.Collections;
import java.util.Map;

/** DataSource 实用程序。 */
public final class DataSourceUtils {

  @UnstableApi
  public static Map emptyHeaders(DataSource source) {
    return Collections.emptyMap();
  }
}
