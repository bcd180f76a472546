package es.zalnetor.gconnect.settings;

import static es.zalnetor.gconnect.AppHost.await;
import static es.zalnetor.gconnect.AppHost.nextActivity;
import static es.zalnetor.gconnect.contacts.ContactsHost.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.preference.Preference;
import android.provider.Telephony;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.bootstrap.SplashActivity;
import es.zalnetor.gconnect.bootstrap.login.ui.SuspendedActivity;
import es.zalnetor.gconnect.contacts.ContactsHost;
import es.zalnetor.gconnect.navigation.drawer.DrawerTest;
import es.zalnetor.gconnect.networking.hotspots.material.list.ui.MaterialHotSpotActivity;
import es.zalnetor.gconnect.networking.switcher.Switcher;
import es.zalnetor.gconnect.rtc.ConnectRtcService;
import es.zalnetor.gconnect.rtc.RtcHost;
import es.zalnetor.gconnect.settings.sound.SoundActivity;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import roboguice.RoboGuice;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Application application = RuntimeEnvironment.getApplication();

    /** The settings screen, opened from the drawer of a user signed in to the timeline. */
    public static Activity openSettings(Application application, String number) throws InterruptedException {
        Activity timeline = ContactsHost.signInToTimeline(application, number);
        Activity settings = ContactsHost.openFromDrawer(timeline, R.id.navigation_drawer_item_settings);
        frames(settings, 10);
        return settings;
    }

    /** The setting with this key, as the screen lists it. */
    public static Preference setting(Activity settings, int key) {
        ListView list = settings.findViewById(android.R.id.list);
        String wanted = settings.getString(key);
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            Preference preference = (Preference) list.getAdapter().getItem(position);
            if (wanted.equals(preference.getKey())) {
                return preference;
            }
        }
        return null;
    }

    /** Scrolls the setting's row into view and taps it. */
    public static void tap(Activity settings, int key) {
        ListView list = settings.findViewById(android.R.id.list);
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            if (list.getAdapter().getItem(position) == setting(settings, key)) {
                list.setSelection(position);
                frames(settings, 5);
                View row = list.getChildAt(position - list.getFirstVisiblePosition());
                list.performItemClick(row, position, list.getAdapter().getItemId(position));
                frames(settings, 2);
                return;
            }
        }
        throw new AssertionError("no setting " + settings.getString(key));
    }

    /** The switch, once the app has settled it (enabled again). */
    private static SwitchPreference settled(Activity settings, int key) {
        frames(settings, 1);
        SwitchPreference preference = (SwitchPreference) setting(settings, key);
        return preference.isEnabled() ? preference : null;
    }

    /** Priority ringing, voicemail and text notifications are set at the backend. */
    @Test
    public void backendSwitchesReachTheBackend() throws Exception {
        String number = "+34600760001";
        Activity settings = openSettings(application, number);
        BackendServer.User user = AppHost.backend().getUser(number);
        String deviceId = RoboGuice.getInjector(application).getInstance(DeviceInfo.class).getDeviceId();
        assertEquals("PS", user.priRinging);

        tap(settings, R.string.key_fallback);
        assertTrue(await(() -> settled(settings, R.string.key_fallback)).isChecked());
        assertEquals("CS", user.priRinging);

        assertTrue(((SwitchPreference) setting(settings, R.string.key_voicemail)).isChecked());
        tap(settings, R.string.key_voicemail);
        assertFalse(await(() -> settled(settings, R.string.key_voicemail)).isChecked());
        assertFalse(user.voicemail);

        tap(settings, R.string.key_notification);
        assertFalse(await(() -> settled(settings, R.string.key_notification)).isChecked());
        JsonObject device = user.devices.get(deviceId);
        assertFalse(device.get("push_sms").getAsBoolean());
        assertFalse(RoboGuice.getInjector(application).getInstance(PreferenceStore.class).isSmsNotificationEnabled());
    }

    /** Calls over mobile data: the switch turns calling on in the core while on 3G. */
    @Test
    public void cellularDataCallingReachesTheCore() throws Exception {
        RtcHost.newProcess(application);
        RtcHost.onMobile(application, TelephonyManager.NETWORK_TYPE_HSPAP);
        Activity settings = openSettings(application, "+34600760002");
        ServiceController<ConnectRtcService> service = RtcHost.createStartedService(application);
        Switcher switcher = RtcHost.injector(application).getInstance(Switcher.class);
        await(() -> switcher.getStatus() == Switcher.Status.TEXT_ONLY ? true : null);

        tap(settings, R.string.key_cellular_data_calling);
        assertTrue(await(() -> settled(settings, R.string.key_cellular_data_calling)).isChecked());
        await(() -> switcher.getStatus() == Switcher.Status.CALL_TEXT ? true : null);
        service.destroy();
    }

    /** Default SMS app: the system is asked, and its answer locks the switch on. */
    @Test
    public void defaultSmsSwitchAsksTheSystem() throws Exception {
        Activity settings = openSettings(application, "+34600760003");

        tap(settings, R.string.key_native_sms);
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT, request.intent.getAction());
        assertEquals(application.getPackageName(), request.intent.getStringExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME));
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        frames(settings, 2);

        assertTrue(((SwitchPreference) setting(settings, R.string.key_native_sms)).isChecked());
        assertFalse(setting(settings, R.string.key_notification).isEnabled());
    }

    /** The hotspots and sound rows open their screens. */
    @Test
    public void hotspotsAndSoundOpenTheirScreens() throws Exception {
        Activity settings = openSettings(application, "+34600760004");

        tap(settings, R.string.key_hotspot);
        assertEquals(MaterialHotSpotActivity.class, nextActivity().getClass());
        tap(settings, R.string.key_sound);
        assertEquals(SoundActivity.class, nextActivity().getClass());
    }

    /** Leaving the hotspots screen stops the Wi-Fi watch that it started. */
    @Test
    public void leavingTheHotspotsScreenStopsWatchingWifi() throws Exception {
        Activity settings = openSettings(application, "+34600760007");

        tap(settings, R.string.key_hotspot);
        Intent intent = await(() -> shadowOf(application).getNextStartedActivity());
        ActivityController<MaterialHotSpotActivity> hotspots = Robolectric.buildActivity(MaterialHotSpotActivity.class, intent).setup();
        assertTrue(watchesWifi());
        hotspots.pause().stop().destroy();
        assertFalse(watchesWifi());
    }

    private boolean watchesWifi() {
        for (ShadowApplication.Wrapper receiver : shadowOf(application).getRegisteredReceivers()) {
            if (receiver.getIntentFilter().hasAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                return true;
            }
        }
        return false;
    }

    /** Offline, a switch shows the network error and keeps what the backend holds. */
    @Test
    public void switchChangedOfflineShowsTheNetworkErrorAndStays() throws Exception {
        String number = "+34600760005";
        Activity settings = openSettings(application, number);
        AppHost.backend().setReachable(false);
        try {
            tap(settings, R.string.key_voicemail);
            assertTrue(await(() -> settled(settings, R.string.key_voicemail)).isChecked());
            MaterialDialog error = DrawerTest.dialog();
            assertEquals(settings.getString(R.string.error_network_unavailable), error.getContentView().getText().toString());
        } finally {
            AppHost.backend().setReachable(true);
        }
        assertTrue(AppHost.backend().getUser(number).voicemail);
    }

    /**
     * A suspended account's change is answered 410: the app shows the suspended screen, whose
     * logout restarts the app at the splash.
     */
    @Test
    public void suspendedAccountIsSentToTheSuspendedScreen() throws Exception {
        String number = "+34600760006";
        Activity settings = openSettings(application, number);
        AppHost.backend().getUser(number).status = "SUSPENDED";

        tap(settings, R.string.key_fallback);
        Activity suspended = nextActivity();
        assertEquals(SuspendedActivity.class, suspended.getClass());
        AppHost.refuseRestartExit();
        suspended.findViewById(R.id.account_suspended_logout).performClick();
        assertEquals(SplashActivity.class.getName(), AppHost.followRestart().getComponent().getClassName());
    }
}
