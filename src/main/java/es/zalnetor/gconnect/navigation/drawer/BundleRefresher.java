/*
 * Keeps a lite user's remaining call-minute budget current for a listener. refreshBundleInfo asks
 * RefreshManager for user info, and bundleCallback turns the reply into a TimeBudget and pushes it
 * to the listener. While a call is shown, a Timer also takes a minute off the budget every minute
 * between refreshes. bundleInfo is shared between the timer thread and the callbacks, so it is
 * read and replaced under the instance lock. setListener installs both the listener and, for lite
 * users, the call callback on the controller.
 */
package es.zalnetor.gconnect.navigation.drawer;

import es.zalnetor.gconnect.api.models.UserInfo;
import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.lite.TimeBudget;
import es.zalnetor.gconnect.main.refresh.RefreshManager;
import es.zalnetor.gconnect.platform.ui.DialerCallController;
import es.zalnetor.gconnect.rtc.calls.CallResult;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;
import es.zalnetor.gconnect.util.AppLog;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

class BundleRefresher {
    private final String tag = BundleRefresher.class.getSimpleName();
    private final RefreshManager refreshManager;
    private final UserProfileStore preferences;
    /**
     * The last known budget; null until the first successful refresh, then replaced by the timer
     * task and by bundleCallback.
     */
    TimeBudget bundleInfo;
    BundleInfoListener listener;
    private final DialerCallController uiController;
    private Timer timer;

    /**
     * setListener installs this on the controller only for lite users.
     */
    private final DialerCallController.CallListener uiCallback = new DialerCallController.CallListener() {
        @Override
        public void onCallDialling() {
        }

        @Override
        public void onCallEstablishing(final CallResult result) {
            // Cancelling any earlier timer first keeps one countdown running; the new one fires at
            // once and then every 60000 ms, taking 60 seconds off each time.
            if (uiController.shouldShowCall() && preferences.isLite()) {
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        synchronized (BundleRefresher.this) {
                            if (bundleInfo != null) {
                                bundleInfo = bundleInfo.subtractSeconds(TimeUnit.MINUTES.toSeconds(1));
                                listener.onBundleInfo(bundleInfo);
                            }
                        }
                    }
                }, 0, TimeUnit.MINUTES.toMillis(1));
            }
            // Runs for every establishing call, whatever the if above decided, to fetch fresh
            // figures.
            refreshBundleInfo();
        }

        @Override
        public void onCallCancelling(CallResult result) {
            // Stops the countdown; the last budget is kept until the next refresh.
            if (timer != null) {
                timer.cancel();
            }
        }
    };

    private final ResultListener<UserInfo.User> bundleCallback = new ResultListener<UserInfo.User>() {
        @Override
        public void onSuccess(UserInfo.User result) {
            // While a call is shown, one minute is taken off the server figure: 30 minutes
            // remaining becomes 29, stored as 1740 seconds.
            long offset = uiController.shouldShowCall() ? 1 : 0;
            synchronized (BundleRefresher.this) {
                bundleInfo = new TimeBudget(TimeUnit.MINUTES.toSeconds(result.getBundleInfo().getCallMinutesRemaining() - offset),
                        result.getBundleInfo().getDaysRemaining());
                listener.onBundleInfo(bundleInfo);
            }
        }

        @Override
        public void onException(Exception exception) {
            AppLog.logException(tag, "Exception when refreshing bundle info", exception);
        }
    };

    @Inject
    public BundleRefresher(RefreshManager manager, DialerCallController controller, UserProfileStore preferences) {
        this.refreshManager = manager;
        this.uiController = controller;
        this.preferences = preferences;
    }

    public void setListener(BundleInfoListener listener) {
        // A null listener is replaced by NO_OP, so later callbacks can call it without a null
        // check.
        this.listener = listener != null ? listener : BundleInfoListener.NO_OP;
        // Non-lite users get CallListener.NONE, so no countdown runs for them.
        uiController.setListener(preferences.isLite() ? uiCallback : DialerCallController.CallListener.NONE);
    }

    public void clearListener() {
        // Only the listener is reset; the controller callback and any running timer stay in place.
        listener = BundleInfoListener.NO_OP;
    }

    public synchronized void refreshBundleInfo() {
        // Non-lite users skip the network request entirely.
        if (preferences.isLite()) {
            refreshManager.refreshUserInfo(bundleCallback);
        }
    }

    public interface BundleInfoListener {
        BundleInfoListener NO_OP = NoOpBundleInfoListener.getInstance();

        void onBundleInfo(TimeBudget bundleInfo);
    }
}
