/*
 * Runs ad background work on one lazily started thread: execute hands each task to a shared
 * executor with no core threads, at most one worker and an unbounded queue, so tasks run one at a
 * time in submission order.
 */
package ad.core;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class AdThreadPool {
    private static final RejectedExecutionHandler rejectionHandler = new ThreadPoolExecutor.DiscardOldestPolicy();
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, String.format("MPG_AD_Thread # %s", this.counter.getAndIncrement()));
        }
    };
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
    private static final Executor executor;

    public static void execute(Runnable runnable) {
        try {
            executor.execute(runnable);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    static {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, workQueue, threadFactory, rejectionHandler);
        // An idle worker exits after 30 seconds, and the next task starts a new one with the next
        // number in its name.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        executor = threadPoolExecutor;
    }
}
