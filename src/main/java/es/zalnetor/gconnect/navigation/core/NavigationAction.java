/*
 * A prepared navigation step; nothing happens until execute is called.
 */
package es.zalnetor.gconnect.navigation.core;

public interface NavigationAction {
	void execute();
}
