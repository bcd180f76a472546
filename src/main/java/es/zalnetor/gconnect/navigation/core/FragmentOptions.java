/*
 * Settings that FragmentHandler reads to replace a container's fragment.
 */
package es.zalnetor.gconnect.navigation.core;

public interface FragmentOptions extends NavigationOptions {
	boolean isAddToBackStack();
	int getContainerId();
	Class getFragmentClass();
	String getTag();
	boolean isAnimated();
}
