package com.lorretec;

import androidx.annotation.NonNull;

import com.github.tvbox.osc.base.App;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.dnsoverhttps.DnsOverHttps;

/**
 * The DNS-over-HTTPS choices; the stored "doh_url" is an index into them, 0 for off.
 */
public final class DohConfig {
    public static final List<String> names = Arrays.asList("关闭", "腾讯", "阿里", "360");
    public static final List<String> urls = Arrays.asList("", "https://doh.pub/dns-query", "https://dns.alidns.com/dns-query", "https://doh.360.cn/dns-query");
    /** The resolver of the app's HTTP client. */
    public static final DohDns dns = new DohDns();

    static {
        // The saved choice holds from the start; without the app (plain unit runs) DoH stays off
        String url = App.getInstance() == null ? "" : getUrl(AppUtils.get("doh_url", 0));
        dns.setUrl(url.isEmpty() ? null : HttpUrl.get(url));
    }

    public static String getUrl(int index) {
        return index >= 0 && index < urls.size() ? urls.get(index) : "";
    }

    /** Resolves through the chosen DoH server, or the system's DNS while none is chosen. */
    public static final class DohDns implements Dns {
        private volatile Dns resolver = Dns.SYSTEM;
        public HttpUrl url;

        public void setUrl(HttpUrl url) {
            this.url = url;
            // The DoH requests go out on a client of their own, which resolves through the system
            this.resolver = url == null ? Dns.SYSTEM : new DnsOverHttps.Builder().client(new OkHttpClient()).url(url).build();
        }

        @NonNull
        @Override
        public List<InetAddress> lookup(@NonNull String hostname) throws UnknownHostException {
            return resolver.lookup(hostname);
        }
    }
}
