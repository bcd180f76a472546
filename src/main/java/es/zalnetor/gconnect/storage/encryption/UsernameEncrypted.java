package es.zalnetor.gconnect.storage.encryption;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/** The per-user cipher, keyed by the user's MSISDN (database backups). */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface UsernameEncrypted {}
