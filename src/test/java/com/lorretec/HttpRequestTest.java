/*
 * Runs the request classes against a local HttpServer that answers with "method|raw query|body
 * length|X-Test header". Recorder keeps the order in which the callbacks arrive. Each test can
 * change the status; the /slow path blocks on a latch; hits counts the requests that reach the
 * server. run executes a request and runs the main looper until onFinish or onError, since the
 * callbacks reach the test through it.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Headers;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    private HttpServer server;
    private String base;
    /**
     * Shows the cache test whether a request went out.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * Written by the test thread and read by the server's thread.
     */
    private volatile int status = 200;
    /**
     * Counted down in stopServer as well, so a /slow handler never waits past the end of a test.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    @Before
    public void startServer() throws Exception {
        // The log is checked in the app's collector; the console copy is only noise here.
        Logger.getLogger("OkGo").setLevel(Level.OFF);
        // Port 0 takes any free port; base is built from the address that was bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            if (exchange.getRequestURI().getPath().equals("/slow")) {
                try {
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
            // An absent query or header prints as null; GET bodies count 0.
            byte[] body = (exchange.getRequestMethod() + "|" + exchange.getRequestURI().getRawQuery() + "|"
                    + exchange.getRequestBody().readAllBytes().length + "|" + exchange.getRequestHeaders().getFirst("X-Test")).getBytes();
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        release.countDown();
        server.stop(0);
    }

    static class Recorder extends BaseStringCallback {
        final List<String> events = new ArrayList<>();
        final List<String> uploaded = new ArrayList<>();
        /**
         * Set by callbacks and read by run's loop.
         */
        volatile boolean done;

        public void onStart(BaseRequest<String, ? extends BaseRequest> request) {
            events.add("start");
        }

        public void onSuccess(CallbackResult<String> result) {
            events.add("success " + result.body);
        }

        public void onCacheSuccess(CallbackResult<String> result) {
            events.add("cache " + result.body);
        }

        public void onError(CallbackResult<String> result) {
            events.add("error " + result.throwable.getClass().getSimpleName());
            // Also ends the wait, because some failures, like the "no url" case, are not followed
            // by onFinish.
            done = true;
        }

        public void onFinish() {
            events.add("finish");
            done = true;
        }

        public void uploadProgress(ProgressInfo progress) {
            uploaded.add(progress.currentSize + "/" + progress.totalSize);
        }
    }

    /** Runs the request and lets the main thread take what the network threads post. */
    private static Recorder run(BaseRequest<String, ?> request) throws InterruptedException {
        Recorder recorder = new Recorder();
        request.execute(recorder);
        // The ten-second limit ends the wait even if no callback comes; the assertions then show
        // what did arrive.
        long end = System.currentTimeMillis() + 10000;
        while (!recorder.done && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        return recorder;
    }

    private static List<String> events(String... events) {
        return Arrays.asList(events);
    }

    @Test
    public void getAndPostDeliverTheBodyAndTheLogSeesThem() throws Exception {
        // The space in "a b" is sent as a%20b.
        assertEquals(events("start", "success GET|q=a%20b|0|null", "finish"),
                run(new GetRequest<String>(base).params("q", "a b")).events);
        // Both values of k are sent; k=v1&k=v2 is 9 bytes, and the log check below looks for it.
        assertEquals(events("start", "success POST|null|9|1", "finish"),
                run(new PostRequest<String>(base).params("k", "v1").params("k", "v2", false).headers("X-Test", "1")).events);
        // This call goes straight through the client, with no callbacks, and returns the echo of
        // header value 2.
        assertEquals("GET|null|0|2", HttpCallFactory.newCall(base, Headers.of("X-Test", "2")).execute().body().string());
        LogCollector log = LogCollector.getInstance();
        // The entries are read under the collector's lock.
        synchronized (log) {
            String lines = String.join("\n", log.entries);
            assertTrue(lines.contains("<p>HttpLog=====><br/></p>--> POST " + base) && lines.contains("k=v1&k=v2"));
        }
    }

    @Test
    public void failuresGoToOnErrorAndACancelledCallToNothing() throws Exception {
        status = 404;
        // A 404 answer reaches onError as an IOException, then onFinish.
        assertEquals(events("start", "error IOException", "finish"), run(new GetRequest<String>(base)).events);
        // A port that is opened and closed at once has no listener, which gives a
        // ConnectException.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        assertEquals(events("start", "error ConnectException", "finish"),
                run(new GetRequest<String>("http://127.0.0.1:" + closed.getLocalPort() + "/")).events);
        // An address that cannot be parsed gets onError and no onFinish.
        assertEquals(events("start", "error IllegalArgumentException"), run(new GetRequest<String>("no url")).events);

        Recorder recorder = new Recorder();
        // The call waits in /slow; cancelling its tag before the release means nothing but start
        // is recorded.
        new GetRequest<String>(base + "slow").tag("quick_search").execute(recorder);
        ShadowLooper.idleMainLooper();
        HttpClientHolder.SingletonHolder.INSTANCE.cancelTag("quick_search");
        release.countDown();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(events("start"), recorder.events);
    }

    @Test
    public void uploadProgressRisesToTheFullLength() throws Exception {
        Recorder recorder = run(new PostRequest<String>(base).params("file", "x".repeat(300_000)));
        // "file=" plus 300000 characters is 300005 bytes.
        assertEquals("success POST|null|300005|null", recorder.events.get(1));
        assertTrue(recorder.uploaded.size() > 1);
        // Progress arrives in several steps, and the last one reaches the full length.
        assertEquals("300005/300005", recorder.uploaded.get(recorder.uploaded.size() - 1));
    }

    @Test
    public void cacheModesServeTheStoredAnswer() throws Exception {
        // Only the mode that reads the cache on failure falls back to it.
        run(new GetRequest<String>(base + "?n=1").cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE));
        status = 500;
        assertEquals(events("start", "cache GET|n=1|0|null", "finish"),
                run(new GetRequest<String>(base + "?n=1").cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)).events);
        // Without a cache mode, the same 500 is an error.
        assertEquals(events("start", "error IOException", "finish"), run(new GetRequest<String>(base + "?n=1")).events);

        // A fresh stored answer spares the request; a stale one does not.
        status = 200;
        run(new GetRequest<String>(base).cacheMode(CacheMode.IF_NONE_CACHE_REQUEST).cacheKey("LINE_KEY"));
        hits.set(0);
        // The answer stored under LINE_KEY is under 60000 ms old, so it is served and hits stays
        // 0.
        assertEquals(events("start", "cache GET|null|0|null", "finish"),
                run(new GetRequest<String>(base).cacheMode(CacheMode.IF_NONE_CACHE_REQUEST).cacheKey("LINE_KEY").cacheTime(60_000)).events);
        assertEquals(0, hits.get());
        Thread.sleep(20);
        // After 20 ms, a cacheTime of 10 ms makes the entry stale, so one request goes out.
        run(new GetRequest<String>(base).cacheMode(CacheMode.IF_NONE_CACHE_REQUEST).cacheKey("LINE_KEY").cacheTime(10));
        assertEquals(1, hits.get());
    }
}
