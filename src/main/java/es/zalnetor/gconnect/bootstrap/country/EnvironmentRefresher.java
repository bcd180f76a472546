/*
 * Contract for replacing the stored environments with a fresh list, failing with ApiException.
 */
package es.zalnetor.gconnect.bootstrap.country;

import es.zalnetor.gconnect.api.exceptions.ApiException;

public interface EnvironmentRefresher {
    void refresh() throws ApiException;
}
