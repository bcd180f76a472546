/*
 * Drawer row that shows the live call duration on a Chronometer, driven by the call stage events
 * from DialerCallController. It subscribes while attached to a window and unsubscribes when
 * detached. When the tracked call is cancelled it shows a call-ended text and, two seconds later,
 * restores the dialer title.
 */
package es.zalnetor.gconnect.platform.ui;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Chronometer;
import android.widget.RelativeLayout;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.rtc.calls.CallResult;
import es.zalnetor.gconnect.util.StringHelper;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import roboguice.RoboGuice;

public class DialerDrawerItemLayout extends RelativeLayout {

    private static final long CALL_ENDED_DELAY_MS = TimeUnit.SECONDS.toMillis(2);

    /**
     * Package-visible so that TitleUpdateRunnable can set its text.
     */
    Chronometer durationView;
    @Inject
    private DialerCallController callController;
    /**
     * Uuid of the call being shown, set on establishing and cleared on cancel, so that cancel
     * events for other calls are ignored.
     */
    private String callUuid;
    private final DialerCallController.CallListener callListener = new DialerCallController.CallListener() {
        @Override
        public final void onCallEstablishing(final CallResult info) {
            callUuid = info.getUuid();
            refreshDuration();
        }

        @Override
        public final void onCallCancelling(final CallResult info) {
            if (DialerDrawerItemLayout.this.displayHelper.areEqual(info.getUuid(), DialerDrawerItemLayout.this.callUuid)) {
                callUuid = null;
                durationView.stop();
                durationView.setText(R.string.commons_call_ended);
                postDelayed(TitleUpdateRunnable.create(DialerDrawerItemLayout.this), CALL_ENDED_DELAY_MS);
            }
        }

        @Override
        public final void onCallDialling() {
            refreshDuration();
        }
    };
    private final StringHelper displayHelper = new StringHelper();

    public DialerDrawerItemLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // In the layout editor preview, injection and the call subscription are skipped.
        if (!this.isInEditMode()) {
            durationView = (Chronometer) findViewById(R.id.name);
            // Injection has to happen here, before callController is used on the next line.
            RoboGuice.getInjector(getContext()).injectMembersWithoutViews(this);
            callController.setListener(callListener);
            refreshDuration();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!this.isInEditMode()) {
            callController.clearListener();
        }
    }

    private void refreshDuration() {
        if (callController.isConnected()) {
            final long elapsedTime = callController.getElapsedTime();
            // A negative duration means there is no start time yet; only an outgoing call gets the
            // calling text.
            if (elapsedTime < 0) {
                if (callController.isEstablishing()) {
                    durationView.setText(R.string.common_calling);
                }
            } else {
                // The base is backdated by the elapsed time, so 5000 ms makes the chronometer
                // start at 00:05.
                durationView.setBase(SystemClock.elapsedRealtime() - elapsedTime);
                durationView.start();
            }
        }
    }

}
