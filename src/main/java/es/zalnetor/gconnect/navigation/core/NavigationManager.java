/*
 * Turns a NavigationOptions object into a runnable NavigationAction. It compares the interfaces
 * that the object's own class declares against a fixed list of ReflectiveHandlerFactory entries,
 * one per options interface. The constructor builds that list once. navigate rejects null and
 * delegates to findHandler, which returns the handler from the first matching factory. Nothing is
 * launched until the caller calls execute on the result.
 */
package es.zalnetor.gconnect.navigation.core;

import android.support.v7.app.AppCompatActivity;

import es.zalnetor.gconnect.navigation.request.handler.ActivityHandler;
import es.zalnetor.gconnect.navigation.request.handler.ActivityResultHandler;
import es.zalnetor.gconnect.navigation.request.handler.DialogHandler;
import es.zalnetor.gconnect.navigation.request.handler.FragmentHandler;
import es.zalnetor.gconnect.navigation.request.handler.FragmentResultHandler;
import es.zalnetor.gconnect.navigation.request.handler.IntentActivityHandler;
import es.zalnetor.gconnect.navigation.request.handler.ReflectiveHandlerFactory;
import es.zalnetor.gconnect.navigation.request.handler.RequestActivityHandler;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import roboguice.inject.ContextSingleton;

/*
    Manager class, retrieves the corresponding NavigationHandler for the
    NavigationOptions object that wants to be followed.
 */
@ContextSingleton
public final class NavigationManager {

    /**
     * Built once in the constructor and only read afterwards; its order decides which handler
     * wins.
     */
    private final List<NavigationHandlerFactory> handlers;
    /**
     * Every handler receives this activity, and its Intent or fragment transaction runs against
     * it.
     */
    private final AppCompatActivity activity;

    @Inject
    public NavigationManager(AppCompatActivity activity) {
        this.activity = activity;
        List<NavigationHandlerFactory> factories = new ArrayList<>();
        // findHandler's outer loop walks factories in this order. For example, a class that
        // directly declares both DialogOptions and FragmentOptions gets DialogHandler, because
        // that entry comes first.
        factories.add(new ReflectiveHandlerFactory<>(ActivityOptions.class, ActivityHandler.class));
        factories.add(new ReflectiveHandlerFactory<>(RequestActivityOptions.class, RequestActivityHandler.class));
        factories.add(new ReflectiveHandlerFactory<>(IntentOptions.class, IntentActivityHandler.class));
        factories.add(new ReflectiveHandlerFactory<>(RequestIntentOptions.class, ActivityResultHandler.class));
        factories.add(new ReflectiveHandlerFactory<>(FragmentIntentOptions.class, FragmentResultHandler.class));
        factories.add(new ReflectiveHandlerFactory<>(DialogOptions.class, DialogHandler.class));
        factories.add(new ReflectiveHandlerFactory<>(FragmentOptions.class, FragmentHandler.class));
        handlers = factories;
    }

    /**
     * The returned action may do nothing at all, because createHandler falls back to a no-op when
     * it cannot build the handler reflectively.
     */
    public NavigationAction navigate(NavigationOptions options) {
        if (options != null) {
            return findHandler(options);
        } else {
            throw new UnsupportedOperationException(" options can't be null");
        }
    }

    /**
     * Method to search the handler associated to the received options.
     *
     * @param options NavigationOptions to check
     * @return NavigationAction built for the first handler matching an interface of the options
     * @throws UnsupportedOperationException Handler not found for the options
     */
    private NavigationAction findHandler(NavigationOptions options) {
        // getInterfaces lists only the interfaces the concrete class names itself, not
        // super-interfaces or those of its superclasses. For example,
        // RequestActivityOptionsBuilder yields just RequestActivityOptions, so it matches
        // RequestActivityHandler rather than ActivityHandler.
        Class<?>[] interfaces = options.getClass().getInterfaces();
        for (NavigationHandlerFactory factory : handlers) {
            for (Class<?> i : interfaces) {
                // The match is exact equality inside ReflectiveHandlerFactory.handles, so subtypes
                // never match a factory for their parent interface.
                if (factory.handles(i)) {
                    return factory.createHandler(activity, options);
                }
            }
        }

        // Reached when none of the directly declared interfaces equals a registered one, e.g. a
        // class that implements only NavigationOptions.
        throw new UnsupportedOperationException("handler not found for options :" + options.getClass().getSimpleName());
    }
}
