package es.zalnetor.gconnect.storage.preferences;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/** The plain "persistent_preferences" file, kept across logouts. */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface PersistedPreferences {}
