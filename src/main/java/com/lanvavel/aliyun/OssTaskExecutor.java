package com.lanvavel.aliyun;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread pool for OSS transfer tasks. Threads are named "&lt;name&gt;#n"; tasks beyond the core
 * threads wait in the queue.
 */
public class OssTaskExecutor {

    /** corePoolSize, maximumPoolSize, keepAliveTime (ms), and whether idle core threads end too. */
    public static class Config {
        public final int core;
        public final int max;
        public final int keepAlive;
        public final boolean allowCoreTimeOut;

        public Config(int core, int max, int keepAlive, boolean allowCoreTimeOut) {
            this.core = core;
            this.max = max;
            this.keepAlive = keepAlive;
            this.allowCoreTimeOut = allowCoreTimeOut;
        }
    }

    private final ThreadPoolExecutor executor;

    /**
     * @param daemon whether the pool's threads are daemon threads (they do not keep the process alive)
     */
    public OssTaskExecutor(final String name, Config config, final boolean daemon) {
        executor = new ThreadPoolExecutor(config.core, config.max, config.keepAlive,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, name + "#" + count.getAndIncrement());
                thread.setDaemon(daemon);
                return thread;
            }
        });
        executor.allowCoreThreadTimeOut(config.allowCoreTimeOut);
    }

    public Future<?> submit(Runnable task) {
        return executor.submit(task);
    }
}
