package es.zalnetor.gconnect.rtc;

import static es.zalnetor.gconnect.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;
import com.google.inject.Injector;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.bootstrap.session.LogoutController;
import es.zalnetor.gconnect.networking.cdc.CdcManager;
import es.zalnetor.gconnect.networking.switcher.RtcController;
import es.zalnetor.gconnect.networking.switcher.Switcher;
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
        injector.getInstance(PreferenceStore.class).setVibrationEnabledFlag(true);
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

        switcher.toggle2();
        await(() -> switcher.getStatus() == Switcher.Status.OFF);
        // The device stops taking call pushes at the backend while calls are off.
        await(() -> Boolean.FALSE.equals(pushInbound()));
        switcher.toggle2();
        await(() -> switcher.getStatus() == Switcher.Status.CALL_TEXT);
        await(() -> Boolean.TRUE.equals(pushInbound()));

        rtc.unregister();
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
