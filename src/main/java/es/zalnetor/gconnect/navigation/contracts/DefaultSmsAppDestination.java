/*
 * Builds request-code intent options for changing the default SMS app, with a null MIME type and
 * the package name passed as an extra. withPackageName stores the package. getOptions then picks
 * the action and the request code from it: 2 when a package is set, 3 otherwise.
 */
package es.zalnetor.gconnect.navigation.contracts;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.provider.Telephony;

import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.core.OptionsProvider;
import es.zalnetor.gconnect.navigation.request.handler.RequestCodeIntentOptionsImpl;

@TargetApi(19)
public final class DefaultSmsAppDestination implements OptionsProvider {

    private String packageName = null;

    public final OptionsProvider withPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    @Override
    public final NavigationOptions getOptions() {
        String action = Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT;
        int requestCode = 2;

        // Without a package, older platforms open the wireless settings instead
        if(packageName == null) {
            // Example: a null package on API 22 gives ACTION_WIRELESS_SETTINGS with code 3; on API
            // 23 or later it keeps ACTION_CHANGE_DEFAULT, still with code 3.
            action = Build.VERSION.SDK_INT < 23 ? Settings.ACTION_WIRELESS_SETTINGS : Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT;
            requestCode = 3;
        }

        Bundle extras = new Bundle();
        // Written even when null.
        extras.putString("package", packageName);

        return
                new RequestCodeIntentOptionsImpl(
                        action,
                        (String) null,
                        extras,
                        requestCode);
    }
}
