package es.zalnetor.gconnect.rating;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.DeviceUtils;

import javax.inject.Inject;

/**
 * Launches an intent to the market application.
 */
public class MarketLauncher {
    private static final String TAG = MarketLauncher.class.getName();
    /**
     * Field-injected, so openStore works only on an instance created by the injector.
     */
    @Inject private Context context;

    public void openStore() {
        String link = DeviceUtils.isAmazonDevice()
                ? "amzn://apps/android?p="
                : "https://play.google.com/store/apps/details?id=";
        Uri storeUri = Uri.parse(link + this.context.getPackageName());

        try {
            this.context.startActivity(new Intent(Intent.ACTION_VIEW, storeUri));
        }
        catch (ActivityNotFoundException e) {
            AppLog.logException(TAG, "Market Intent not found", e);
        }
    }

}
