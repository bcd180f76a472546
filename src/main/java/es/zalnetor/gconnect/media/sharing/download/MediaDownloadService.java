/*
 * Runs media downloads off the main thread and stops itself once its pool goes idle. Each start
 * command becomes a DownloadRequest and runs on the injected thread pool, either as a single
 * download or, for a retry, as a resume of all pending downloads. When a task finishes, its
 * callback posts a message with a one-second delay to a low-priority monitor thread. That thread's
 * handler stops the service if the pool has no active or queued tasks. Each downloaded file is
 * also broadcast to the media scanner so it appears in the gallery.
 */
package es.zalnetor.gconnect.media.sharing.download;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import es.zalnetor.gconnect.executors.LifecycleCallback;
import es.zalnetor.gconnect.executors.TaskExecutor;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.callbacks.EmptyLifecycleCallback;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.platform.MediaSharing;
import es.zalnetor.gconnect.util.AppLog;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

import roboguice.service.RoboService;

public class MediaDownloadService
        extends RoboService {

    private static final String TAG = MediaDownloadService.class
            .getSimpleName();

    @MediaSharing
    @Inject
    ThreadPoolExecutor threadPool;

    @Inject
    DownloadMediaUseCase downloadMediaUseCase;

    @Inject
    ResumePendingDownloadsUseCase resumePendingUseCase;

    TaskRunner taskExecutor;

    /**
     * Belongs to the monitor HandlerThread started in onCreate; quitting it in onDestroy ends that
     * thread.
     */
    Looper looper;

    TaskMonitorHandler handler;

    /**
     * Both callbacks hand the pool to the monitor after a one-second delay, so a start command
     * whose task is still active or queued at check time keeps the service alive.
     */
    private final LifecycleCallback<Void> resumeCallback = new EmptyLifecycleCallback<Void>() {
        @Override
        public void onPostExecute() {
            final Message message = handler.obtainMessage();
            message.obj = threadPool;

            handler.sendMessageDelayed(message, 1000L);
        }
    };

    private final LifecycleCallback<File> downloadCallback = new EmptyLifecycleCallback<File>() {
        @Override
        public void onPostExecute() {
            final Message message = handler.obtainMessage();
            message.obj = threadPool;

            handler.sendMessageDelayed(message, 1000L);
        }

        @Override
        public void onSuccess(final File file) {
            // Add image to gallery
            if (file != null) {
                final Uri uri = Uri.fromFile(file);
                final Intent mediaScanIntent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);

                sendBroadcast(mediaScanIntent);
            }
        }
    };

    @Override
    public void onCreate() {
        AppLog.logWithArgs(TAG, "onCreate");

        super.onCreate();

        // Create a monitor handler
        final HandlerThread thread = new HandlerThread(
                "connect-media-monitor-thread",
                Process.THREAD_PRIORITY_LOWEST);
        thread.start();
        looper = thread.getLooper();
        handler = new TaskMonitorHandler(looper);

        // Built after super.onCreate so that the injected threadPool is available; every task this
        // service starts runs on that pool.
        taskExecutor = new TaskExecutor(threadPool);
    }

    @Override
    public void onDestroy() {
        AppLog.logWithArgs(TAG, "onDestroy");

        super.onDestroy();
        looper.quit();
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(
            final Intent intent, final int flags, final int startId) {

        final DownloadRequest params = DownloadRequest.fromIntent(intent);
        AppLog.logWithArgs(TAG, "onStartCommand", params);

        if (params.isRetry()) {
            taskExecutor.execute(
                    new UseCaseRequest<>(resumePendingUseCase, null),
                    resumeCallback);
        } else {
            taskExecutor.execute(
                    new UseCaseRequest<>(downloadMediaUseCase, params),
                    downloadCallback);
        }

        // START_NOT_STICKY means the system does not restart the service with a null intent after
        // killing it.
        return START_NOT_STICKY;
    }

    private final class TaskMonitorHandler
            extends Handler {

        public TaskMonitorHandler(final Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            final ThreadPoolExecutor executor = (ThreadPoolExecutor) msg.obj;
            final int activeTasks = executor.getActiveCount();
            final int queued = executor.getQueue().size();

            AppLog.logDebug(TAG, "remaining tasks[" + activeTasks + "/" + queued + "]");

            // Zero active plus zero queued means no download is left. stopSelf() without a start
            // id stops the service even if later start commands have been delivered.
            if ((activeTasks + queued) == 0) {
                AppLog.logDebug(TAG, "stop service");
                stopSelf();
            }
        }
    }
}
