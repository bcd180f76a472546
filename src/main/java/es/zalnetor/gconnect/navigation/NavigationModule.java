/*
 * Guice module for the navigation layer. configure binds nothing; the drawer's item-action map and
 * the navigation OptionsSupplier are supplied through @Provides methods instead.
 */
package es.zalnetor.gconnect.navigation;

import android.app.Application;

import com.google.inject.Provides;

import es.zalnetor.gconnect.ani.DefaultSmsPromotion;
import es.zalnetor.gconnect.navigation.core.OptionsSupplier;
import es.zalnetor.gconnect.navigation.builders.SmsWarningNavigationBuilder;
import es.zalnetor.gconnect.navigation.builders.SuspendedNavigationBuilder;
import es.zalnetor.gconnect.navigation.drawer.items.ItemActionMap;
import es.zalnetor.gconnect.navigation.drawer.items.ItemActionMapBuilder;
import es.zalnetor.gconnect.platform.robo.ConnectAbstractModule;

public class NavigationModule extends ConnectAbstractModule {
    public NavigationModule(Application application) {
        super(application);
    }

    @Override
    protected void configure() {
    }

    @Provides
    public ItemActionMap provideItemActionMap(ItemActionMapBuilder builder) {
        // The method has no scope annotation, so the builder produces a new map for each
        // injection.
        return builder.build();
    }

    @Provides
    public OptionsSupplier provideNavigationStrategy(DefaultSmsPromotion aniChecker) {
        // The strategy is chosen per injection: SmsWarningNavigationBuilder when checkDefaultSms()
        // returns true, otherwise SuspendedNavigationBuilder.
        if (aniChecker.checkDefaultSms()) {
            return new SmsWarningNavigationBuilder();
        }
        return new SuspendedNavigationBuilder();
    }
}
