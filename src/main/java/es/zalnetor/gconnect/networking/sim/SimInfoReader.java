/*
 * Reads SIM identity from TelephonyManager and matches it against the bundled operator list. The
 * ICCID and the MCC/MNC pair are reported only for GSM phones with a SIM present; otherwise a
 * sentinel or null codes are returned. isCurrentOperator compares the matched operator with the
 * country code kept in PreferenceStore.
 */
package es.zalnetor.gconnect.networking.sim;

import android.telephony.TelephonyManager;
import android.text.TextUtils;

import es.zalnetor.gconnect.networking.sim.operator.Operator;
import es.zalnetor.gconnect.networking.sim.operator.OperatorRegistry;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

public class SimInfoReader {

    private static final String tag = SimInfoReader.class.getName();

    private final TelephonyManager telephonyManager;

    private final OperatorRegistry operatorRegistry;

    private final PreferenceStore preferences;

    @Inject
    public SimInfoReader(TelephonyManager telephonyManager,
                         OperatorRegistry operatorRegistry,
                         PreferenceStore preferences) {
        this.telephonyManager = telephonyManager;
        this.operatorRegistry = operatorRegistry;
        this.preferences = preferences;
    }

    public String getIccid() {
        String iccid = "no_sim_iccid";

        // The sentinel is returned for non-GSM phones, an absent SIM or an empty serial, and
        // SimModificationTypeDetector reads it as SIM_REMOVED.
        if (isGsm() && hasSim()) {
            iccid = telephonyManager.getSimSerialNumber();
            if (TextUtils.isEmpty(iccid)) {
                iccid = "no_sim_iccid";
            }
        }
        return iccid;
    }

    public MccMnc getMccMnc() {
        return isGsm() && hasSim() ? new MccMnc(getMcc(), getMnc()) : new MccMnc(null, null);
    }

    public boolean isGsm() {
        return telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM;
    }

    public boolean hasSim() {
        // Any state other than absent, such as unknown or locked, counts as having a SIM.
        return telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
    }

    public Operator findOperator() {
        MccMnc mccMnc = new MccMnc(getMcc(), getMnc());

        // The first operator in list order whose codes match wins, and each call parses the whole
        // list again.
        for (Operator op : operatorRegistry.getOperators()) {
            if (op.matchesMccMnc(mccMnc)) return op;
        }

        // With no match the lookup falls back to the ZZ entry, or else to an unknown operator
        // carrying that code.
        return operatorRegistry.findByIsoCode("ZZ");
    }

    public boolean isCurrentOperator() {
        Operator operator = findOperator();
        return (operator != null) && (operator.getIsoCode() != null)
                && operator.getIsoCode().equalsIgnoreCase(preferences.getCountryCode());
    }

    private String getMcc() {
        String mcc = null;
        String networkOperator = telephonyManager.getSimOperator();
        if (!TextUtils.isEmpty(networkOperator)) {
            // The SIM operator string is MCC followed by MNC, so 12345 gives mcc 123 and mnc 45.
            mcc = networkOperator.substring(0, 3);
            AppLog.logVerbose(tag, "mcc: " + mcc);
        }
        return mcc;
    }

    private String getMnc() {
        String mnc = null;
        String networkOperator = telephonyManager.getSimOperator();
        if (!TextUtils.isEmpty(networkOperator)) {
            mnc = networkOperator.substring(3);
            AppLog.logVerbose(tag, "mnc: " + mnc);
        }
        return mnc;
    }
}
