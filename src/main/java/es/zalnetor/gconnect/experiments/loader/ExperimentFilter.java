/*
 * Decides whether the current user and device may run an experiment, using checks in a fixed
 * order: enabled flag, MSISDN regex, MSISDN hash regex, OS regex and flags regex. The username
 * from PreferenceStore serves as the MSISDN, and it is hashed through CallMiddleware. A whitelist
 * match skips both MSISDN checks. The first failing check logs its reason and returns false.
 */
package es.zalnetor.gconnect.experiments.loader;

import es.zalnetor.gconnect.api.models.experiments.Experiment;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.DeviceInfo;
import es.zalnetor.tu.sdk.core.api.CallMiddleware;
import es.zalnetor.tu.error.SdkException;

import java.util.regex.Pattern;

import javax.inject.Inject;

public class ExperimentFilter {

    private static final String TAG = ExperimentFilter.class.getSimpleName();

    private final PreferenceStore preferences;
    private final DeviceInfo deviceInfo;
    private final CallMiddleware msisdnHasher;

    @Inject
    public ExperimentFilter(PreferenceStore preferences, DeviceInfo deviceInfo,
            CallMiddleware msisdnHasher) {
        this.preferences = preferences;
        this.deviceInfo = deviceInfo;
        this.msisdnHasher = msisdnHasher;
    }

    public boolean isEligible(Experiment experiment) {
        if (experiment == null) {
            AppLog.logInfo(TAG, "Experiment won't run: experiment is null");
            return false;
        }

        if (!experiment.isEnabled()) {
            AppLog.logInfo(TAG, "Experiment won't run: experiment is disabled");
            return false;
        }

        String experimentMsisdnRegex = experiment.getMsisdnRegex();
        String userMsisdn = preferences.getUsername();
        // A whitelisted username passes even when the regex does not match.
        if (!(isWhitelisted(experiment) || matchesRegex(experimentMsisdnRegex, userMsisdn))) {
            AppLog.logInfo(TAG, "Experiment won't run: msisdn not valid");
            return false;
        }

        String experimentMsisdnHashRegex = experiment.getMsisdnHashRegex();
        // The hash is computed even for whitelisted users. If the SDK fails, the hash is an empty
        // string, which passes only regexes that accept empty input, such as ".*".
        String userMsisdnHash = hashMsisdn(preferences.getUsername());
        if (!(isWhitelisted(experiment) || matchesRegex(experimentMsisdnHashRegex, userMsisdnHash))) {
            AppLog.logInfo(TAG, "Experiment won't run: msisdn hash not valid");
            return false;
        }

        String experimentOsRegex = experiment.getOsNameRegex();
        String os = deviceInfo.getDeviceProfile().toString();
        if (!matchesRegex(experimentOsRegex, os)) {
            AppLog.logInfo(TAG, "Experiment won't run: OS not valid");
            return false;
        }

        String experimentFlagsRegex = experiment.getFlagsRegex();
        // The flags check reads the same device profile string as the OS check, so that one string
        // must satisfy both regexes.
        String flags = deviceInfo.getDeviceProfile().toString();
        if (!matchesRegex(experimentFlagsRegex, flags)) {
            AppLog.logInfo(TAG, "Experiment won't run: user agent not valid");
            return false;
        }

        return true;
    }

    private boolean isWhitelisted(Experiment experiment) {
        // Exact membership test on the username, so a whitelist entry must equal it exactly.
        if (experiment.getWhitelist().contains(preferences.getUsername())) {
            AppLog.logInfo(TAG, "Experiment whitelist your msisdn");
            return true;
        }
        return false;
    }

    private String hashMsisdn(String msisdn) {
        String msisdnHash = "";
        try {
            msisdnHash = msisdnHasher.getMsisdnHash(msisdn);
        } catch (SdkException e) {
            AppLog.logException(TAG, "Error getting hash from SDK", e);
        }
        return msisdnHash;
    }

    private static boolean matchesRegex(String regex, String source) {
        // matches() requires the whole string to fit: "34.*" accepts "34600", but "600" does not.
        // The pattern is compiled anew on each call.
        return Pattern.compile(regex).matcher(source).matches();
    }
}
