/*
 * Preference screen for the settings. newInstance packs three flags into the fragment arguments,
 * and onViewCreated reads them back and passes them, with the view and preference screen, to the
 * injected SettingsController. The controller is bound while the view exists and unbound in
 * onDestroyView. onResume and notifyDefaultSmsApp forward default SMS app state to the same
 * controller.
 */
package es.zalnetor.gconnect.settings.ui;

import android.os.Bundle;
import android.preference.PreferenceScreen;
import android.view.View;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.settings.RoboPreferenceFragment;
import es.zalnetor.gconnect.settings.SettingsController;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

public class SettingsFragment extends RoboPreferenceFragment {
    public static final String TAG = SettingsFragment.class.getName();
    @Inject
    private SettingsController controller;

    /**
     * The flags go into arguments, which the framework keeps when it recreates the fragment, and
     * onViewCreated reads them back from there.
     */
    public static SettingsFragment newInstance(boolean scrollToCdcSettings, boolean isCdcSwitchPressed, boolean showAniPopup) {
        SettingsFragment settingsFragment = new SettingsFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("es.zalnetor.gconnect.ARGUMENT_SCROLL_TO_CDC", scrollToCdcSettings);
        arguments.putBoolean("es.zalnetor.gconnect.ARGUMENT_TOGGLE_CDC", isCdcSwitchPressed);
        arguments.putBoolean("es.zalnetor.gconnect.ARGUMENT_SHOW_ANI_POPUP", showAniPopup);
        settingsFragment.setArguments(arguments);
        return settingsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_preferences);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PreferenceScreen preferenceScreen = getPreferenceScreen();
        //Get parameters to scroll onto specific section
        boolean scrollToCdcSettings = getArguments() != null && getArguments().getBoolean("es.zalnetor.gconnect.ARGUMENT_SCROLL_TO_CDC", false);
        boolean toggleCdcSwitch = getArguments() != null && getArguments().getBoolean("es.zalnetor.gconnect.ARGUMENT_TOGGLE_CDC", false);
        boolean showAniPopup = getArguments() != null && getArguments().getBoolean("es.zalnetor.gconnect.ARGUMENT_SHOW_ANI_POPUP", false);
        controller.bindScreen(view, preferenceScreen, scrollToCdcSettings,
                toggleCdcSwitch, showAniPopup);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        controller.unbindScreen();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the switch is refreshed each time the screen returns to the
        // foreground.
        controller.updateDefaultSmsSwitch();
    }

    public void notifyDefaultSmsApp(boolean isDefaultSmsApp) {
        // A false value is logged as "NOT KNOW"; the boolean itself goes to the controller
        // unchanged.
        AppLog.logDebug(TAG, "App is default SMS APP: " + (isDefaultSmsApp ? "YES" : "NOT KNOW"));
        controller.onDefaultSmsAppChecked(isDefaultSmsApp);

    }


}
