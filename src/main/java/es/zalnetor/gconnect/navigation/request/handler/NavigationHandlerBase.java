/*
 * Common base for the handlers: it stores the activity and typed options that execute reads.
 * ReflectiveHandlerFactory calls subclass constructors taking (AppCompatActivity, options
 * interface).
 */
package es.zalnetor.gconnect.navigation.request.handler;

import android.support.v7.app.AppCompatActivity;

import es.zalnetor.gconnect.navigation.core.NavigationAction;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;

public abstract class NavigationHandlerBase<T extends NavigationOptions> implements NavigationAction {

	protected AppCompatActivity activity;
	protected T options;


	public NavigationHandlerBase(AppCompatActivity activity, T options) {
		this.activity = activity;
		this.options = options;
	}
}
