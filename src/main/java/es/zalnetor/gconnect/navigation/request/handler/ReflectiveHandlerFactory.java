/*
 * Pairs one options interface with one handler class and builds the handler by reflection. When
 * construction fails, it falls back to an action that does nothing.
 */
package es.zalnetor.gconnect.navigation.request.handler;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import es.zalnetor.gconnect.navigation.core.NavigationAction;
import es.zalnetor.gconnect.navigation.core.NavigationHandlerFactory;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;

/**
 * HandlerFactory implementation capable of building an instance of a configurable {@link NavigationAction}
 * being T {@link NavigationOptions} and N {@link NavigationAction}
 */
public final class ReflectiveHandlerFactory<T extends NavigationOptions, N extends NavigationAction> implements NavigationHandlerFactory {
	private Class<T> optionsClass;
	private Class<N> handlerClass;

	public ReflectiveHandlerFactory(final Class<T> optionsClass, final Class<N> handlerClass) {
		this.optionsClass = optionsClass;
		this.handlerClass = handlerClass;
	}

	@Override
	public final boolean handles(final Class<?> interfaceClass) {
		// Exact match only, so a subinterface such as RequestActivityOptions never matches a
		// factory registered for ActivityOptions.
		return this.optionsClass.equals(interfaceClass);
	}

	@Override
	public final NavigationAction createHandler(final Activity activity, final NavigationOptions options) {
		NavigationAction action = null;
		try {
			// The handler needs a public constructor with exactly these parameter types. A missing
			// constructor, an activity that is not an AppCompatActivity, or an exception thrown
			// inside the constructor all end in the catch.
			action = this.handlerClass.getConstructor(AppCompatActivity.class, this.optionsClass).newInstance(activity, options);
		} catch (final Exception e) {
			// The failure is silent: nothing is logged, and execute on the result does nothing.
			action = new NoOpNavigation();
		}
		return action;
	}

	private static final class NoOpNavigation implements NavigationAction {
		@Override
		public final void execute() {
		}
	}
}
