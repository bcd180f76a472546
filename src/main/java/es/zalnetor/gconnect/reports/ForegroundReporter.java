/*
 * Posts a snapshot of SMS-related statistics when the app comes to the foreground. onForeground
 * checks that the device is GSM, has a SIM and supports the SMS feature. It then gathers the
 * default-SMS check, whether the stored SIM number still matches, three counters, user identity
 * and device data into one AniStatisticsEvent on the bus. The nested Companion only forwards to
 * the static tag accessor.
 */
package es.zalnetor.gconnect.reports;

import com.squareup.otto.Bus;

import es.zalnetor.gconnect.analytics.events.AniStatisticsEvent;
import es.zalnetor.gconnect.ani.DefaultSmsInfo;
import es.zalnetor.gconnect.ani.DefaultSmsPromotion;
import es.zalnetor.gconnect.ani.SimChangeHandler;
import es.zalnetor.gconnect.networking.sim.SimInfoReader;
import es.zalnetor.gconnect.reports.summary.SummaryCounter;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.DeviceInfo;

import javax.inject.Inject;

public class ForegroundReporter {

    public static final Companion Companion = new Companion();
    private static final String TAG = ForegroundReporter.class.getSimpleName();
    private final Bus bus;
    private final DefaultSmsPromotion defaultSmsApplication;
    private final SimInfoReader simAuditor;
    private final SimChangeHandler masterDeviceController;
    private final SummaryCounter summaryPreference;
    private final PreferenceStore preferences;
    private final DeviceInfo systemInfo;
    private final DefaultSmsInfo smsApplicationInfo;

    public final static class Companion {
        private Companion() {

        }

        /**
         * Ignores its argument and returns the class tag.
         */
        public static final String getTag(Companion $outer) {
            return ForegroundReporter.getTag();
        }

    }

    @Inject
    public ForegroundReporter(Bus bus, DefaultSmsPromotion defaultSmsApplication,
                              SimInfoReader simAuditor, SimChangeHandler masterDeviceController,
                              SummaryCounter summaryPreference, PreferenceStore preferences,
                              DeviceInfo systemInfo, DefaultSmsInfo smsApplicationInfo) {
        this.bus = bus;
        this.defaultSmsApplication = defaultSmsApplication;
        this.simAuditor = simAuditor;
        this.masterDeviceController = masterDeviceController;
        this.summaryPreference = summaryPreference;
        this.preferences = preferences;
        this.systemInfo = systemInfo;
        this.smsApplicationInfo = smsApplicationInfo;
    }

    public void onForeground() {
        // Logged on every call, whether or not an event follows.
        AppLog.logWithArgs(ForegroundReporter.Companion.getTag(ForegroundReporter.Companion), "onForeground");
        // All three conditions must hold; otherwise nothing is posted and none of the other
        // collaborators is queried.
        if (simAuditor.isGsm() && simAuditor.hasSim() && smsApplicationInfo.isSupported()) {
            // Arguments follow the constructor order: default-SMS result, stored-SIM match, the
            // text, SMS and match counts from SummaryCounter, username, user id, device profile as
            // a string, and device id.
            this.bus.post(new AniStatisticsEvent(this.defaultSmsApplication.checkDefaultSms(),
                    this.masterDeviceController.isStoredSimNumberSame(), this.summaryPreference.getTextCount(),
                    this.summaryPreference.getSmsCount(), this.summaryPreference.getMatchCount(), this.preferences.getUsername(),
                    this.preferences.getUserId(), this.systemInfo.getDeviceProfile().toString(), this.systemInfo.getDeviceId()));
        }
    }

    public static final String getTag() {
        return TAG;
    }

}
