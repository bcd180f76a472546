/*
 * Feeds the EndpointInterceptor the address from PreferenceStore.getEvsUrl, read again on every
 * request, so a changed preference applies from the next call.
 */
package es.zalnetor.gconnect.api.interceptors.service;

import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import javax.inject.Inject;

public class EvsServiceEndpointInterceptor extends EndpointInterceptor {

    private final PreferenceStore prefs;

    @Inject
    public EvsServiceEndpointInterceptor(PreferenceStore prefs) {
        this.prefs = prefs;
    }

    @Override
    protected String getUrl() {
        return prefs.getEvsUrl();
    }
}
