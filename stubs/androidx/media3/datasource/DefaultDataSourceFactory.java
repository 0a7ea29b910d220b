// Stand-in for media3's DefaultDataSourceFactory: the older name of DefaultDataSource.Factory.
package androidx.media3.datasource;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final DefaultDataSource.Factory factory;

    public DefaultDataSourceFactory(Context context, DataSource.Factory upstreamFactory) {
        factory = new DefaultDataSource.Factory(context, upstreamFactory);
    }

    @Override
    public DataSource createDataSource() {
        return factory.createDataSource();
    }
}
