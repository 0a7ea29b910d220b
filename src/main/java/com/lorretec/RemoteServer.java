package com.lorretec;

import android.app.Dialog;
import android.content.Context;

import com.XNF5015.osd.R;

import java.io.File;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import fi.iki.elonen.NanoHTTPD.Response;

/**
 * The local control server: it serves the remote-control pages to a phone or computer on the same
 * network and takes the requests that they push to the TV.
 */
public class RemoteServer extends HttpServer {
    /** The port of the next server; ProxyManager moves it on while a port is taken. */
    public static int port = 9978;
    /** How long a pushed message waits for the TV user's answer, in seconds. */
    public static final int ANSWER_WAIT = 120;

    public final Context context;
    public final List<RequestHandler> handlers = new ArrayList<>();
    public Marker2 listener;
    /** The dialog that a pushed request shows, kept so that the next one can close it. */
    public Dialog dialog;

    public RemoteServer(int port, Context context) {
        super(port);
        this.context = context;
        handlers.add(new RawResourceHandler(context, "/", R.raw.index, "text/html"));
        handlers.add(new RawResourceHandler(context, "/index.html", R.raw.index, "text/html"));
        handlers.add(new RawResourceHandler(context, "/style.css", R.raw.style, "text/css"));
    }

    @Override
    public Response serve(Session session) {
        for (RequestHandler handler : handlers) {
            if (handler.canServe(session, session.uri)) {
                return handler.serve(session, session.uri, session.headers, session.params);
            }
        }
        // 3 is POST
        if (session.method == 3 && "/action".equals(session.uri)) {
            String action = String.valueOf(session.params.get("do"));
            if (action.equals("message") && session.params.get("msg") != null) {
                return ResponseFactory.newTextResponse(Response.Status.OK, confirm("来自 " + session.remoteIp + " 的消息", session.params.get("msg")));
            }
            if (action.equals("app") && session.params.get("package") != null) {
                AppLauncher.packageName = session.params.get("package");
                BackgroundTask.mainHandler.post(this::showLaunchTip);
                return ResponseFactory.newTextResponse(Response.Status.OK, "已发送");
            }
            String word = session.params.get("word");
            if (action.equals("search") && word != null && !word.trim().isEmpty()) {
                // The search screen takes the word when it is shown; home opens it otherwise.
                EventBus.getDefault().post(new ServerMessage(ServerMessage.SERVER_SEARCH, word.trim()));
                return ResponseFactory.newTextResponse(Response.Status.OK, "已发送");
            }
            return ResponseFactory.newErrorResponse(Response.Status.BAD_REQUEST, "缺少参数");
        }
        if (session.method == 3 && "/upload".equals(session.uri)) {
            return upload(session);
        }
        return ResponseFactory.newErrorResponse(Response.Status.NOT_FOUND, "404 Not Found: " + session.uri);
    }

    /** Shows the two lines to the TV user and answers with the button pressed. */
    public String confirm(String title, String text) {
        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference<String> result = new AtomicReference<>();
        BackgroundTask.mainHandler.post(new DispatchRunnable(this, title, text, latch, result, 1));
        try {
            latch.await(ANSWER_WAIT, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // A dialog that a newer request closed never answers.
        return result.get() == null ? "对方没有回应" : result.get();
    }

    /** A tip naming the app of the pushed request; its right button opens that app. */
    public void showLaunchTip() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new TipDialog(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), "手机请求打开应用\n" + AppLauncher.packageName, "取消", "打开", new TipDialog.ButtonCallback() {
            @Override
            public void onRightClick() {
                // The tip is still the held dialog: a newer one would have closed it first.
                BackgroundTask.mainHandler.post(new ActionRunnable(dialog, 12));
            }

            @Override
            public void onLeftClick() {
            }

            @Override
            public void cancel() {
            }
        });
        dialog.show();
    }

    /** Keeps the uploaded APK under the app's cache and hands it to the installer. */
    public Response upload(Session session) {
        String temp = session.files.get("file");
        String name = session.params.get("file");
        if (temp == null || name == null || !name.toLowerCase().endsWith(".apk")) {
            return ResponseFactory.newErrorResponse(Response.Status.BAD_REQUEST, "请选择安装包(.apk)");
        }
        File apk = new File(context.getCacheDir(), new File(name).getName());
        try {
            // The upload's temporary file goes when the request ends.
            Files.copy(new File(temp).toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            return ResponseFactory.newErrorResponse(Response.Status.INTERNAL_ERROR, "SERVER INTERNAL ERROR: IOException: " + e.getMessage());
        }
        BackgroundTask.mainHandler.post(new ActionRunnable(apk, 8));
        return ResponseFactory.newTextResponse(Response.Status.OK, "已推送 " + apk.getName());
    }

    /** The address that a phone on the same network opens: the first IPv4 address that is not loopback. */
    public String getAddress() {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(intf.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return "http://" + address.getHostAddress() + ":" + port + "/";
                    }
                }
            }
        } catch (Exception e) {
            // No interface list: only this device can reach the server.
        }
        return "http://127.0.0.1:" + port + "/";
    }
}
