// Stand-in for media3's Util: the helpers that the first commit and the stand-ins call.
package androidx.media3.common.util;

import android.content.Context;
import android.os.Build;

import com.lorretec.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class Util {

    public static String getUserAgent(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ") AndroidXMedia3";
    }

    /** A thread for a single-thread executor, named after what it runs. */
    public static Thread OooO0O0(String name, Runnable runnable) {
        return new Thread(runnable, name);
    }

    /** The same, as a daemon, so that it keeps no process alive. */
    public static Thread OooO0o0(String name, Runnable runnable) {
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
    public static final class Pending<V> implements ListenableFuture<V> {
        private final List<Runnable> listeners = new ArrayList<>();
        private boolean done;
        private V value;
        private Throwable error;

        public void set(V value) {
            complete(value, null);
        }

        public void setException(Throwable error) {
            complete(null, error);
        }

        private void complete(V value, Throwable error) {
            List<Runnable> run;
            synchronized (this) {
                if (done) {
                    return;
                }
                done = true;
                this.value = value;
                this.error = error;
                run = new ArrayList<>(listeners);
                listeners.clear();
                notifyAll();
            }
            for (Runnable listener : run) {
                listener.run();
            }
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            synchronized (this) {
                if (!done) {
                    listeners.add(() -> executor.execute(listener));
                    return;
                }
            }
            executor.execute(listener);
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public synchronized boolean isDone() {
            return done;
        }

        @Override
        public V get() throws InterruptedException, ExecutionException {
            try {
                return get(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                throw new ExecutionException(e);
            }
        }

        @Override
        public synchronized V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            long end = System.currentTimeMillis() + Math.min(unit.toMillis(timeout), Long.MAX_VALUE / 2);
            while (!done) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    throw new TimeoutException();
                }
                wait(left);
            }
            if (error != null) {
                throw new ExecutionException(error);
            }
            return value;
        }
    }
}
