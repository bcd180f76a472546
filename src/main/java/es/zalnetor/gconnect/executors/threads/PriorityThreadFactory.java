/*
 * ThreadFactory that creates one PriorityThread per Runnable, all sharing the priority given at
 * construction. ExecutorModule wraps it in BasicThreadFactory for naming.
 */
package es.zalnetor.gconnect.executors.threads;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory {

    private final int priority;

    public PriorityThreadFactory(int priority) {
        this.priority = priority;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new PriorityThread(runnable, priority);
    }
}
