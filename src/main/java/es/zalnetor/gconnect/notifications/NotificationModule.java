/*
 * Wires the notification interfaces to their implementations for dependency injection. configure()
 * binds each interface to one concrete manager and picks the notification builder from the running
 * platform version. provideContactPhotoLoader supplies the photo loader that the call manager
 * injects.
 */
package es.zalnetor.gconnect.notifications;

import android.app.Application;
import android.os.Build;

import com.squareup.picasso.Picasso;
import com.google.inject.Provides;

import es.zalnetor.gconnect.notifications.impl.BaseNotificationManager;
import es.zalnetor.gconnect.notifications.impl.CallNotificationManager;
import es.zalnetor.gconnect.notifications.impl.ContactPhotoLoader;
import es.zalnetor.gconnect.notifications.impl.EventNotificationManager;
import es.zalnetor.gconnect.notifications.impl.HexCodeDecoder;
import es.zalnetor.gconnect.notifications.impl.LegacyNotificationBuilder;
import es.zalnetor.gconnect.notifications.impl.LogoutNotificationManager;
import es.zalnetor.gconnect.notifications.impl.WearNotifier;
import es.zalnetor.gconnect.platform.robo.ConnectAbstractModule;

import roboguice.inject.ContextSingleton;

public class NotificationModule extends ConnectAbstractModule {

    public NotificationModule(Application context) {
        super(context);
    }

    @Override
    protected void configure() {
        bind(NotificationClearer.class).to(BaseNotificationManager.class);
        bind(EventNotifier.class).to(EventNotificationManager.class);
        bind(CallNotifier.class).to(CallNotificationManager.class);
        // ContextSingleton scope keeps one LogoutNotificationManager per context. The other
        // bindings carry no scope, so Guice creates a new instance for each injection.
        bind(LogoutNotifier.class).to(LogoutNotificationManager.class).in(ContextSingleton.class);
        // The version check runs once, when the module is configured: API level 16 (Jelly Bean) or
        // higher gets WearNotifier, older devices get LegacyNotificationBuilder.
        bind(NotificationBuilder.class).to(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? WearNotifier.class : LegacyNotificationBuilder.class);
        bind(HexCodeMapper.class).to(HexCodeDecoder.class);
    }

    @Provides
    public ContactPhotoLoader provideContactPhotoLoader(Picasso client) {
        return new ContactPhotoLoader(client);
    }

}
