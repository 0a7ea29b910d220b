// Stand-in for media3's Util: the helpers that the app and the stand-ins call.
package androidx.media3.common.util;

import android.content.Context;
import android.os.Build;

import com.lorretec.ListenableFuture;

import java.util.concurrent.ExecutionException;

public final class Util {

    public static String getUserAgent(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ") AndroidXMedia3";
    }

    /** A thread for a single-thread executor, named after what it runs. */
    public static Thread newThread(String name, Runnable runnable) {
        return new Thread(runnable, name);
    }

    /** The same, as a daemon, so that it keeps no process alive. */
    public static Thread newDaemonThread(String name, Runnable runnable) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }

    public interface AsyncFunction<I, O> {
        ListenableFuture<O> apply(I input) throws Exception;
    }

    /** When the input is done, the function's future decides the output. */
    public static <I, O> ListenableFuture<O> transformFutureAsync(ListenableFuture<I> input, AsyncFunction<I, O> function) {
        Pending<O> output = new Pending<>();
        input.addListener(() -> {
            try {
                ListenableFuture<O> next = function.apply(input.get());
                next.addListener(() -> {
                    try {
                        output.set(next.get());
                    } catch (Exception e) {
                        output.setException(e instanceof ExecutionException ? e.getCause() : e);
                    }
                }, Runnable::run);
            } catch (Exception e) {
                output.setException(e instanceof ExecutionException ? e.getCause() : e);
            }
        }, Runnable::run);
        return output;
    }

    /** A future that is completed later by whoever holds it. */
    public static final class Pending<V> extends com.google.common.util.concurrent.AbstractListenableFuture<V> {
        @Override
        public boolean set(V value) {
            return super.set(value);
        }

        @Override
        public boolean setException(Throwable error) {
            return super.setException(error);
        }
    }
}
