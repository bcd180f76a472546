/*
 * Fetches bootstrap strings from the API and saves them into the BootstrapStore, unless the stored
 * country code rules the fetch out.
 */
package es.zalnetor.gconnect.bootstrap.resources.cache;

import es.zalnetor.gconnect.api.adapters.ResourcesAdapter;
import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.models.BootstrapStrings;
import es.zalnetor.gconnect.bootstrap.resources.BootstrapStore;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

public class BootstrapUpdater {
    private static final String tag = BootstrapUpdater.class.getName();
    private final ResourcesAdapter resourcesAdapter;
    private final BootstrapStore bootstrapStore;
    private final PreferenceStore preferences;

    @Inject 
    public BootstrapUpdater(ResourcesAdapter resourcesAdapter, BootstrapStore bootstrapStore, PreferenceStore preferences) {
        this.resourcesAdapter = resourcesAdapter;
        this.bootstrapStore = bootstrapStore;
        this.preferences = preferences;
    }

    public void update() throws ApiException {
    	AppLog.logWithArgs(tag, "update");
        // When the stored country code equals "ZZ", nothing is fetched and the saved
        // strings stay as they are.
        if (!"ZZ".equals(preferences.getCountryCode())) {
            // An ApiException from the fetch propagates before save runs, so a failed fetch leaves
            // the previously stored strings in place.
            final BootstrapStrings strings = resourcesAdapter.create().bootstrap();
            bootstrapStore.save(strings);
        }
    }

}
