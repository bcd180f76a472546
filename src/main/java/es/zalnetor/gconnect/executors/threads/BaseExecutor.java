package es.zalnetor.gconnect.executors.threads;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Bare-bones thread pool. Only one thread of execution can run, and all the
 * submitted tasks are discarded until the running has been finished.
 */
public class BaseExecutor extends ThreadPoolExecutor {
    public BaseExecutor() {
        super(1, 1, 0, TimeUnit.MILLISECONDS, new SynchronousQueue<>(), new DiscardPolicy());
    }
}
