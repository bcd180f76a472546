/*
 * Decides when the rate prompt may appear and shows it as a dialog. shouldShow combines three
 * checks: the last tracked call lasted at least three minutes, the stored show flag is still true,
 * and at least seven days have passed since the last reminder. The button callbacks write the
 * outcome to AppRatePreferences and post the matching report. The dismiss callback hands control
 * back to the in-call listener.
 */
package es.zalnetor.gconnect.rating;

import android.content.Context;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.calls.incall.InCallDialogController;
import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;
import es.zalnetor.gconnect.platform.ui.dialog.DialogFactory;
import es.zalnetor.gconnect.platform.ui.dialog.DismissCallback;
import es.zalnetor.gconnect.reports.ScreenReporter;
import es.zalnetor.gconnect.rtc.calls.CallEndReason;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Shows the Rate the App dialog whenever it should be shown.
 */
public class AppRater {
    public static final String CLASS_NAME = AppRater.class.getName();
    /**
     * Seven days, 604,800,000 ms.
     */
    public static final long REMINDER_INTERVAL = TimeUnit.DAYS.toMillis(7L);
    /**
     * Three minutes, 180,000 ms; shorter calls never make the prompt eligible.
     */
    private static final long MIN_CALL_DURATION = TimeUnit.MINUTES.toMillis(3L);
    final AppRatePreferences preferences;
    final ScreenReporter reporter;
    private final CallDurationTracker callTracker;
    final MarketLauncher marketLauncher;
    /**
     * Set in show and cleared in the dismiss callback; isShowing reads it.
     */
    boolean dialogShowing = false;
    private final Context context;

    @Inject
    public AppRater(final AppRatePreferences preferences, final ScreenReporter reporter, final CallDurationTracker callTracker, final MarketLauncher marketLauncher, final Context context) {
        this.preferences = preferences;
        this.reporter = reporter;
        this.callTracker = callTracker;
        this.marketLauncher = marketLauncher;
        this.context = context;
    }

    /**
     * Shows the dialog and clears the tracked duration, so one long call cannot trigger it twice.
     * Positive and neutral choices stop all future prompts; negative only restarts the reminder
     * interval.
     */
    public void show(InCallDialogController.DialogListener listener) {
        // Set before the dialog is built, so isShowing is already true while the dialog is on
        // screen.
        dialogShowing = true;
        new DialogFactory.Builder(this.context)
                .title(R.string.app_rater_title)
                .content(R.string.app_rater_message)
                .positiveText(R.string.app_rater_ok)
                .neutralText(R.string.common_no_thanks)
                .negativeText(R.string.app_rater_cancel)
                .positiveCallback(new ActionCallback() {
                    @Override
                    public final void onClick() {
                        marketLauncher.openStore();
                        preferences.setShouldShowAppRate(false);
                        reporter.reportRate();
                    }
                })
                .negativeCallback(new ActionCallback() {
                    @Override
                    public final void onClick() {
                        // Stores the current time as the reminder, so shouldShow stays false for
                        // the next seven days.
                        preferences.recordReminder();
                        reporter.reportRemindLater();
                    }
                })
                .neutralCallback(new ActionCallback() {
                    @Override
                    public final void onClick() {
                        preferences.setShouldShowAppRate(false);
                        reporter.reportRateDeclined();
                    }
                })
                .dismissCallback(new DismissCallback() {
                    @Override
                    public final void onDismiss() {
                        // Tells the in-call listener that the call ended with CallEndReason.NONE
                        // once the dialog goes away.
                        dialogShowing = false;
                        listener.onCallRejected(CallEndReason.NONE);
                    }
                })
                .show();
        callTracker.reset();
    }

    public boolean shouldShow() {
        // Example: a 200,000 ms call passes the 180,000 ms minimum. If the last reminder was
        // stored 8 days ago, 691,200,000 ms have passed, which exceeds the 604,800,000 ms
        // interval, so the result is true as long as the flag is still set.
        return callTracker.getCallDuration() >= MIN_CALL_DURATION
                && preferences.shouldShowAppRate()
                && preferences.getLastReminder() <= System.currentTimeMillis() - REMINDER_INTERVAL;
    }

    public boolean isShowing() {
        return dialogShowing;
    }
}
