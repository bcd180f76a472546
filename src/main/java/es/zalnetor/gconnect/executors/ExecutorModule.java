/*
 * Supplies three singleton executors for injection. The unqualified TaskRunner wraps a fixed pool
 * whose threads are built with the Thread.MIN_PRIORITY value. The NoQueue TaskRunner wraps a
 * single-thread BaseExecutor. The MediaSharing binding is a raw ThreadPoolExecutor whose threads
 * are built with the Thread.MAX_PRIORITY value. configure binds nothing, so all three bindings
 * come from the provider methods.
 */
package es.zalnetor.gconnect.executors;

import android.app.Application;

import com.google.inject.Provides;

import es.zalnetor.gconnect.executors.threads.BaseExecutor;
import es.zalnetor.gconnect.executors.threads.PriorityThreadFactory;
import es.zalnetor.gconnect.platform.MediaSharing;
import es.zalnetor.gconnect.platform.robo.ConnectAbstractModule;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Singleton;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;

public class ExecutorModule extends ConnectAbstractModule {

    /**
     * Read once at class load and used to size both fixed pools. For example, a four-core device
     * gets four executor threads and four media threads.
     */
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();

    public ExecutorModule(Application application) {
        super(application);
    }

    @Override
    protected void configure() {
    }

    @Provides
    @Singleton
    public TaskRunner provideConnectExecutor() {
        // BasicThreadFactory names each thread from the pattern and delegates creation to
        // PriorityThreadFactory, which sets the priority when the thread starts running.
        Executor executor = Executors.newFixedThreadPool(cpuCount, new BasicThreadFactory.Builder()
                .namingPattern("connect-executor-thread[%d]")
                .wrappedFactory(new PriorityThreadFactory(Thread.MIN_PRIORITY))
                .build());
        return new TaskExecutor(executor);
    }

    @Provides
    @NoQueue
    @Singleton
    public TaskRunner provideNoQueueExecutor() {
        Executor executor = new BaseExecutor();
        return new TaskExecutor(executor);
    }

    @Provides
    @MediaSharing
    @Singleton
    public ThreadPoolExecutor provideMediaExecutor() {
        // The cast holds because Executors.newFixedThreadPool returns a ThreadPoolExecutor.
        return (ThreadPoolExecutor) Executors.newFixedThreadPool(cpuCount, new BasicThreadFactory.Builder()
                .namingPattern("connect-media-thread[%d]")
                .wrappedFactory(new PriorityThreadFactory(Thread.MAX_PRIORITY))
                .build());
    }
}
