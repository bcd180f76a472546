/*
 * Supplies a NavigationOptions object through getOptions.
 */
package es.zalnetor.gconnect.navigation.core;

public interface OptionsProvider {
	NavigationOptions getOptions();
}
