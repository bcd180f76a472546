package es.zalnetor.gconnect.api;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier to mark authenticated REST calls. Used internally to obtain
 * authenticated REST adapters in {@link es.zalnetor.gconnect.api.ApiModule}.
 */

@Qualifier
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface Authenticated {
}
