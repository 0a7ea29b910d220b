/*
 * Static bridge that makes a data source from an HTTP data source factory through
 * createDataSource_2.
 */
package com.lorretec;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.HttpDataSource;

public final class HttpDataSources {
@UnstableApi
public static DataSource createDataSource(HttpDataSource.Factory factory){
 return factory.createDataSource_2();    
}    
}
