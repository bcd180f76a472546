package es.zalnetor.gconnect.storage.encryption;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/** The app-wide cipher, keyed by the package name (user preferences). */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface PackageEncrypted {}
