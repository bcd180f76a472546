package es.zalnetor.gconnect.navigation.core;

/**
 * Common parent of the navigation builders: build() returns the options to hand to
 * NavigationManager.navigate.
 */
public interface NavigationOptionsProvider {
	NavigationOptions build();
}
