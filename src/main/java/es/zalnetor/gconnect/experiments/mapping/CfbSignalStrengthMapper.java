/*
 * Turns a CfbSignalStrength experiment into a SignalConfig whose sample count later sizes the
 * signal history; the injected filter decides between the experiment's own value and a default.
 */
package es.zalnetor.gconnect.experiments.mapping;

import es.zalnetor.gconnect.api.models.experiments.CfbSignalStrength;
import es.zalnetor.gconnect.experiments.loader.ExperimentFilter;
import es.zalnetor.gconnect.experiments.model.SignalConfig;
import es.zalnetor.gconnect.model.Mapper;

import javax.inject.Inject;

public final class CfbSignalStrengthMapper implements Mapper<SignalConfig, CfbSignalStrength> {

    private final ExperimentFilter cfbGate;

    @Inject
    public CfbSignalStrengthMapper(ExperimentFilter cfbGate) {
        this.cfbGate = cfbGate;
    }

    @Override
    public SignalConfig map(CfbSignalStrength experiment) {
        return toSignalModel(experiment);
    }

    /**
     * A rejected experiment yields a disabled config that still carries 10 samples; an eligible
     * one copies evsMaxSamples unchanged.
     */
    public SignalConfig toSignalModel(CfbSignalStrength experiment) {
        if (!cfbGate.isEligible(experiment)) {
            return new SignalConfig(false, 10);
        }
        return new SignalConfig(true, experiment.getConfig().getEvsMaxSamples());
    }
}
