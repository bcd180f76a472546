/*
 * Runtime-kept injection qualifier that marks one binding apart from others of the same type.
 */
package es.zalnetor.gconnect.api.interceptors.service;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface ApiServiceInterceptor {
}
