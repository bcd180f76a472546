// Stand-in for Fabric (the crash-reporting SaaS SDK is not served): starts each kit once, on
// the application context; no data leaves the device.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Fabric {

    private static Fabric singleton;

    private final List<Kit> kits = new ArrayList<>();

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
        }
        for (Kit kit : kits) {
            if (!singleton.hasKit(kit.getClass())) {
                singleton.kits.add(kit);
                kit.onStart(context.getApplicationContext() != null ? context.getApplicationContext() : context);
            }
        }
        return singleton;
    }

    private boolean hasKit(Class<? extends Kit> type) {
        for (Kit kit : kits) {
            if (kit.getClass() == type) {
                return true;
            }
        }
        return false;
    }
}
