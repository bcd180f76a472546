package es.zalnetor.gconnect.reports;

import static es.zalnetor.gconnect.analytics.Tracked.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.Launch;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class DeviceStatusReporterTest {

    private static List<String> startWithBattery(int level) {
        Application application = RuntimeEnvironment.getApplication();
        AppHost.setUpDevice(application);
        AppHost.pointAppAtBackend(application);
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, level);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        application.sendStickyBroadcast(battery);
        Launch.startLauncher(application);
        return logs("SwrveSDK");
    }

    @Test
    public void comingToTheForegroundReportsLowBatteryAndRoaming() {
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        telephony.setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        telephony.setSimState(TelephonyManager.SIM_STATE_READY);
        telephony.setIsNetworkRoaming(true);

        List<String> swrve = startWithBattery(15);

        assertEquals(1, swrve.stream().filter("event batterylow"::equals).count());
        assertTrue(swrve.contains("event connectivity.roaming"));
        assertTrue(logs("FirebaseAnalytics").stream().anyMatch(line -> line.startsWith("event connectivity_roaming ")));
        assertFalse(swrve.contains("event connectivity.gsm"));
        // The week's usage goes out with it.
        assertTrue(swrve.contains("user update {user.sms_7days_received=0}"));
    }

    @Test
    public void withoutMobileNetworkTheLossIsReported() {
        List<String> swrve = startWithBattery(16);

        assertTrue(swrve.contains("event connectivity.gsm"));
        assertFalse(swrve.contains("event batterylow"));
        assertFalse(swrve.contains("event connectivity.roaming"));
    }
}
