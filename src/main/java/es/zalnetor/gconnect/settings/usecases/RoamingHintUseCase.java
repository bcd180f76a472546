package es.zalnetor.gconnect.settings.usecases;

import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.reports.usage.ReportsFacade;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import javax.inject.Inject;

public final class RoamingHintUseCase implements UseCase<Boolean, Boolean> {

    private final PreferenceStore prefs;
    private final ReportsFacade analytics;

    @Inject
    public RoamingHintUseCase(PreferenceStore prefs, ReportsFacade analytics) {
        this.prefs = prefs;
        this.analytics = analytics;
    }

    @Override
    public final Result<Boolean> execute(Boolean enabled) {
        return applyRoamingHint(enabled);
    }

    /**
     * No network call is made. Writes setRoamingHintEnabled, then returns isRoamingHintEnabled, the flag
     * RoamingHintToggle reads.
     */
    public final Result<Boolean> applyRoamingHint(Boolean enabled) {
        analytics.setRoamingHint(enabled);
        prefs.setRoamingHintEnabled(enabled);
        return Result.valid(prefs.isRoamingHintEnabled());
    }
}
