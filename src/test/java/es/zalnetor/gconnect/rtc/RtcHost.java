package es.zalnetor.gconnect.rtc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.google.inject.Injector;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.networking.switcher.RtcController;
import es.zalnetor.gconnect.networking.switcher.Switcher;
import es.zalnetor.tu.client.CoreBridge;
import es.zalnetor.tu.coresdk.tu;
import es.zalnetor.tu.network.NetworkMonitor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import roboguice.RoboGuice;

/**
 * What the RTC tests share: a signed-in user on a device with Wi-Fi (or mobile data), the app's
 * process-wide core bridge bound to this test's application, the RTC service started the way the
 * app starts it, and bounded waits for the core's callbacks.
 */
public final class RtcHost {

    private static final AtomicInteger USERS = new AtomicInteger(1000);

    private RtcHost() {
    }

    /**
     * A user signed in through the app (AppHost.signIn) on a device with Wi-Fi; returns the user's
     * number, one of its own for each test.
     */
    public static String setUp(Application application) {
        newProcess(application);
        Robolectric.setupContentProvider(EmptyAddressBook.class, ContactsContract.AUTHORITY);
        onWifi(application);
        String number = "+3460011" + USERS.incrementAndGet();
        try {
            AppHost.signIn(application, number);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return number;
    }

    public static Injector injector(Application application) {
        return RoboGuice.getInjector(application);
    }

    /**
     * Each test starts a new application, as a new process would. The core bridge is a process
     * singleton bound to the first application it saw: bind a new one to this test's.
     */
    public static void newProcess(Application application) {
        CoreBridge previous = ReflectionHelpers.getStaticField(CoreBridge.class, "instance");
        ExecutorService previousCore = previous == null ? null : ReflectionHelpers.getField(previous, "coreExecutor");
        if (previousCore != null) {
            // The previous process ends: its core is stopped (a failed test may have left it
            // running), and that stop runs before this process starts the core.
            previousCore.submit(tu::tu_stop);
            previousCore.shutdown();
            try {
                previousCore.awaitTermination(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ReflectionHelpers.setStaticField(CoreBridge.class, "instance", null);
        CoreBridge.getInstance().initialize(application, injector(application).getInstance(NetworkMonitor.class));
    }

    public static void onWifi(Application application) {
        setNetwork(application, ConnectivityManager.TYPE_WIFI);
    }

    public static void onMobile(Application application, int networkType) {
        shadowOf((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkType(networkType);
        setNetwork(application, ConnectivityManager.TYPE_MOBILE);
    }

    public static void offline(Application application) {
        setNetwork(application, -1);
    }

    /** The given network type connected and active, the others down (-1: all down). */
    private static void setNetwork(Application application, int connected) {
        ConnectivityManager connectivity = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = null;
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            boolean up = type == connected;
            NetworkInfo network = ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED
                    : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, up ? NetworkInfo.State.CONNECTED
                    : NetworkInfo.State.DISCONNECTED);
            shadowOf(connectivity).setNetworkInfo(type, network);
            active = up ? network : active;
        }
        shadowOf(connectivity).setActiveNetworkInfo(active);
    }

    /** Starts ConnectRtcService as the app's screens do (RtcServiceStarter), as Android would. */
    public static ServiceController<ConnectRtcService> startService(Application application) {
        injector(application).getInstance(RtcController.class).startRtcService();
        return createStartedService(application);
    }

    /** Creates the service that was asked for with startService, as Android would. */
    public static ServiceController<ConnectRtcService> createStartedService(Application application) {
        return Robolectric.buildService(ConnectRtcService.class, startedService(application, ConnectRtcService.class))
                .create().startCommand(0, 1);
    }

    /** As {@link #createStartedService(Application)}, then waits until the switcher shows the status. */
    public static ServiceController<ConnectRtcService> createStartedService(Application application, Switcher.Status shown)
            throws InterruptedException {
        ServiceController<ConnectRtcService> service = createStartedService(application);
        Switcher switcher = injector(application).getInstance(Switcher.class);
        AppHost.await(() -> switcher.getStatus() == shown);
        return service;
    }

    /** The next startService request for the given service; requests for other services are passed over. */
    public static Intent startedService(Application application, Class<?> service) {
        Intent intent = shadowOf(application).getNextStartedService();
        while (intent != null && !service.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(application).getNextStartedService();
        }
        if (intent == null) {
            throw new AssertionError(service.getSimpleName() + " was not started");
        }
        return intent;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A phone's contacts provider with an empty address book: no contacts, no photos. */
    public static final class EmptyAddressBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return new MatrixCursor(projection != null ? projection : new String[] {"_id"});
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
