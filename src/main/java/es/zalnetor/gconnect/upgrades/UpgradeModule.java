/*
 * Wires the upgrade classes into RoboGuice: one version store for the app, one action provider per
 * context, and per-context choices of action and prompt. A mandatory current version leads to
 * UpgradeNavigator; otherwise the action is an UpgradeListener. That listener is the optional
 * prompt inside a ConnectActivity and the mandatory prompt in any other activity.
 */
package es.zalnetor.gconnect.upgrades;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.google.inject.Provides;

import es.zalnetor.gconnect.platform.robo.ConnectAbstractModule;
import es.zalnetor.gconnect.platform.ui.ConnectActivity;

import javax.inject.Singleton;

import roboguice.RoboGuice;
import roboguice.inject.ContextSingleton;
import roboguice.inject.RoboInjector;

/**
 * Module for providing dependencies related to app upgrades
 */

public class UpgradeModule extends ConnectAbstractModule {

    public UpgradeModule(Application app) {
        super(app);
    }

    @Override
    protected void configure() {
        // The store must be a singleton, since UpgradeInfoHandler writes the current version into
        // it and UpgradeChecker reads it back.
        bind(UpgradeVersionStore.class).in(Singleton.class);
        bind(UpgradeActionProvider.class).in(ContextSingleton.class);
    }

    @Provides
    @ContextSingleton
    public UpgradeAction provideUpgradeAction(Context context, UpgradeVersionStore store) {
        RoboInjector injector = RoboGuice.getInjector(context);
        // Because the result is context-scoped, the choice is made once per context, and that
        // context keeps it even if the stored mandatory flag changes later.
        return store.getCurrentVersion().isMandatory() ? injector.getInstance
                (UpgradeNavigator.class) : injector.getInstance(UpgradeListener.class);
    }

    @Provides
    @ContextSingleton
    public UpgradeListener provideUpgradePrompt(Activity activity) {
        RoboInjector injector = RoboGuice.getInjector(activity);
        return activity instanceof ConnectActivity ? injector.getInstance(OptionalUpgradePrompt
                .class) : injector.getInstance(MandatoryUpgradePrompt.class);
    }
}
