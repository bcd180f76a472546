/*
 * Matches one options interface and builds the action that carries it out.
 */
package es.zalnetor.gconnect.navigation.core;

import android.app.Activity;

public interface NavigationHandlerFactory {
	boolean handles(Class<?> interfaceClass);
	NavigationAction createHandler(Activity activity, NavigationOptions options);
}
