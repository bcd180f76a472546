/*
 * Guice qualifier that selects the media-sharing Picasso, and runtime retention lets the injector
 * read it.
 */
package es.zalnetor.gconnect.platform;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface MediaSharing {
}
