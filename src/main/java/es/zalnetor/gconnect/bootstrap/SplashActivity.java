/*
 * Entry screen. onCreate records crash-report context, reports device info and starts a bootstrap
 * update. onResume then forwards at once to the activity chosen by NextActivityIntentFactory and
 * finishes itself.
 */
package es.zalnetor.gconnect.bootstrap;

import android.os.Bundle;
import android.text.TextUtils;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.bootstrap.resources.BootstrapUpdateTask;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.platform.ui.BaseActivity;
import es.zalnetor.gconnect.reports.UserActionReporter;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.DeviceInfo;

import javax.inject.Inject;

public class SplashActivity extends BaseActivity {
    @Inject private PreferenceStore preferences;
    @Inject private UserActionReporter reportsManager;
    @Inject private DeviceInfo deviceIdProvider;
    @Inject private NextActivityIntentFactory nextIntentFactory;
    @Inject private TaskRunner taskExecutor;
    @Inject private BootstrapUpdateTask localeSync;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Crash reports are tagged with the version string and the device id on every launch.
        com.crashlytics.android.Crashlytics.setString("VERSION_KEY", getApplicationContext().getString(R.string.settings_version, "3.3.1.11"));
        com.crashlytics.android.Crashlytics.setString("DEVICE_ID_KEY", deviceIdProvider.getDeviceId());

        // The user id and the ISO code are attached only when they are non-empty.
        if (!TextUtils.isEmpty(preferences.getUserId())) {
            com.crashlytics.android.Crashlytics.setString("USER_ID_KEY", preferences.getUserId());
        }

        if (!TextUtils.isEmpty(preferences.getCountryCode())) {
            com.crashlytics.android.Crashlytics.setString("ISO_CODE_KEY", preferences.getCountryCode());
        }

        reportsManager.reportDeviceInfo();

        taskExecutor.execute(localeSync, null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        startActivity(nextIntentFactory.createNextIntent());
        // Zero animation ids turn off the transition, and finish removes the splash from the back
        // stack so pressing back does not return to it.
        overridePendingTransition(0, 0);
        finish();
    }
}
