/*
 * Turns an AutoCallFallback experiment into an ExperimentConfig. It uses fixed defaults when the
 * injected filter rejects the experiment and otherwise copies the six tuning values from the
 * experiment's config.
 */
package es.zalnetor.gconnect.experiments.mapping;

import es.zalnetor.gconnect.api.models.experiments.AutoCallFallback;
import es.zalnetor.gconnect.experiments.loader.ExperimentFilter;
import es.zalnetor.gconnect.experiments.model.ExperimentConfig;
import es.zalnetor.gconnect.model.Mapper;

import javax.inject.Inject;

public final class AutoCallFallbackMapper implements Mapper<ExperimentConfig, AutoCallFallback> {

    private final ExperimentFilter experimentGate;

    @Inject
    public AutoCallFallbackMapper(ExperimentFilter experimentGate) {
        this.experimentGate = experimentGate;
    }

    @Override
    public ExperimentConfig map(AutoCallFallback experiment) {
        return toFallbackModel(experiment);
    }

    public ExperimentConfig toFallbackModel(AutoCallFallback experiment) {
        // By position, the defaults fill period 600, minimum samples 2, Wi-Fi hysteresis 1 to 3
        // and GSM hysteresis 8 to 24, the same slots the enabled branch fills from the config.
        if (!experimentGate.isEligible(experiment)) {
            // Defaults used when the experiment is not active
            return new ExperimentConfig(false, 600L, 2, 1, 3, 8, 24);
        }

        AutoCallFallback.Config config = experiment.getConfig();

        // Argument order must match the constructor: period and minimum samples, then Wi-Fi low
        // and high, then GSM low and high; swapping a pair inverts that range.
        return new ExperimentConfig(
                true,
                config.getPeriod(), config.getMinSamples(),
                config.getWifiHysteresisLow(), config.getWifiHysteresisHigh(),
                config.getGsmHysteresisLow(), config.getGsmHysteresisHigh());
    }
}
