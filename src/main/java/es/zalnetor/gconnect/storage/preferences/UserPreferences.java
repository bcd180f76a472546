package es.zalnetor.gconnect.storage.preferences;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/** The user's settings file: the default SharedPreferences, keys and values encrypted. */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface UserPreferences {}
