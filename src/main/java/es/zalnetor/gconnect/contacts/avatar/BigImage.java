/*
 * Runtime-retained, documented injection qualifier that tells apart two bindings of the same type.
 */
package es.zalnetor.gconnect.contacts.avatar;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface BigImage {}
