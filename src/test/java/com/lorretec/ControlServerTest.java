/*
 * Drives the app's control server over loopback HTTP under Robolectric. It covers the port the
 * server settles on, the QR dialog showing the server's address, the static pages, and form posts
 * that push a message, an APK, an app launch or a search to the TV side. setUp launches the home
 * screen, picks a free pair of ports starting at 9978 and clears the shared ProxyManager instance;
 * tearDown stops any server that was started. Requests run on background threads while the test
 * thread pumps the main looper through until, so dialogs and toasts raised on the main thread are
 * processed while a request waits for its reply.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.TextView;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.StartScreen;
import com.github.tvbox.osc.bean.Movie;
import com.github.tvbox.osc.ui.activity.SearchActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;

import stubserver.SiteServer;

/** The control server on loopback: its port, QR dialog, pages and pushed requests. */
@RunWith(RobolectricTestRunner.class)
public class ControlServerTest {
    final Application app = RuntimeEnvironment.getApplication();
    Activity home;

    @Before
    public void setUp() throws Exception {
        // The home activity is kept for the QR dialog, which needs an activity to show on.
        home = StartScreen.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The first port from 9978 whose next one is free too, so that taking it moves the server on.
        for (RemoteServer.port = 9978; ; RemoteServer.port++) {
            // Both probe sockets are closed when the try ends, so the pair is only known to be
            // free at that moment. A taken port throws, and the loop moves on by one.
            try (ServerSocket a = new ServerSocket(RemoteServer.port); ServerSocket b = new ServerSocket(RemoteServer.port + 1)) {
                break;
            } catch (java.io.IOException taken) {
                // try the next pair
            }
        }
        // Leaves no manager from an earlier test in place for getInstance to return.
        ProxyManager.instance = null;
    }

    @After
    public void tearDown() {
        // Guarded for tests in which no manager or server was created.
        if (ProxyManager.instance != null && ProxyManager.instance.proxyServer != null) {
            ProxyManager.instance.proxyServer.stop();
        }
        ProxyManager.instance = null;
    }

    /** Status, then the body. */
    static String http(String method, String path, String type, byte[] body) throws Exception {
        // Returns the status code and content type on the first line and the body after a newline,
        // for example "200 text/css; charset=utf-8" followed by the stylesheet.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + RemoteServer.port + path).openConnection();
        c.setRequestMethod(method);
        // A null body sends no content and no Content-Type header, which is how GET requests are
        // made.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        int code = c.getResponseCode();
        // For status 400 and above, HttpURLConnection.getInputStream throws, so the error stream
        // supplies the body instead.
        try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
            return code + " " + c.getContentType() + "\n" + new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static CompletableFuture<String> post(String path, String form) {
        // Runs the request on the common pool so the test thread stays free to pump the main
        // looper while the server waits for a button press. A failure surfaces from get() wrapped
        // in an ExecutionException.
        return CompletableFuture.supplyAsync(() -> {
            try {
                return http("POST", path, "application/x-www-form-urlencoded", form.getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    static String upload(String name) throws Exception {
        // A hand-built multipart body with one part named file. The header's boundary is the
        // body's delimiter without its leading two dashes.
        String head = "------TestBoundary7MA4YWxk\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\nPK-apk-bytes\r\n------TestBoundary7MA4YWxk--\r\n";
        return http("POST", "/upload", "multipart/form-data; boundary=----TestBoundary7MA4YWxk", head.getBytes(StandardCharsets.UTF_8));
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times, roughly five seconds of 10 ms sleeps, idling the main looper each
        // round so that posted UI work runs. Once the limit passes, the assertion fails the test.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue(i < 500);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static TipDialog shownTip() throws InterruptedException {
        // Waits until the latest dialog is a TipDialog and is showing, then returns it.
        until(() -> ShadowDialog.getLatestDialog() instanceof TipDialog && ShadowDialog.getLatestDialog().isShowing());
        return (TipDialog) ShadowDialog.getLatestDialog();
    }

    static String text(TipDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tipInfo)).getText().toString();
    }

    @Test
    public void serverTakesTheNextFreePortAndTheQrDialogShowsItsAddress() throws Exception {
        int first = RemoteServer.port;
        String address;
        QrCodeDialog dialog;
        // Holding the first port while the dialog starts pushes the server to the next one, which
        // setUp made sure was free. The port is released as soon as the address has been read.
        try (ServerSocket taken = new ServerSocket(first)) {
            dialog = new QrCodeDialog(home);
            address = ProxyManager.getInstance().getProxyUrl(false);
        }
        assertEquals(first + 1, RemoteServer.port);
        assertTrue(address.endsWith(":" + (first + 1) + "/"));
        // The address label shows a fixed instruction line and then the same address that the QR
        // code encodes.
        assertEquals("手机/电脑扫描上方二维码或者直接浏览器访问地址\n" + address, dialog.addressView.getText().toString());
        // Reads every pixel of the QR bitmap and decodes it with ZXing; the decoded text must
        // equal the address exactly.
        Bitmap qr = ((BitmapDrawable) dialog.qrCodeView.getDrawable()).getBitmap();
        int w = qr.getWidth();
        int h = qr.getHeight();
        int[] pixels = new int[w * h];
        qr.getPixels(pixels, 0, w, 0, 0, w, h);
        assertEquals(address, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText());
        // The root path serves an HTML page.
        assertTrue(http("GET", "/", null, null).startsWith("200 text/html; charset=utf-8\n<!DOCTYPE html>"));
    }

    @Test
    public void pagesServeTheirResourceAndOtherRequestsGetNotFound() throws Exception {
        ProxyManager.getInstance().startProxy();
        byte[] css;
        try (InputStream in = app.getResources().openRawResource(R.raw.style)) {
            css = in.readAllBytes();
        }
        // The upper-case path /STYLE.CSS is expected to serve the raw style resource byte for
        // byte, with a CSS content type.
        assertEquals("200 text/css; charset=utf-8\n" + new String(css, StandardCharsets.UTF_8), http("GET", "/STYLE.CSS", null, null));
        assertTrue(http("GET", "/nothing.html", null, null).startsWith("404 text/plain; charset=utf-8\n404 Not Found"));
        // Pages answer GET only.
        assertTrue(post("/index.html", "a=b").get().startsWith("404 "));
    }

    @Test
    public void pushedMessageWaitsForTheButtonThatTheTvUserPresses() throws Exception {
        ProxyManager.getInstance().startProxy();
        // The reply is held until the TV user answers, so this future completes only after the
        // button click below.
        CompletableFuture<String> reply = post("/action", "do=message&msg=" + java.net.URLEncoder.encode("晚饭好了", "UTF-8"));
        TipDialog tip = shownTip();
        assertEquals("来自 127.0.0.1 的消息\n晚饭好了", text(tip));
        tip.findViewById(R.id.rightBtn).performClick();
        assertEquals("200 text/plain; charset=utf-8\n对方已经收到消息，点击了好的", reply.get());

        // Cancelling the dialog instead of clicking gives the other reply. Idling lets the cancel
        // callback run before the reply is awaited.
        reply = post("/action", "do=message&msg=x");
        shownTip().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reply.get().endsWith("对方已经收到消息，但是直接忽视了"));
    }

    @Test
    public void pushedApkGoesToTheInstallerAndAFailureIsShown() throws Exception {
        ProxyManager.getInstance().startProxy();
        // The .txt upload is refused with 400, while demo.apk is accepted and its name echoed in
        // the reply.
        assertTrue(upload("notes.txt").startsWith("400 "));
        assertTrue(upload("demo.apk").endsWith("已推送 demo.apk"));
        Intent[] install = new Intent[1];
        // The installer is started apart from the reply, so this polls for the intent. Its data
        // path points at the stored upload, whose bytes match the part that was sent.
        until(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("PK-apk-bytes", new String(Files.readAllBytes(new File(install[0].getData().getPath()).toPath()), StandardCharsets.UTF_8));

        // No installer on the device.
        shadowOf(app).checkActivities(true);
        upload("demo.apk");
        until(() -> "安装失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void launchTipOpensTheAppThatTheRequestNames() throws Exception {
        ProxyManager.getInstance().startProxy();
        // Registers a launcher activity for com.example.player, so the package manager can resolve
        // it; com.example.none gets no entry.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.player");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.player";
        info.activityInfo.name = "com.example.player.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, info);

        // The reply comes straight back; the app opens only after the TV user confirms the tip.
        assertTrue(post("/action", "do=app&package=com.example.player").get().endsWith("已发送"));
        TipDialog tip = shownTip();
        assertEquals("手机请求打开应用\ncom.example.player", text(tip));
        tip.findViewById(R.id.rightBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.player", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        // For a package with no launcher entry, confirming the tip raises the not-installed toast
        // instead of starting anything.
        post("/action", "do=app&package=com.example.none").get();
        shownTip().findViewById(R.id.rightBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未安装该应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushedSearchOpensTheSearchScreenWhichTakesTheNextOne() throws Exception {
        // A search screen that another test left shown would take the pushed word too.
        StartScreen.pauseAll();
        // Serves the test site folder and points api_url at its config. ApiConfig is released here
        // and at the end so that this site's config neither comes from nor carries into other
        // tests.
        SiteServer site = SiteServer.start(new File("src/test/resources/site"));
        AppUtils.putString("api_url", site.url("/config.json"));
        ApiConfig.release();
        Activity home = StartScreen.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        StartScreen.settle(home);
        ProxyManager.getInstance().startProxy();
        // A word of only a space (%20) is refused as a missing parameter.
        assertTrue(post("/action", "do=search&word=%20").get().endsWith("缺少参数"));
        assertTrue(post("/action", "do=search&word=" + java.net.URLEncoder.encode("剧集3", "UTF-8")).get().endsWith("已发送"));
        Intent[] next = new Intent[1];
        // The search screen is started from the home launched in this test, not from setUp's home.
        until(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        // The home of setUp opens one too.
        shadowOf(app).clearNextStartedActivities();
        // Launches the captured intent by hand, then waits for three results, with the pushed
        // word's video first.
        SearchActivity search = (SearchActivity) StartScreen.launch(next[0]);
        until(() -> search.searchAdapter.data.size() == 3);
        assertEquals("剧集3", ((Movie.Video) search.searchAdapter.data.get(0)).name);

        // The shown search screen searches the next word itself.
        post("/action", "do=search&word=" + java.net.URLEncoder.encode("剧集1", "UTF-8")).get();
        // With the search screen already shown, the new word heads its history and its results
        // refresh. Home starts no second search screen.
        until(() -> "剧集1".equals(search.searchHistoryAdapter.data.get(0)));
        until(() -> !search.searchAdapter.data.isEmpty());
        assertEquals("剧集1", ((Movie.Video) search.searchAdapter.data.get(0)).name);
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        site.stop();
        ApiConfig.release();
    }
}
