/*
 * Reacts to a SIM swap by asking SimModificationTypeDetector how the current ICCID differs from
 * the stored one and then running the matching follow-up. NONE does nothing. SIM_CHANGED first
 * refreshes the cellular-data calling setting from whether the SIM's operator matches the stored
 * country. That case, like every other one, then notifies the SIM handlers, stores the new ICCID
 * and settles the SIM-change notifications.
 */
package es.zalnetor.gconnect.networking.sim;

import es.zalnetor.gconnect.ani.DefaultSmsPromotion;
import es.zalnetor.gconnect.ani.SimChangeHandler;
import es.zalnetor.gconnect.ani.SimDetailsUpdater;
import es.zalnetor.gconnect.ani.warning.SmsWarningActions;
import es.zalnetor.gconnect.networking.cdc.CdcManager;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

public class SimChangeController {

    private static final String tag = SimChangeController.class.getSimpleName();

    private final PreferenceStore preferences;
    private final CdcManager cellularDataCallingController;
    private final SimInfoReader simAuditor;
    private final SimChangeHandler simChangeHandler;
    private final SimDetailsUpdater simDetailsDeviceUpdater;
    private final DefaultSmsPromotion defaultSmsApplication;
    private final SmsWarningActions simChangeNotifier;
    private final SimModificationTypeDetector simModificationTypeDetector;


    @Inject
    public SimChangeController(final PreferenceStore preferences,
                               final CdcManager cellularDataCallingController,
                               final SimInfoReader simAuditor,
                               final SimChangeHandler simChangeHandler,
                               final SimDetailsUpdater simDetailsDeviceUpdater,
                               final DefaultSmsPromotion defaultSmsApplication,
                               final SmsWarningActions simChangeNotifier,
                               final SimModificationTypeDetector simModificationTypeDetector) {
        this.preferences = preferences;
        this.cellularDataCallingController = cellularDataCallingController;
        this.simAuditor = simAuditor;
        this.simChangeHandler = simChangeHandler;
        this.simDetailsDeviceUpdater = simDetailsDeviceUpdater;
        this.defaultSmsApplication = defaultSmsApplication;
        this.simChangeNotifier = simChangeNotifier;
        this.simModificationTypeDetector = simModificationTypeDetector;
    }

    public void handleSimChange() {
        SimModificationType modificationType = simModificationTypeDetector.detectModificationType();
        AppLog.logDebug(tag, "SIM modification type is " + modificationType.name());

        switch (modificationType) {
            case NONE:
                break;
            case SIM_CHANGED:
                // True only when the SIM operator's ISO code equals the stored country code,
                // ignoring case.
                boolean currentOperator = simAuditor.isCurrentOperator();
                cellularDataCallingController.update(currentOperator);
                // falls through to the common SIM handling
            default:
                simChangeHandler.onSimChanged();
                simDetailsDeviceUpdater.notifySimChanged();
                // Storing the ICCID makes the next detection return NONE until the SIM differs
                // again. After a removal the sentinel no_sim_iccid is stored, so a later insertion
                // reports SIM_CHANGED rather than FIRST_SIM.
                preferences.setSimIccid(simAuditor.getIccid());
                // Notifications are dismissed when the stored SIM number is the same or the
                // default SMS check fails. Only otherwise does runClearNotifications show the
                // SIM-changed notification.
                if (simChangeHandler.isStoredSimNumberSame() || !defaultSmsApplication.checkDefaultSms()) {
                    simChangeNotifier.dismissNotifications();
                } else {
                    simChangeNotifier.runClearNotifications();
                }
                break;

        }

    }

    /**
     * Has no members and cannot be instantiated from outside the enclosing class.
     */
    public static final class Companion {
        private Companion() {
        }



    }

}
