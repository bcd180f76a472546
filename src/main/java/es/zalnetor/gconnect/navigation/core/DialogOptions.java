/*
 * Fragment options that NavigationManager routes to DialogHandler, not FragmentHandler.
 */
package es.zalnetor.gconnect.navigation.core;

public interface DialogOptions extends FragmentOptions {
}
