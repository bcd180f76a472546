/*
 * Classifies a SIM change by comparing the ICCID read now with the one last stored in
 * PreferenceStore. It only reads the stored value and never writes it.
 */
package es.zalnetor.gconnect.networking.sim;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

public class SimModificationTypeDetector {

    private static final String tag = SimModificationTypeDetector.class.getSimpleName();

    private final SimInfoReader simAuditor;
    private final PreferenceStore preferences;

    @Inject
    public SimModificationTypeDetector(final SimInfoReader simAuditor, final PreferenceStore preferences) {
        this.simAuditor = simAuditor;
        this.preferences = preferences;
    }

    public SimModificationType detectModificationType() {

        String newIccid = simAuditor.getIccid();
        String oldIccid = preferences.getSimIccid();
        AppLog.logDebug(tag, "New SIM ICCID: " + newIccid + " Old SIM ICCID: " + oldIccid);

        SimModificationType type;

        // Order matters here. Equal values give NONE first, including when both are null or both
        // are the sentinel. After that, an empty stored value gives FIRST_SIM, even if the new
        // ICCID is no_sim_iccid. Only then does the sentinel mean SIM_REMOVED.
        if (TextUtils.equals(oldIccid, newIccid)) {
            type = SimModificationType.NONE;
        } else if (TextUtils.isEmpty(oldIccid)) {
            type = SimModificationType.FIRST_SIM;
        } else if (Intrinsics.areEqual(newIccid, "no_sim_iccid")) {
            type = SimModificationType.SIM_REMOVED;
        } else {
            type = SimModificationType.SIM_CHANGED;
        }

        return type;
    }

    public static final class Companion {
        private Companion() {
        }

    }

}
