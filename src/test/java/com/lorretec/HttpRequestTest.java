package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Headers;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    private HttpServer server;
    private String base;
    private final AtomicInteger hits = new AtomicInteger();
    private volatile int status = 200;
    private final CountDownLatch slowEntered = new CountDownLatch(1);
    private final CountDownLatch slowRelease = new CountDownLatch(1);

    @Before
    public void startServer() throws IOException {
        // The log is checked in the app's collector; the console copy would only be noise.
        Logger.getLogger("OkGo").setLevel(Level.OFF);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            hits.incrementAndGet();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            reply(exchange, status, exchange.getRequestMethod() + "|" + exchange.getRequestURI().getRawQuery()
                    + "|" + body.length() + "|" + exchange.getRequestHeaders().getFirst("X-Test"));
        });
        server.createContext("/slow", exchange -> {
            slowEntered.countDown();
            try {
                slowRelease.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            reply(exchange, 200, "late");
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        slowRelease.countDown();
        server.stop(0);
    }

    private static void reply(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** Lets the main thread run what the network threads post, until done. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    private static List<String> run(BaseRequest<String, ?> request) throws InterruptedException {
        Recorder recorder = new Recorder();
        request.execute(recorder);
        await(() -> recorder.done);
        return recorder.events;
    }

    static class Recorder extends BaseStringCallback {
        final List<String> events = new ArrayList<>();
        final List<Long> uploaded = new ArrayList<>();
        long total;
        volatile boolean done;

        @Override
        public void onStart(BaseRequest<String, ? extends BaseRequest> request) {
            events.add("start");
        }

        @Override
        public void onSuccess(CallbackResult<String> result) {
            events.add("success " + result.body);
        }

        @Override
        public void onCacheSuccess(CallbackResult<String> result) {
            events.add("cache " + result.body);
        }

        @Override
        public void onError(CallbackResult<String> result) {
            events.add("error " + result.throwable.getClass().getSimpleName());
            done = true;
        }

        @Override
        public void onFinish() {
            events.add("finish");
            done = true;
        }

        @Override
        public void uploadProgress(ProgressInfo progress) {
            uploaded.add(progress.currentSize);
            total = progress.totalSize;
        }
    }

    @Test
    public void getAndPostDeliverTheBodyAndTheLogSeesThem() throws Exception {
        assertEquals(Arrays.asList("start", "success GET|q=a%20b|0|null", "finish"),
                run(new SubtitleRequest<String>(base + "/echo").params("q", "a b")));
        assertEquals(Arrays.asList("start", "success POST|null|9|1", "finish"),
                run(new PostRequest<String>(base + "/echo").params("k", "v1").params("k", "v2", false).headers("X-Test", "1")));
        assertEquals("GET|null|0|2", HttpCallFactory.newCall(base + "/echo", Headers.of("X-Test", "2")).execute().body().string());

        LogCollector log = LogCollector.getInstance();
        synchronized (log) {
            String lines = String.join("\n", log.entries);
            assertTrue(lines, lines.contains("<p>HttpLog=====><br/></p>--> POST " + base + "/echo"));
            assertTrue(lines, lines.contains("k=v1&k=v2"));
        }
    }

    @Test
    public void failuresGoToOnErrorAndACancelledCallToNothing() throws Exception {
        status = 404;
        assertEquals(Arrays.asList("start", "error IOException", "finish"), run(new SubtitleRequest<String>(base + "/echo")));
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        String refused = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        closed.close();
        assertEquals(Arrays.asList("start", "error ConnectException", "finish"), run(new SubtitleRequest<String>(refused)));
        assertEquals(Arrays.asList("start", "error IllegalArgumentException"), run(new SubtitleRequest<String>("no url")));

        Recorder recorder = new Recorder();
        new SubtitleRequest<String>(base + "/slow").tag("quick_search").execute(recorder);
        await(() -> slowEntered.getCount() == 0);
        HttpClientHolder.SingletonHolder.INSTANCE.cancelTag("quick_search");
        slowRelease.countDown();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("start"), recorder.events);
    }

    @Test
    public void uploadProgressRisesToTheFullLength() throws Exception {
        char[] big = new char[300_000];
        Arrays.fill(big, 'x');
        Recorder recorder = new Recorder();
        new PostRequest<String>(base + "/echo").params("file", new String(big)).execute(recorder);
        await(() -> recorder.done);
        assertEquals("success POST|null|300005|null", recorder.events.get(1));
        assertTrue(recorder.uploaded.size() > 1);
        assertEquals(300_005L, recorder.total);
        assertEquals(300_005L, (long) recorder.uploaded.get(recorder.uploaded.size() - 1));
    }

    @Test
    public void cacheModesServeTheStoredAnswer() throws Exception {
        // Only the mode that reads the cache on failure falls back to it.
        String url = base + "/echo?n=1";
        run(new SubtitleRequest<String>(url).cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE));
        status = 500;
        assertEquals(Arrays.asList("start", "cache GET|n=1|0|null", "finish"),
                run(new SubtitleRequest<String>(url).cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)));
        assertEquals(Arrays.asList("start", "error IOException", "finish"), run(new SubtitleRequest<String>(url)));

        // A fresh stored answer spares the request; a stale one does not.
        status = 200;
        hits.set(0);
        run(new SubtitleRequest<String>(base + "/echo").cacheMode(CacheMode.IF_NONE_CACHE_REQUEST).cacheKey("LINE_KEY"));
        assertEquals(Arrays.asList("start", "cache GET|null|0|null", "finish"),
                run(new SubtitleRequest<String>(base + "/echo").cacheMode(CacheMode.IF_NONE_CACHE_REQUEST).cacheKey("LINE_KEY").cacheTime(60_000)));
        assertEquals(1, hits.get());
        Thread.sleep(20);
        run(new SubtitleRequest<String>(base + "/echo").cacheMode(CacheMode.IF_NONE_CACHE_REQUEST).cacheKey("LINE_KEY").cacheTime(10));
        assertEquals(2, hits.get());
    }
}
