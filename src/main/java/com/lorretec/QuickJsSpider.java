/*
 * Backs a Spider with a QuickJS script. initRuntime attaches the spider to a JsRuntimeManager
 * runtime, creating one on a new HandlerThread when none has a state below 1, then loads the
 * script object. Each Spider callback passes a function name and its arguments to callJs, which
 * goes through runAndWait on the runtime. Argument maps and lists are first turned into JS values.
 * Runtime state counts attached spiders, and that count is copied into the thread name's suffix.
 * Failures are printed and most callbacks return an empty string.
 */
package com.lorretec;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.github.catvod.crawler.Spider;
import com.github.tvbox.quickjs.JSArray;
import com.github.tvbox.quickjs.JSModule;
import com.github.tvbox.quickjs.JSObject;
import com.github.tvbox.quickjs.QuickJSContext;

import java.util.HashMap;
import java.util.List;

public class QuickJsSpider extends Spider {

    public static final int INITIAL_COUNT = 0;
    public final String ext;
    public String siteKey;

    public JSObject jsObject = null;

    public JsRuntimeManager.JsRuntime runtimeHandle = null;

    /**
     * siteKey is taken from the api argument; the key argument is not stored.
     */
    public QuickJsSpider(String key, String api, String ext) {
        super();
        this.siteKey = api;
        this.ext = ext;
    }


    /**
     * Must run before any runtime use; the runtime part runs only while runtimeHandle is null, so
     * a spider attaches to a runtime once.
     */
    public void initRuntime() {
        if (runtimeHandle == null) {
            JsRuntimeManager manager = JsRuntimeManager.getInstance();
            // Only runtimes with state below 1 qualify, and the lowest qualifying state wins. With
            // states 2, 0 and 1, the state-0 runtime is chosen; with states 2 and 1, none is, and
            // a new one is built.
            int min = 127;
            JsRuntimeManager.JsRuntime selectedRuntime = null;
            for (String key : manager.runtimes.keySet()) {
                JsRuntimeManager.JsRuntime runtime = manager.runtimes.get(key);
                if (runtime.state < min && runtime.state < 1) {
                    min = runtime.state;
                    selectedRuntime = runtime;
                }
            }
            if (selectedRuntime == null) {
                final Object[] rets = new Object[2];
                // The name uses the current pool size: with two runtimes it is QuickJS-Thread-2,
                // and the thread starts as QuickJS-Thread-2-0.
                String name = "QuickJS-Thread-" + manager.runtimes.size();
                HandlerThread thread = new HandlerThread(name + "-" + 0);
                thread.start();
                Handler handler = new Handler(thread.getLooper());
                handler.post(new ActionRunnable(rets, 17));
                // wait until the handler thread has filled the slots
                synchronized (rets) {
                    try {
                        // If rets[1] is already set when this block is reached, the wait is
                        // skipped.
                        if (rets[1] == null) {
                            rets.wait();
                        }
                    } catch (InterruptedException exception) {
                        exception.printStackTrace();
                    }
                }
                QuickJSContext context = (QuickJSContext) rets[0];
                // The module loader is set through a static call each time a runtime is created.
                JSModule.setModuleLoader(new QuickJsModuleLoader(manager));
                selectedRuntime = manager.new JsRuntime();
                selectedRuntime.state = 0;
                selectedRuntime.handler = handler;
                selectedRuntime.thread = thread;
                selectedRuntime.context = context;
                try {
                    selectedRuntime.runVoid(new TaggedDelegate(selectedRuntime, 13));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                // The runtime is stored under the name without the numeric suffix, so later pool
                // sizes give new keys.
                manager.runtimes.put(name, selectedRuntime);
            }
            // Attaching raises the count and rewrites the text after the last hyphen:
            // QuickJS-Thread-2-0 becomes QuickJS-Thread-2-1.
            selectedRuntime.state++;
            String name = selectedRuntime.thread.getName();
            name = name.substring(0, name.lastIndexOf("-") + 1) + selectedRuntime.state;
            selectedRuntime.thread.setName(name);
            runtimeHandle = selectedRuntime;
        }
        // Runs only while jsObject is still null, so a later call tries again if the script object
        // is still unset.
        if (jsObject == null && runtimeHandle != null) {
            try {
                runtimeHandle.runVoid(new TaggedDelegate(this, 16));
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Calls initRuntime first, then returns an empty string when there is no script object or when
     * the call throws.
     */
    public String callJs(String func, Object... args) {
        initRuntime();
        if (jsObject != null) {
            try {
                return runtimeHandle.runAndWait(new JsCallTask(this, func, args));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    @Override
    public void init(Context context, String extend) {
        super.init(context, extend);
        initRuntime();
    }

    @Override
    public String homeContent(boolean filter) {
        return callJs("home", filter);
    }

    @Override
    public String homeVideoContent() {
        return callJs("homeVod");
    }

    @Override
    public String categoryContent(String tid, String pg, boolean filter, HashMap<String, String> extend) {
        try {
            // runtimeHandle is read here before callJs runs initRuntime, so if it is still null
            // the exception is caught and an empty string returned.
            JSObject jsObject = (JSObject) runtimeHandle.runAndWait(new TaggedDelegate(extend, 15));
            return callJs("category", tid, pg, filter, jsObject);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return "";
    }

    @Override
    public String detailContent(List<String> ids) {

        // Only the first id is passed to the script; an empty list throws
        // IndexOutOfBoundsException, which is not caught here.
        return callJs("detail", ids.get(0));
    }

    @Override
    public String searchContent(String key, boolean quick) {

        return callJs("search", key, quick);
    }

    @Override
    public String playerContent(String flag, String id, List<String> vipFlags) {
        try {
            // Like categoryContent, the vipFlags list is converted to a JSArray on the runtime
            // before the play call, and a null runtimeHandle ends in an empty string.
            JSArray jsArray = (JSArray) runtimeHandle.runAndWait(new TaggedDelegate(vipFlags, 14));
            return callJs("play", flag, id, jsArray);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return "";
    }

    @Override
    public String getToken() {

        // The token comes from the stored ali_token setting, defaulting to empty, and not from the
        // script.
        return AppUtils.getStringOrDefault("ali_token", "");
    }

    @Override
    public String extResult(String key, String value) {

        return callJs("extResult", key, value);
    }

}
