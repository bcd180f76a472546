/*
 * Derives the keep-alive Timeout from an ExperimentsResponse by running the whole
 * ExperimentsMapper and keeping only the keep-alive part.
 */
package es.zalnetor.gconnect.experiments.mapping;

import es.zalnetor.gconnect.api.models.experiments.ExperimentsResponse;
import es.zalnetor.gconnect.experiments.model.KeepAliveConfig;
import es.zalnetor.gconnect.model.Mapper;
import es.zalnetor.tu.request.Timeout;

import javax.inject.Inject;

public final class KeepAlivePeriodMapper implements Mapper<Timeout, ExperimentsResponse> {
    private final ExperimentsMapper experimentsMapper;

    @Inject
    public KeepAlivePeriodMapper(ExperimentsMapper experimentsMapper) {
        this.experimentsMapper = experimentsMapper;
    }

    @Override
    public Timeout map(ExperimentsResponse response) {
        return toKeepAlivePeriod(response);
    }

    /**
     * All three experiments are mapped on each call even though only the period is read; when the
     * keep-alive gate rejects the experiment, the Timeout gets period 0.
     */
    public Timeout toKeepAlivePeriod(ExperimentsResponse response) {
        KeepAliveConfig keepAliveConfig = experimentsMapper.toExperimentsModel(response)
                .getKeepAliveConfig();
        return new Timeout(keepAliveConfig.getPeriod());
    }

}
