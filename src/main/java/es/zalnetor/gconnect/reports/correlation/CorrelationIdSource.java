/*
 * Supplies the correlation id for the event transport by reading the stored EVS URL and asking
 * CorrelationIdProvider for the id that belongs to it. The URL is read on every call, so a changed
 * preference takes effect on the next request.
 */
package es.zalnetor.gconnect.reports.correlation;

import es.zalnetor.gconnect.analytics.transport.EvsCorrelationIdProvider;
import es.zalnetor.gconnect.api.interceptors.CorrelationIdProvider;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import javax.inject.Inject;

public final class CorrelationIdSource implements EvsCorrelationIdProvider {

    private final PreferenceStore preferences;
    private final CorrelationIdProvider correlationIdProvider;

    @Inject public CorrelationIdSource(PreferenceStore preferences,
            CorrelationIdProvider correlationIdProvider) {
        this.preferences = preferences;
        this.correlationIdProvider = correlationIdProvider;
    }

    @Override public final String correlationId() {
        String serverPath = preferences.getEvsUrl();
        return correlationIdProvider.get(serverPath);
    }
}
