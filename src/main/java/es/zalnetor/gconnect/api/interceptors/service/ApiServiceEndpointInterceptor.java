/*
 * Feeds the EndpointInterceptor the API address from PreferenceStore, read again on every request,
 * so a changed preference applies to the next call.
 */
package es.zalnetor.gconnect.api.interceptors.service;

import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import javax.inject.Inject;

public class ApiServiceEndpointInterceptor extends EndpointInterceptor {

    private final PreferenceStore prefs;

    @Inject
    public ApiServiceEndpointInterceptor(PreferenceStore prefs) {
        this.prefs = prefs;
    }

    @Override
    protected String getUrl() {
        return prefs.getApiUrl();
    }
}
