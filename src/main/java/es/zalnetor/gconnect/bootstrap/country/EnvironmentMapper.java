/*
 * Converts API environment models into EnvironmentInfo, keeping only call countries that appear in
 * the supported-country array given at construction.
 */
package es.zalnetor.gconnect.bootstrap.country;

import es.zalnetor.gconnect.api.models.ApiEnvironment;
import es.zalnetor.gconnect.model.Mapper;

import java.util.Arrays;
import java.util.List;

public final class EnvironmentMapper implements Mapper {

    private final String[] supportedCountries;

    public EnvironmentMapper(String[] supportedCountries) {
        this.supportedCountries = supportedCountries;
    }

    @Override
    public final Object map(Object o) {
        return toEnvironmentInfo((ApiEnvironment) o);
    }

    public final EnvironmentInfo toEnvironmentInfo(ApiEnvironment env) {
        // keep only the call countries that are supported
        final List<String> callCountries = env.getCountries().getRelease();
        // retainAll filters the list returned by getRelease in place, and that same list object is
        // passed to EnvironmentInfo; for example release ["es","fr"] with supported ["es","co"]
        // leaves ["es"].
        callCountries.retainAll(Arrays.asList(supportedCountries));

        return new EnvironmentInfo(env.getName(),
                env.getGbe(),
                env.getEvs(),
                env.isProduction(),
                callCountries,
                env.getMedia(),
                env.getStm());
    }
}
