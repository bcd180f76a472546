package es.zalnetor.gconnect;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

/** The device state that a phone always has and Robolectric's host starts without. */
final class AppHost {

    private AppHost() {
    }

    static void setUpDevice(Application application) {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 80);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        battery.putExtra(BatteryManager.EXTRA_PLUGGED, 0);
        application.sendStickyBroadcast(battery);
    }
}
