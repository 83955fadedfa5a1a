package com.zalsafen.aipiano.ui.pianoRoom;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the worker threads of the practice rooms ("pianoRoom-1-thread-1", ...), so they can be
 * told apart in logs and traces.
 */
public class NamedThreadFactory implements ThreadFactory {

    private static final AtomicInteger POOLS = new AtomicInteger(1);
    private final AtomicInteger threads = new AtomicInteger(1);
    private final String prefix = "pianoRoom-" + POOLS.getAndIncrement() + "-thread-";

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, prefix + threads.getAndIncrement());
    }
}
