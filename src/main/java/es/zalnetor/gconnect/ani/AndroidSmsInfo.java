/*
 * Reports the device's default SMS app through the platform Telephony API, which exists only from
 * KitKat on. A null package from the platform becomes an empty string, so both the package lookup
 * and the default-app check always get a non-null value.
 */
package es.zalnetor.gconnect.ani;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Build.VERSION_CODES;
import android.provider.Telephony.Sms;

@TargetApi(VERSION_CODES.KITKAT)
public final class AndroidSmsInfo implements DefaultSmsInfo {

    private final Context context;

    public AndroidSmsInfo(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        // True on KitKat and later, the level the class targets.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    @Override
    public String getDefaultSmsPackage() {
        final String defaultPackageName = Sms.getDefaultSmsPackage(context);
        // Mapping null to "" keeps the equals call in isDefaultSmsApp from throwing when no
        // default SMS app is set.
        return defaultPackageName == null ? "" : defaultPackageName;
    }

    @Override
    public boolean isDefaultSmsApp() {
        return getDefaultSmsPackage().equals(context.getPackageName());
    }

    public final Context getContext() {
        return this.context;
    }
}
