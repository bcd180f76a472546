/*
 * Hosts the settings screen. On creation it inflates the layout, binds the toolbar and hands it to
 * the injected action bar control, then turns the launching intent into a SettingsFragment shown
 * in the main settings container. Results from activities started later are routed back to
 * whichever fragment is attached, found by its tag, so the tag used when showing a fragment must
 * match the one used to look it up.
 */
package es.zalnetor.gconnect.settings.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.ConnectActivity;
import es.zalnetor.gconnect.platform.ui.actionbar.ActionBarControl;
import es.zalnetor.gconnect.reports.usage.ReportsFacade;
import es.zalnetor.gconnect.settings.devices.DevicesFragment;

import javax.inject.Inject;

public class SettingsActivity extends ConnectActivity {


    @Inject
    private ActionBarControl actionBarControl;
    @Inject
    private ReportsFacade reportsFacade;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        // Binding must follow setContentView, because the toolbar is looked up in the inflated
        // layout, and must come before attachToolbar, which needs the bound view.
        ButterKnife.bind(this);
        actionBarControl.attachToolbar(toolbar);
        loadIntentSettings();
    }

    public void loadIntentSettings() {
        //Get the Intent to find out if we need to switch to the CDC settings
        boolean goToCdcSettings = getIntent().getBooleanExtra("es.zalnetor.gconnect.EXTRA_GO_TO_CDC_SETTINGS", false);
        boolean toggleCdc = getIntent().getBooleanExtra("es.zalnetor.gconnect.EXTRA_TOGGLE_CDC", false);
        Uri data = getIntent().getData();
        // The popup flag is true only for a data URI whose last path segment is exactly "ani"; no
        // URI, or any other segment, leaves it false.
        boolean showAniPopup = data == null ? false : "ani".equals(data.getLastPathSegment())
                ? true : false;
        Fragment fragment = SettingsFragment.newInstance(goToCdcSettings, toggleCdc, showAniPopup);
        // Showing it under SettingsFragment.TAG is what lets onActivityResult find it again.
        showFragment(fragment, SettingsFragment.TAG);
    }

    public final void showFragment(Fragment fragment, String tag) {
        replaceFragment(fragment, R.id.settings_main_layout, tag);
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DevicesFragment devicesFragment;
        SettingsFragment settingsFragment;
        // Request 1 is a device removal result; requests 2 and 3 both tell the settings fragment
        // whether the app is now the default SMS app, and only request 2 also sends a usage
        // report.
        switch (requestCode) {
            // device removal result
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // The device list is updated only when that fragment is currently attached;
                    // otherwise the result is dropped.
                    devicesFragment = (DevicesFragment) getSupportFragmentManager().findFragmentByTag(DevicesFragment.TAG);
                    if (devicesFragment != null) {
                        devicesFragment.removeDevice(data.getStringExtra("es.zalnetor.gconnect.settings.DEVICE_ID"));
                    }
                }
                break;
            //Intentional switch fall
            case 2:
            case 3:
                // request 2 is the default SMS app dialog, which is also reported
                if (requestCode == 2) {
                    if (resultCode == Activity.RESULT_OK) {
                        reportsFacade.reportDefaultSmsAppGiven();
                    } else {
                        reportsFacade.reportDefaultSmsAppNotGiven();
                    }
                }
                // Any result other than RESULT_OK, including a cancelled dialog, is passed on as
                // not default.
                boolean isDefaultSmsApp = resultCode == Activity.RESULT_OK;
                settingsFragment = (SettingsFragment) getSupportFragmentManager().findFragmentByTag(SettingsFragment.TAG);
                if (settingsFragment != null) {
                    settingsFragment.notifyDefaultSmsApp(isDefaultSmsApp);
                }
                break;
            default:
                break;
        }
    }

}
