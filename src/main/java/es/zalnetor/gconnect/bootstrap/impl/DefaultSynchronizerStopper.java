/*
 * Shuts down background synchronization. It resets the network switcher and sets the widget status
 * to OFF, then cancels history and phone-book sync in parallel and waits for both. After that it
 * re-initializes the push client and stops the RTC service. The call blocks its thread until both
 * cancellations return, so a caller on the main thread would be held up.
 */
package es.zalnetor.gconnect.bootstrap.impl;

import android.content.Context;
import android.content.Intent;

import es.zalnetor.gconnect.bootstrap.session.SynchronizerStopper;
import es.zalnetor.gconnect.contacts.repository.PhoneBookSyncScheduler;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.history.HistoryRetriever;
import es.zalnetor.gconnect.networking.switcher.Switcher;
import es.zalnetor.gconnect.push.PushClient;
import es.zalnetor.gconnect.rtc.ConnectRtcService;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.widget.WidgetUpdater;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class DefaultSynchronizerStopper implements SynchronizerStopper {

    private static final String TAG = DefaultSynchronizerStopper.class.getName();

    private final Switcher networkSwitcher;
    private final WidgetUpdater widgetManager;
    final HistoryRetriever synchronizer;
    private final PushClient pushManager;
    private final Context context;
    final PhoneBookSyncScheduler contactsSynchronizer;
    private final TaskRunner executors;

    @Inject
    public DefaultSynchronizerStopper(Switcher networkSwitcher, WidgetUpdater widgetManager,
            HistoryRetriever synchronizer, PushClient pushManager, Context context,
            PhoneBookSyncScheduler contactsSynchronizer, TaskRunner executors) {
        this.networkSwitcher = networkSwitcher;
        this.widgetManager = widgetManager;
        this.synchronizer = synchronizer;
        this.pushManager = pushManager;
        this.context = context;
        this.contactsSynchronizer = contactsSynchronizer;
        this.executors = executors;
    }

    @Override
    public void stopSynchronizers() {
        networkSwitcher.reset();
        widgetManager.updateStatus(Switcher.Status.OFF);
        AppLog.logVerbose(TAG, "stopSynchronizers");
        // A new two-thread pool is made on each call so both cancellations can run at once. It is
        // shut down in the finally block so its threads end even if waiting is interrupted.
        ExecutorService service = Executors.newFixedThreadPool(2);
        List<Callable<Object>> tasks = new ArrayList<>();
        // Executors.callable wraps each Runnable as a Callable returning null, as invokeAll
        // requires.
        tasks.add(Executors.callable(new Runnable() {
            @Override
            public final void run() {
                synchronizer.cancelHistory();
            }
        }));

        tasks.add(Executors.callable(new Runnable() {
            @Override
            public final void run() {
                contactsSynchronizer.cancelSync();
            }
        }));

        try {
            // invokeAll blocks until both tasks finish. An exception thrown inside a task is
            // stored in its Future, which is never read, so the exception is neither logged nor
            // rethrown.
            service.invokeAll(tasks);
            AppLog.logDebug(TAG, "Sync threads cancelled successfully");
        } catch (InterruptedException e) {
            // On interruption the exception is logged and the push and RTC steps below still run.
            AppLog.logException(TAG, "Interruption registered while stopping sync threads", e);
        } finally {
            service.shutdown();
        }

        pushManager.initialize(context);
        AppLog.logVerbose(TAG, "stopRtcService");
        Intent intent = new Intent(context, ConnectRtcService.class);
        context.stopService(intent);
    }
}
