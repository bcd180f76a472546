/*
 * Guice module that supplies Android platform services and app-wide objects to RoboGuice
 * injection. configure binds interfaces to implementations and picks the media button controller
 * by SDK level. The @Provides methods build the rest: a default Picasso on a shared LRU cache, a
 * media-sharing Picasso that logs failures, a Bluetooth adapter that may be null, the SCO manager
 * chosen from it, per-activity action bar and orientation helpers, and wrappers for notifications,
 * SMS and app state. Singleton providers give one instance per injector, and unscoped ones build a
 * new object for each injection.
 */
package es.zalnetor.gconnect.platform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.telephony.SmsManager;

import com.google.inject.Injector;
import com.google.inject.Provides;
import com.squareup.otto.Bus;
import com.squareup.picasso.Cache;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import es.zalnetor.appstate.AppStateSource;
import es.zalnetor.gconnect.analytics.Analytics;
import es.zalnetor.gconnect.contacts.numberlist.ui.ContactNumberListActivity;
import es.zalnetor.gconnect.conversation.composer.legacy.ComposerActivity;
import es.zalnetor.gconnect.conversation.groups.composer.GroupComposerActivity;
import es.zalnetor.gconnect.conversation.groups.ui.GroupConversationActivity;
import es.zalnetor.gconnect.conversation.single.ui.ConversationMaterialActivity;
import es.zalnetor.gconnect.media.MediaFiles;
import es.zalnetor.gconnect.media.sharing.camera.CameraPickerActivity;
import es.zalnetor.gconnect.platform.bluetooth.BaseMediaButtonController;
import es.zalnetor.gconnect.platform.bluetooth.BluetoothScoManager;
import es.zalnetor.gconnect.platform.bluetooth.MediaButtonController;
import es.zalnetor.gconnect.platform.bluetooth.MediaSessionButtonController;
import es.zalnetor.gconnect.platform.bluetooth.NoOpScoManager;
import es.zalnetor.gconnect.platform.bluetooth.ScoManager;
import es.zalnetor.gconnect.platform.robo.ConnectAbstractModule;
import es.zalnetor.gconnect.platform.ui.NoOpOrientationController;
import es.zalnetor.gconnect.platform.ui.OrientationPolicy;
import es.zalnetor.gconnect.platform.ui.PortraitOrientationController;
import es.zalnetor.gconnect.platform.ui.actionbar.ActionBarControl;
import es.zalnetor.gconnect.platform.ui.actionbar.AppCompatActionBarControl;
import es.zalnetor.gconnect.platform.wakelock.PartialWakeLock;
import es.zalnetor.gconnect.platform.wakelock.ProximityWakeLockController;
import es.zalnetor.gconnect.platform.wakelock.WakeLockController;
import es.zalnetor.gconnect.platform.wakelock.WakeLockToggle;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.DefaultPersistence;
import es.zalnetor.gconnect.util.DeviceUtils;
import es.zalnetor.gconnect.widget.contact.ContactWidgetController;
import es.zalnetor.gconnect.widget.contact.ContactWidgetControllerImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

import roboguice.RoboGuice;
import roboguice.inject.ContextSingleton;
import roboguice.inject.RoboInjector;

/**
 * Android specific module.
 */
public class AndroidModule extends ConnectAbstractModule {

    public AndroidModule(Application application) {
        super(application);
    }

    @Override
    protected void configure() {
        bind(WakeLockToggle.class).to(PartialWakeLock.class);
        // One proximity wake lock controller is shared by every injection point.
        bind(WakeLockController.class).to(ProximityWakeLockController.class).in(Singleton.class);

        // Below Lollipop the base media button controller is used, and on Lollipop and later the
        // MediaSession-based one.
        Class<? extends MediaButtonController> clz =
                Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                        ? BaseMediaButtonController.class
                        : MediaSessionButtonController.class;

        bind(MediaButtonController.class).to(clz).in(Singleton.class);
        // Every request for Bus resolves to the single DefaultPersistence instance.
        bind(Bus.class).to(DefaultPersistence.class).in(Singleton.class);
        bind(ContactWidgetController.class).to(ContactWidgetControllerImpl.class);
    }

    @Provides
    public ReceiverRegistry provideBroadcastRegistrar(Context context) {
        // Unscoped, so each injection gets its own registrar over the injected context.
        return new BroadcastRegistrar(context);
    }

    @Provides @Singleton
    public Downloader provideDownloader(Context context) {
        return new OkHttpDownloader(context);
    }

    @Provides @Singleton
    public Analytics provideAnalytics() {
        return new Analytics();
    }

    @Provides @Singleton
    public Picasso providePicasso(Downloader downloader, Context context, Cache cache) {
        // The Downloader and Cache here are this module's singletons, so every user of the default
        // Picasso shares one memory cache.
        Picasso.Builder builder = new Picasso.Builder(context);
        // The shared memory cache, which contacts' AvatarPresenterImpl clears on contact changes.
        builder.memoryCache(cache);
        builder.downloader(downloader);
        return builder.build();
    }

    @Provides @Singleton
    public Cache provideImageCache(Context context) {
        return new LruCache(context);
    }

    @Provides @MediaSharing @Singleton
    public Picasso provideMediaSharingPicasso(final Context context) {
        // Qualified with @MediaSharing, so only injection points carrying that annotation receive
        // this instance. It keeps Picasso's default cache and downloader.
        Picasso.Builder builder = new Picasso.Builder(context);
        builder.listener(new Picasso.Listener() {

            @Override
            public final void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {
                AppLog.logException("Picasso", "onImageLoadFailed: " + uri, e);
                // Only I/O failures delete the file and its thumbnail at the URI's path, and other
                // errors are just logged.
                if (e instanceof IOException) {
                    MediaFiles.deleteWithThumbnail(uri.getPath());
                }
            }

        });
        return builder.build();
    }

    @Provides
    public NotificationManagerCompat provideNotificationManager(Context context) {
        // Unscoped, so each injection wraps the system notification manager again for the given
        // context.
        return NotificationManagerCompat.from(context);
    }

    @Provides @SuppressLint("NewApi") @Nullable
    public BluetoothAdapter provideBluetoothAdapter(Context context) {
        // BluetoothManager does not exist before API 18, so older devices use the static default
        // adapter.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            return BluetoothAdapter.getDefaultAdapter();

        BluetoothManager bluetoothManager =
                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Null when the device has no Bluetooth service, and getAdapter itself may also return
        // null.
        return bluetoothManager == null ? null : bluetoothManager.getAdapter();
    }

    @Provides @Singleton
    public ScoManager provideBluetoothBinding(Injector injector,
                                              @Nullable BluetoothAdapter bluetoothAdapter) {
        // No adapter means the no-op SCO manager is used. The injector builds either class with
        // its own dependencies.
        Class<? extends ScoManager> aClass =
                bluetoothAdapter != null ? BluetoothScoManager.class : NoOpScoManager.class;
        return injector.getInstance(aClass);
    }

    @Provides @ContextSingleton
    public AppCompatActivity provideAppCompatActivity(Activity a) {
        // The current activity must be an AppCompatActivity, otherwise the cast throws
        // ClassCastException.
        return (AppCompatActivity) a;
    }

    @Provides @ContextSingleton
    public ActionBarControl provideUiAdapter(AppCompatActivity activity) {
        return new AppCompatActionBarControl(activity);
    }

    @Provides
    public OrientationPolicy provideActivityUi(Activity a) {
        RoboInjector i = RoboGuice.getInjector(a);
        // These screens may rotate freely. The match is on the exact class, so subclasses of these
        // are not included.
        List<Class> allowedList = new ArrayList<Class>() {
            {
                add(GroupConversationActivity.class);
                add(ComposerActivity.class);
                add(GroupComposerActivity.class);
                add(ContactNumberListActivity.class);
                add(ConversationMaterialActivity.class);
                add(CameraPickerActivity.class);
            }
        };

        if(allowedList.contains(a.getClass())) {
            return i.getInstance(NoOpOrientationController.class); //don't restrict orientation
        } else {
            if (DeviceUtils.isTablet(a)) { //but lock the rest in phones
                return i.getInstance(NoOpOrientationController.class);
            }
            // For example, an activity not on the list gets the portrait controller on a phone and
            // the no-op one on a tablet.
            return i.getInstance(PortraitOrientationController.class);
        }
    }

    @Provides
    public LinearLayoutManager provideLinearLayoutManager(Context context) {
        // A fresh layout manager is made for each injection, since a layout manager can be
        // attached to only one RecyclerView.
        return new LinearLayoutManager(context);
    }

    @Provides
    public SmsManager provideSmsManager() {
        // Returns the SmsManager for the default subscription.
        return SmsManager.getDefault();
    }

    @Provides @Singleton
    public AppStateProvider provideAppStateTracker(Application application) {
        // Wraps the AppStateSource obtained for the application in one shared AppStateProvider.
        AppStateSource appStateSource = AppStateSource.getInstance(application);
        return new AppStateProvider(appStateSource);
    }

}
