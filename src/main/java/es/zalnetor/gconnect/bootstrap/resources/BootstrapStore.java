/*
 * Store of BootstrapStrings, which BootstrapResources looks up by type through the injector.
 */
package es.zalnetor.gconnect.bootstrap.resources;

import es.zalnetor.gconnect.api.models.BootstrapStrings;

public interface BootstrapStore extends Store<BootstrapStrings> {
}
