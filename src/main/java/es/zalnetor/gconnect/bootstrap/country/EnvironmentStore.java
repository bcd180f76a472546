/*
 * Storage contract for the environment list, the chosen environment, and the country list and STM
 * url that derive from that choice.
 */
package es.zalnetor.gconnect.bootstrap.country;

import java.util.List;

public interface EnvironmentStore {
    List<EnvironmentInfo> getEnvironments();

    void selectEnvironment(EnvironmentInfo env);

    void saveEnvironments(List<EnvironmentInfo> remoteEnvironments);

    void applyStmUrl();

    List<String> getSelectedCountries();
}
