/*
 * Assembles the full ExperimentsConfig from an ExperimentsResponse by splitting it into its three
 * experiments and handing each to its own gated mapper. Each sub-mapper chooses on its own between
 * the experiment's values and its defaults, so one experiment can be active while another falls
 * back. The result holds the three configs produced by the sub-mappers, whichever way each gate
 * decides.
 */
package es.zalnetor.gconnect.experiments.mapping;

import es.zalnetor.gconnect.api.models.experiments.AppKeepAlive;
import es.zalnetor.gconnect.api.models.experiments.AutoCallFallback;
import es.zalnetor.gconnect.api.models.experiments.CfbSignalStrength;
import es.zalnetor.gconnect.api.models.experiments.ExperimentsResponse;
import es.zalnetor.gconnect.experiments.model.ExperimentConfig;
import es.zalnetor.gconnect.experiments.model.ExperimentsConfig;
import es.zalnetor.gconnect.experiments.model.KeepAliveConfig;
import es.zalnetor.gconnect.experiments.model.SignalConfig;
import es.zalnetor.gconnect.model.Mapper;

import javax.inject.Inject;

public final class ExperimentsMapper implements Mapper<ExperimentsConfig, ExperimentsResponse> {

    private final CfbSignalStrengthMapper signalMapper;
    private final AppKeepAliveMapper keepAliveMapper;
    private final AutoCallFallbackMapper fallbackMapper;

    @Inject
    public ExperimentsMapper(CfbSignalStrengthMapper signalMapper,
                      AppKeepAliveMapper keepAliveMapper,
                      AutoCallFallbackMapper fallbackMapper) {
        this.signalMapper = signalMapper;
        this.keepAliveMapper = keepAliveMapper;
        this.fallbackMapper = fallbackMapper;
    }

    @Override
    public ExperimentsConfig map(ExperimentsResponse response) {
        return toExperimentsModel(response);
    }

    /**
     * A null response is not rejected here: each experiment becomes null and is still passed to
     * its mapper, so how a missing experiment is treated rests with each mapper's filter.
     */
    public ExperimentsConfig toExperimentsModel(ExperimentsResponse response) {
        CfbSignalStrength signalStrength = response == null ? null : response.getCfbSignalStrength();
        AppKeepAlive keepAlive = response == null ? null : response.getAppKeepAlive();
        AutoCallFallback fallback = response == null ? null : response.getAutoCallFallback();

        SignalConfig signalConfig = signalMapper.toSignalModel(signalStrength);
        KeepAliveConfig keepAliveConfig = keepAliveMapper.toKeepAliveModel(keepAlive);
        ExperimentConfig fallbackConfig = fallbackMapper.toFallbackModel(fallback);

        return new ExperimentsConfig(signalConfig, keepAliveConfig, fallbackConfig);
    }
}
