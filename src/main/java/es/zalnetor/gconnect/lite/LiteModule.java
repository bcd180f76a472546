package es.zalnetor.gconnect.lite;

import android.app.Application;
import android.content.Context;

import com.google.inject.Provides;

import es.zalnetor.gconnect.conversation.single.view.ContactCardListener;
import es.zalnetor.gconnect.lite.ui.BundleIndicator;
import es.zalnetor.gconnect.lite.ui.DrawerBundleIndicatorDecorator;
import es.zalnetor.gconnect.lite.ui.InCallBundleIndicatorDecorator;
import es.zalnetor.gconnect.lite.ui.LiteConversationViralizationDecorator;
import es.zalnetor.gconnect.platform.robo.ConnectAbstractModule;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

import roboguice.RoboGuice;

/**
 * Provides lite decorators when the profile reports isLite, and each type's EMPTY implementation
 * otherwise.
 */
public class LiteModule extends ConnectAbstractModule {
    public LiteModule(Application application) {
        super(application);
    }

    @Override
    protected void configure() {
    }

    /**
     * These providers are unscoped, so Guice runs each of them on every injection. A change in
     * isLite therefore affects later injections.
     */
    @Provides
    @InCallBundleIndicator
    public BundleIndicator provideInCallIndicator(Context context, UserProfileStore liteRouter) {
        if (liteRouter.isLite()) {
            // The decorator is obtained from the context's injector only on the lite path, so it
            // is never constructed otherwise.
            return RoboGuice.getInjector(context).getInstance(InCallBundleIndicatorDecorator.class);
        } else {
            return BundleIndicator.EMPTY;
        }
    }

    @Provides
    @DrawerBundleIndicator
    public BundleIndicator provideDrawerIndicator(Context context, UserProfileStore liteRouter) {
        if (liteRouter.isLite()) {
            return RoboGuice.getInjector(context).getInstance(DrawerBundleIndicatorDecorator.class);
        } else {
            return BundleIndicator.EMPTY;
        }
    }

    @Provides
    public ContactCardListener provideConversationViralization(Context context, UserProfileStore liteRouter) {
        if (liteRouter.isLite()) {
            return RoboGuice.getInjector(context).getInstance(LiteConversationViralizationDecorator.class);
        } else {
            return ContactCardListener.EMPTY;
        }
    }
}
