/*
 * A Callable whose work is chosen by kind: 0 decodes bytes into a bitmap, 1 yields a live
 * channel's URL, and any other value returns a string, passed through the proxy when it matches.
 */
package com.lorretec;

import androidx.media3.datasource.DataSourceBitmapLoader;

import com.github.tvbox.osc.bean.LiveChannelItem;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class ResourceLoadCallable implements Callable {
    public final int kind;
    public final Object argument;

    public ResourceLoadCallable(Object argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        switch (this.kind) {
            case 0:
                return DataSourceBitmapLoader.decode((byte[]) this.argument);
            case 1:
                LiveChannelItem liveChannelItem = (LiveChannelItem) this.argument;
                String url = liveChannelItem.getUrl();
                // Force-TV channels get their URL resolved through UrlProxyHolder.Proxy.instance;
                // other channels return it unchanged.
                return liveChannelItem.isForceTv() ? ((UrlProxyHolder.Proxy) null).instance.resolveUrl(url) : url;
            default:
                String str = (String) this.argument;
                return (str.toLowerCase().startsWith("p") || str.equals("mitv")) ? ((UrlProxyHolder.Proxy) null).instance.resolveUrl(str) : str;
        }
    }
}
