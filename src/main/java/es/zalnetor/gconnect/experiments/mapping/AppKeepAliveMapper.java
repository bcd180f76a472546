/*
 * Turns an AppKeepAlive experiment into a KeepAliveConfig, asking the injected filter whether the
 * experiment applies before reading its period.
 */
package es.zalnetor.gconnect.experiments.mapping;

import es.zalnetor.gconnect.api.models.experiments.AppKeepAlive;
import es.zalnetor.gconnect.experiments.loader.ExperimentFilter;
import es.zalnetor.gconnect.experiments.model.KeepAliveConfig;
import es.zalnetor.gconnect.model.Mapper;

import javax.inject.Inject;

public final class AppKeepAliveMapper implements Mapper<KeepAliveConfig, AppKeepAlive> {
    private final ExperimentFilter appKeepAliveGate;

    @Inject
    public AppKeepAliveMapper(ExperimentFilter appKeepAliveGate) {
        this.appKeepAliveGate = appKeepAliveGate;
    }

    @Override
    public KeepAliveConfig map(AppKeepAlive experiment) {
        return toKeepAliveModel(experiment);
    }

    /**
     * When the filter rejects the experiment, the result is disabled with period 0 and the
     * experiment's config is never read; otherwise it is enabled with kaPeriod copied unchanged.
     */
    public KeepAliveConfig toKeepAliveModel(AppKeepAlive experiment) {
        if (!appKeepAliveGate.isEligible(experiment)) {
            return new KeepAliveConfig(false, 0);
        }
        return new KeepAliveConfig(true, experiment.getConfig().getKaPeriod());
    }
}
