/*
 * Options for an explicit Activity launch, which ActivityHandler carries out.
 */
package es.zalnetor.gconnect.navigation.core;

public interface ActivityOptions extends NavigationOptions {
	boolean isAnimated();
	Class getActivityClass();
	int getFlags();
	boolean isNewTask();
}
