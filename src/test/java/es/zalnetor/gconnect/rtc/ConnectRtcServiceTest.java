package es.zalnetor.gconnect.rtc;

import static es.zalnetor.gconnect.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;
import com.google.inject.Injector;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.bootstrap.session.LogoutController;
import es.zalnetor.gconnect.networking.cdc.CdcManager;
import es.zalnetor.gconnect.networking.cdc.CdcNetworkType;
import es.zalnetor.gconnect.networking.switcher.RtcController;
import es.zalnetor.gconnect.networking.switcher.Switcher;
import es.zalnetor.gconnect.settings.ui.SettingsActivity;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.DeviceInfo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ConnectRtcServiceTest {

    private Application application;
    private Injector injector;
    private Switcher switcher;
    private String number;

    private ServiceController<ConnectRtcService> startSignedIn(Switcher.Status shown) throws InterruptedException {
        ServiceController<ConnectRtcService> service = RtcHost.startService(application);
        await(() -> switcher.getStatus() == shown);
        return service;
    }

    private void setUp() {
        application = RuntimeEnvironment.getApplication();
        number = RtcHost.setUp(application);
        injector = RtcHost.injector(application);
        switcher = injector.getInstance(Switcher.class);
    }

    @Test
    public void serviceStartedAtBootRegistersKeepsTheConnectionAliveAndStopsAtLogout() throws Exception {
        setUp();
        while (shadowOf(application).getNextStartedService() != null) {
            // Only what the boot starts counts.
        }

        application.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        RtcHost.idle();
        ServiceController<ConnectRtcService> service = RtcHost.createStartedService(application);

        await(() -> switcher.getStatus() == Switcher.Status.CALL_TEXT);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) application.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm keepAlive = await(() -> keepAliveAlarm(alarms));

        // The alarm goes off: the core checks its signalling connection and the next alarm is armed.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        application.sendBroadcast(shadowOf(keepAlive.operation).getSavedIntent());
        await(() -> keepAliveAlarm(alarms) != null && keepAliveAlarm(alarms).getTriggerAtMs() > keepAlive.getTriggerAtMs());

        injector.getInstance(LogoutController.class).logout(() -> { });
        Intent stop = await(() -> shadowOf(application).getNextStoppedService());
        assertEquals(ConnectRtcService.class.getName(), stop.getComponent().getClassName());
        service.destroy();
        assertNull(keepAliveAlarm(alarms));
    }

    @Test
    public void networkChangesReachTheCore() throws Exception {
        setUp();
        RtcHost.onMobile(application, TelephonyManager.NETWORK_TYPE_HSPAP);
        // 3G without cellular data calling: texts only.
        ServiceController<ConnectRtcService> service = startSignedIn(Switcher.Status.TEXT_ONLY);

        RtcHost.onWifi(application);
        application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        await(() -> switcher.getStatus() == Switcher.Status.CALL_TEXT);
        service.destroy();
    }

    @Test
    public void cellularDataCallingSettingAndConfigUpdatesReachTheCore() throws Exception {
        setUp();
        RtcHost.onMobile(application, TelephonyManager.NETWORK_TYPE_HSPAP);
        ServiceController<ConnectRtcService> service = startSignedIn(Switcher.Status.TEXT_ONLY);
        CdcManager cdc = injector.getInstance(CdcManager.class);

        cdc.apply(true);
        await(() -> switcher.getStatus() == Switcher.Status.CALL_TEXT);
        cdc.apply(false);
        await(() -> switcher.getStatus() == Switcher.Status.TEXT_ONLY);

        // A setting stored by other means reaches the core with the next configuration update.
        injector.getInstance(PreferenceStore.class).setCdcCallEnabled(true);
        injector.getInstance(RtcServiceManager.class).updateConfig();
        await(() -> switcher.getStatus() == Switcher.Status.CALL_TEXT);
        service.destroy();
    }

    @Test
    public void switcherTurnsDoNotDisturbOnAndOff() throws Exception {
        setUp();
        ServiceController<ConnectRtcService> service = startSignedIn(Switcher.Status.CALL_TEXT);
        // The app's screens register the switcher's do-not-disturb sync while they are shown.
        RtcController rtc = injector.getInstance(RtcController.class);
        rtc.register();

        switcher.toggle();
        await(() -> switcher.getStatus() == Switcher.Status.OFF);
        // The device stops taking call pushes at the backend while calls are off.
        await(() -> Boolean.FALSE.equals(pushInbound()));
        switcher.toggle();
        await(() -> switcher.getStatus() == Switcher.Status.CALL_TEXT);
        await(() -> Boolean.TRUE.equals(pushInbound()));

        rtc.unregister();
        service.destroy();
    }

    /**
     * A new SIM of the user's own operator, with cellular data calling on and no reminder for 30
     * days: the reminder shows, and opens the settings at the data-calling switch.
     */
    @Test
    public void simOfTheSameOperatorRemindsOfCellularDataCalling() throws Exception {
        setUp();
        ServiceController<ConnectRtcService> service = startSignedIn(Switcher.Status.CALL_TEXT);
        // The user's operator offers data calling on 3G and better; the user has it on.
        PreferenceStore preferences = injector.getInstance(PreferenceStore.class);
        preferences.setCdcNetworkType(CdcNetworkType.CDC_3G);
        injector.getInstance(CdcManager.class).apply(true);
        TelephonyManager telephony = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        // Both SIMs are of the operator of the user's country (the US here).
        shadowOf(telephony).setSimOperator("31001");
        for (String iccid : new String[] {"8901260000000000001", "8901260000000000002"}) {
            shadowOf(telephony).setSimSerialNumber(iccid);
            shadowOf(telephony).setServiceState(new ServiceState());
            await(() -> iccid.equals(preferences.getSimIccid()));
        }

        NotificationManager notifications = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = await(() -> shadowOf(notifications).getNotification(
                application.getResources().getInteger(R.integer.notification_identifier_cellular_data_calling)));
        Intent opens = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(SettingsActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("es.zalnetor.gconnect.EXTRA_GO_TO_CDC_SETTINGS", false));
        service.destroy();
    }

    /** Whether the backend sends call pushes to this device; null until the app has said. */
    private Boolean pushInbound() {
        JsonObject device = AppHost.backend().getUser(number).devices.get(injector.getInstance(DeviceInfo.class).getDeviceId());
        return device.has("push_inbound") ? device.get("push_inbound").getAsBoolean() : null;
    }

    private static ShadowAlarmManager.ScheduledAlarm keepAliveAlarm(ShadowAlarmManager alarms) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if ("es.zalnetor.tu.middleware.ALARM".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }
}
