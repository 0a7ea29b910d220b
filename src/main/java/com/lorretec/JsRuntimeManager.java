package com.lorretec;

import android.os.Handler;
import android.util.Log;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.quickjs.JSObject;
import com.github.tvbox.quickjs.QuickJSContext;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.concurrent.ConcurrentHashMap;

public class JsRuntimeManager {

    public final ConcurrentHashMap<String, JsRuntime> runtimes = new ConcurrentHashMap<>();
    /**
     * Created on the first getInstance call.
     */
    public static JsRuntimeManager instance;
    public static JsRuntimeManager getInstance() {
        if (instance == null) {
            instance = new JsRuntimeManager();
        }
        return instance;
    }
    /**
     * Maps a script URL to its loaded text and is shared by all instances.
     */
    public static ConcurrentHashMap<String, String> scriptCache = new ConcurrentHashMap<>();

    public static String loadScript(String url){
        String script = "";
        try {
            // A cached null or empty value falls through to a fresh load instead of being
            // returned.
            if(scriptCache.containsKey(url)){
                script = scriptCache.get(url);
                if(script!=null && !script.isEmpty()){
                    return script;
                }
            }
            // 尝试从网络获取
            if (url.startsWith("http://") || url.startsWith("https://")) {
                script = new GetRequest<>(url).headers("User-Agent", "Mozilla/5.0").execute().body().string();
            }
            // 尝试从资产文件获取
            if (url.startsWith("assets://")) {
                String fileName = url.substring(9);
                try (InputStream inputStream = App.getInstance().getAssets().open(fileName)) {
                    // The buffer is sized from available() and filled by one read, then decoded as
                    // UTF-8.
                    int size = inputStream.available();
                    byte[] buffer = new byte[size];
                    inputStream.read(buffer);
                    script = new String(buffer, StandardCharsets.UTF_8);
                }
            }
            // Only non-empty text is cached, so an empty or failed load is tried again on the next
            // call.
            if(script!=null && !script.isEmpty()){
                scriptCache.put(url, script);
                return script;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public class JsRuntime{
        public volatile byte state;

        public Handler handler;

        public Thread thread;

        public QuickJSContext context;

        // Returns the global object of the context.
        public JSObject getGlobalObject() {
            return context.getGlobalObject();
        }

        // Runs the task on the runtime's thread and waits for its result.
        public <T> T runAndWait(JsTask<T> r) {
            // rs[0] holds the task result and rs[1] is checked as the done flag; rs is also the
            // lock the caller waits on.
            Object[] rs = new Object[2];
            RuntimeException[] exs = new RuntimeException[1];
            // An interrupted runtime thread is taken to mean released, and the call returns null
            // without running the task.
            if (thread != null && thread.isInterrupted()) {
                Log.e("QuickJS", "QuickJS is released");
                return null;
            }

            // On the runtime's own thread the task runs directly, since posting and then waiting
            // would block the thread the posted task needs.
            if (Thread.currentThread() == thread) {
                rs[0] = r.call(context, getGlobalObject());
            } else {
                if (handler == null) {
                    rs[0] = r.call(context, getGlobalObject());
                } else {
                    handler.post(new ResultCallTask(this, rs, r, exs, 1));

                    // Checking rs[1] under the lock before waiting covers a posted task that
                    // finished before the caller reached this point.
                    synchronized (rs) {
                        try {
                            if (rs[1] == null) {
                                rs.wait();
                            }
                        } catch (InterruptedException e) {
                            // An interrupted wait is only logged; the method then returns whatever
                            // rs[0] holds.
                            e.printStackTrace();
                        }
                    }
                    // A RuntimeException left in exs[0] by the posted run is rethrown on the
                    // calling thread.
                    if (exs[0] != null) {
                        throw exs[0];
                    }
                }
            }
            return (T) rs[0];
        }

        /**
         * Same dispatch as runAndWait for a task without a result; rs here serves only as done
         * flag and lock.
         */
        public void runVoid(JsTask<Void> r) {
            RuntimeException[] exs = new RuntimeException[1];
            if (thread != null && thread.isInterrupted()) {
                Log.e("QuickJS", "QuickJS is released");
                return;
            }

            if (Thread.currentThread() == thread) {
                r.call(context, getGlobalObject());
            } else {
                if (handler == null) {
                    r.call(context, getGlobalObject());
                } else {
                    Object[] rs = new Object[2];
                    handler.post(new ResultNotifyTask(this,r,exs,true,rs));
                    synchronized (rs) {
                        try {
                            if (rs[1] == null) {
                                rs.wait();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (exs[0] != null) {
                        throw exs[0];
                    }
                }
            }
        }

    }

    public void release() {
        // Cancels tagged HTTP calls first, then drops queued work; runtimes stay in the map.
        HttpClientHolder.SingletonHolder.INSTANCE.cancelTag("js_okhttp_tag");
        for (String key : ((AbstractMap<String, JsRuntime>) runtimes).keySet()) {
            JsRuntime runtime = runtimes.get(key);
            if (runtime.handler != null) {
                // Passing null removes every pending callback and message of that handler.
                runtime.handler.removeCallbacksAndMessages(null);
            }
        }
    }

    public interface JsTask<T>{
        T call(QuickJSContext context, JSObject bindings);
    }

}
