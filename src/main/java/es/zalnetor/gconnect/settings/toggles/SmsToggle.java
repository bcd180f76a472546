package es.zalnetor.gconnect.settings.toggles;

import es.zalnetor.gconnect.normalization.NormalizationRouter;
import es.zalnetor.gconnect.reports.usage.ReportsFacade;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import javax.inject.Inject;

public final class SmsToggle {

    private final PreferenceStore prefs;
    private final ReportsFacade reports;

    @Inject
    public SmsToggle(PreferenceStore prefs, ReportsFacade reports) {
        this.prefs = prefs;
        this.reports = reports;
    }

    /**
     * True whenever NormalizationRouter.isBrazil rejects the stored country code, including
     * when none is stored.
     */
    public final boolean isUnavailable() {
        String number = prefs.getCountryCode();
        return !NormalizationRouter.isBrazil(number);
    }

    public final boolean isSmsEnabled() {
        return prefs.isCarrierVivoEnabled();
    }

    /**
     * The preference is written before the change is reported. isSmsEnabled reads isCarrierVivoEnabled, not the
     * value written here.
     */
    public final void setSmsEnabled(boolean status) {
        prefs.setCarrierVivoEnabled(status);
        reports.setCspChange(status);
    }
}
