/*
 * Singleton that decides when to refresh backend state and spreads the work over background tasks.
 * refreshIfStale compares the server-synchronized clock in seconds with the stored last refresh
 * time. Once the gap is past the stored refresh rate, it starts RefreshTask, DeviceUpdateTask, the
 * SMS event deletion use case and an environment refresh. Only RefreshTask's success records the
 * new refresh time, reschedules RefreshAlarm and may launch the what's-new screen. Its failure
 * goes to an UpgradeSettingsPresenter, if one is registered. refreshUserInfo runs UserProfileTask
 * with the caller's own callback.
 */
package es.zalnetor.gconnect.main.refresh;

import android.content.Context;

import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.models.UserInfo;
import es.zalnetor.gconnect.api.time.ServerTimeSynchronizer;
import es.zalnetor.gconnect.bootstrap.country.RefreshEnvironmentsTask;
import es.zalnetor.gconnect.bootstrap.walkthrough.WhatsNewLauncher;
import es.zalnetor.gconnect.conversation.usecase.delete.DeleteSmsEventsUseCase;
import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.callbacks.EmptyCallback;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.settings.UpgradeSettingsPresenter;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Refreshes user, device and app configuration from the backend when the last
 * refresh is older than the configured refresh interval.
 */
@Singleton
public class RefreshManager {

    private static final String TAG = RefreshManager.class.getSimpleName();

    private static final long MILLIS_PER_SECOND = TimeUnit.SECONDS.toMillis(1);

    /**
     * Optional receiver of refresh API errors; null when none is registered, and the constructor
     * resets it to null.
     */
    private UpgradeSettingsPresenter listener;

    private final Context context;
    private final PreferenceStore preferences;
    private final ServerTimeSynchronizer timeSynchronizer;
    private final WhatsNewLauncher whatsNewLauncher;
    private final UserProfileTask userInfoTask;
    private final RefreshTask refreshTask;
    private final RefreshAlarm refreshAlarm;
    private final TaskRunner useCaseExecutor;
    private final DeviceUpdateTask deviceUpdateTask;
    private final DeleteSmsEventsUseCase deleteSmsEventsUseCase;

    /**
     * Callback used only for RefreshTask; the other tasks use EmptyCallback, so their outcome
     * never changes the stored refresh time.
     */
    private final ResultListener refreshCallback = new ResultListener<Void>() {
        @Override
        public final void onSuccess(Void value) {
            AppLog.logInfo(TAG, "Refresh sucessful");
            // Must be stored before scheduling, because RefreshAlarm.schedule reads the last
            // refresh time to set the next alarm a day later.
            preferences.setLastRefreshTime(currentTimeSeconds());
            refreshAlarm.schedule(context, preferences);
            whatsNewLauncher.launchWhatsNewIfNeeded();

        }

        @Override
        public final void onException(Exception exception) {
            AppLog.logException(TAG, "Api exception on Refresh", exception);
            if (listener != null) {
                // The exception is forwarded only when a listener is registered, and it is cast to
                // ApiException for the presenter.
                listener.handleApiException((ApiException) exception);
            }
        }
    };

    @Inject
    public RefreshManager(Context context, PreferenceStore preferences, ServerTimeSynchronizer timeSynchronizer,
                          WhatsNewLauncher whatsNewLauncher, UserProfileTask userInfoTask, RefreshTask refreshTask,
                          TaskRunner useCaseExecutor, RefreshAlarm refreshAlarm, DeviceUpdateTask deviceUpdateTask,
                          DeleteSmsEventsUseCase deleteSmsEventsUseCase) {
        this.context = context;
        this.preferences = preferences;
        this.timeSynchronizer = timeSynchronizer;
        this.whatsNewLauncher = whatsNewLauncher;
        this.userInfoTask = userInfoTask;
        this.refreshTask = refreshTask;
        this.useCaseExecutor = useCaseExecutor;
        this.refreshAlarm = refreshAlarm;
        this.deviceUpdateTask = deviceUpdateTask;
        this.deleteSmsEventsUseCase = deleteSmsEventsUseCase;

        unregisterListener();
    }

    public void refreshIfStale() {
        long current = currentTimeSeconds();
        // Both values are in seconds; e.g. last 1000 and current 1500 give 500, which triggers a
        // refresh only when the stored rate is below 500.
        long elapsed = current - preferences.getLastRefreshTime();
        AppLog.logInfo(TAG, "Refresh: Last refresh was " + preferences.getLastRefreshTime() + " current is "
                + current + " elapsed is " + elapsed + " refresh interval is "
                + preferences.getRefreshRate());
        // The comparison is strict, so an elapsed time equal to the rate does not refresh; the
        // tasks are handed off one after another and do not wait for each other.
        if (elapsed > preferences.getRefreshRate()) {
            useCaseExecutor.execute(refreshTask, refreshCallback);
            useCaseExecutor.execute(deviceUpdateTask, new EmptyCallback());
            // The deletion use case receives a null argument.
            useCaseExecutor.execute(new UseCaseRequest(deleteSmsEventsUseCase, null), new EmptyCallback());
            new RefreshEnvironmentsTask(context).execute();
        }
    }

    public void refreshUserInfo(ResultListener<UserInfo.User> callback) {
        AppLog.logWithArgs(TAG, "refreshUserInfo");
        useCaseExecutor.execute(userInfoTask, callback);
    }

    public void registerListener(UpgradeSettingsPresenter listener) {
        AppLog.logInfo(TAG, "register");
        this.listener = listener;
    }

    public void unregisterListener() {
        AppLog.logInfo(TAG, "unregister");
        this.listener = null;
    }

    private long currentTimeSeconds() {
        // Integer division truncates; e.g. 1,500,999 ms gives 1500 s.
        return timeSynchronizer.currentTimeMillis() / MILLIS_PER_SECOND;
    }

}
