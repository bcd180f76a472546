/*
 * Registers the networking bindings with the injector: which implementation backs each hotspot,
 * cellular-data, RTC and switcher interface, and how long each instance lives. configure runs when
 * the module is installed; Singleton bindings share one instance across the app while
 * ContextSingleton ones share one per context.
 */
package es.zalnetor.gconnect.networking;

import android.app.Application;

import es.zalnetor.gconnect.networking.hotspots.HotSpotManager;
import es.zalnetor.gconnect.networking.hotspots.HotSpotPresenter;
import es.zalnetor.gconnect.networking.hotspots.HotSpotPresenterImpl;
import es.zalnetor.gconnect.networking.hotspots.WifiHotSpotManager;
import es.zalnetor.gconnect.networking.switcher.DefaultSwitcher;
import es.zalnetor.gconnect.networking.switcher.DndNotifier;
import es.zalnetor.gconnect.networking.switcher.DndNotifierImpl;
import es.zalnetor.gconnect.networking.switcher.RtcController;
import es.zalnetor.gconnect.networking.switcher.Switcher;
import es.zalnetor.gconnect.networking.switcher.SwitcherView;
import es.zalnetor.gconnect.networking.switcher.rtc.DndSync;
import es.zalnetor.gconnect.networking.switcher.rtc.RtcServiceStarter;
import es.zalnetor.gconnect.notifications.CellularDataNotifier;
import es.zalnetor.gconnect.notifications.impl.CellularDataNotificationManager;
import es.zalnetor.gconnect.platform.robo.ConnectAbstractModule;

import javax.inject.Singleton;

import roboguice.inject.ContextSingleton;

/**
 * Networking dependency injection module
 */
public class NetworkingModule extends ConnectAbstractModule {

    public NetworkingModule(Application app) {
        super(app);
    }

    @Override
    protected void configure() {
        // The presenter is shared per context, so each context gets its own, while the hotspot
        // manager on the next line is one instance for the whole app.
        bind(HotSpotPresenter.class).to(HotSpotPresenterImpl.class).in(ContextSingleton.class);
        bind(HotSpotManager.class).to(WifiHotSpotManager.class).in(Singleton.class);
        bind(CellularDataNotifier.class).to(CellularDataNotificationManager.class);
        bind(RtcController.class).to(RtcServiceStarter.class).in(ContextSingleton.class);
        // The concrete classes are scoped as singletons first, so the unscoped interface bindings
        // below resolve to those same shared instances.
        bind(DefaultSwitcher.class).in(Singleton.class);
        bind(DndNotifierImpl.class).in(Singleton.class);
        bind(Switcher.class).to(DefaultSwitcher.class);
        bind(DndNotifier.class).to(DndNotifierImpl.class);
        bind(SwitcherView.class).to(DndSync.class);
    }
}
