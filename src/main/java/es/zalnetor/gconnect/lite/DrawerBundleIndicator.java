/*
 * Runtime-retained injection qualifier that tells apart one of two BundleIndicator bindings of the
 * same type.
 */
package es.zalnetor.gconnect.lite;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface DrawerBundleIndicator {
}
