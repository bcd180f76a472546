package es.zalnetor.gconnect.settings.presentation;

import android.app.Activity;

import es.zalnetor.gconnect.navigation.builders.HotSpotIntentFactory;
import es.zalnetor.gconnect.navigation.builders.SoundDestinationImpl;
import es.zalnetor.gconnect.navigation.contracts.DefaultSmsAppDestination;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.networking.cdc.CdcManager;
import es.zalnetor.gconnect.settings.toggles.ConnectivityStatus;
import es.zalnetor.gconnect.settings.toggles.DeviceToggle;
import es.zalnetor.gconnect.settings.toggles.DefaultSmsState;
import es.zalnetor.gconnect.settings.toggles.RingingPriorityToggle;
import es.zalnetor.gconnect.settings.toggles.RoamingHintToggle;
import es.zalnetor.gconnect.settings.toggles.SettingListener;
import es.zalnetor.gconnect.settings.toggles.SmsToggle;
import es.zalnetor.gconnect.settings.toggles.TextNotificationsToggle;
import es.zalnetor.gconnect.settings.toggles.VoicemailToggle;

import javax.inject.Inject;

/**
 * Logic of the settings screen: shows each switch with its stored state, hides those that do not
 * apply to this user, and applies the user's changes through the toggles.
 */
public final class SettingsPresenter {

    private final RingingPriorityToggle fallback;
    private final TextNotificationsToggle notifications;
    private final RoamingHintToggle roamingHint;
    private final VoicemailToggle voicemail;
    private final ConnectivityStatus cellularData;
    private final CdcManager cellularDataManager;
    private final SmsToggle carrier;
    private final DefaultSmsState defaultSms;
    private final DeviceToggle telnet;
    private final NavigationManager navigator;
    private final Activity activity;

    /**
     * Null while detached; toggle results that arrive then are dropped.
     */
    private SettingsView view;

    private final SettingListener fallbackResult = new SettingListener() {
        @Override
        public void onChanged(boolean option) {
            if (view != null) {
                view.setFallbackEnabled(option);
            }
        }
    };

    private final SettingListener notificationsResult = new SettingListener() {
        @Override
        public void onChanged(boolean option) {
            if (view != null) {
                view.setSmsNotificationsEnabled(option, !isDefaultSmsApp());
            }
        }
    };

    private final SettingListener roamingHintResult = new SettingListener() {
        @Override
        public void onChanged(boolean option) {
            if (view != null) {
                view.setRoamingHintEnabled(option);
            }
        }
    };

    private final SettingListener voicemailResult = new SettingListener() {
        @Override
        public void onChanged(boolean option) {
            if (view != null) {
                view.setVoicemailEnabled(option);
            }
        }
    };

    private final SettingsViewListener listener = new SettingsViewListener() {
        @Override
        public void onFallbackChanged(boolean enabled) {
            fallback.setPriorityRinging(enabled, fallbackResult);
        }

        @Override
        public void onNotificationChanged(boolean enabled) {
            notifications.setTextNotifications(enabled, notificationsResult);
        }

        @Override
        public void onRoamingHintChanged(boolean enabled) {
            roamingHint.setRoamingHint(enabled, roamingHintResult);
        }

        @Override
        public void onVoicemailChanged(boolean enabled) {
            voicemail.setVoicemail(enabled, voicemailResult);
        }

        @Override
        public void onCellularDataCallingChanged(Boolean enabled) {
            applyCellularData(enabled);
        }

        @Override
        public void onDefaultCarrierChanged(Boolean enabled) {
            carrier.setSmsEnabled(enabled);
        }

        @Override
        public void onTelnetChanged(Boolean enabled) {
            telnet.applyToggle(enabled);
        }

        @Override
        public void onNativeSmsChanged() {
            requestDefaultSmsChange();
        }

        @Override
        public void onSoundClicked() {
            navigator.navigate(new SoundDestinationImpl().getOptions()).execute();
        }

        @Override
        public void onHotspotClicked() {
            navigator.navigate(new HotSpotIntentFactory().getOptions()).execute();
        }

        @Override
        public void onCellularDataCallingToggled() {
            // The switch has already been flipped on screen, so the stored state is flipped too.
            applyCellularData(!cellularData.isEnabled());
        }
    };

    @Inject
    public SettingsPresenter(RingingPriorityToggle fallback, TextNotificationsToggle notifications,
            RoamingHintToggle roamingHint, VoicemailToggle voicemail, ConnectivityStatus cellularData,
            CdcManager cellularDataManager, SmsToggle carrier, DefaultSmsState defaultSms, DeviceToggle telnet,
            NavigationManager navigator, Activity activity) {
        this.fallback = fallback;
        this.notifications = notifications;
        this.roamingHint = roamingHint;
        this.voicemail = voicemail;
        this.cellularData = cellularData;
        this.cellularDataManager = cellularDataManager;
        this.carrier = carrier;
        this.defaultSms = defaultSms;
        this.telnet = telnet;
        this.navigator = navigator;
        this.activity = activity;
    }

    /**
     * Shows the stored settings. scrollToCdc scrolls to the cellular data calling switch, toggleCdc
     * then flips it, and showAniPopup asks the system to make this app the default SMS app.
     */
    public void attachView(SettingsView view, boolean scrollToCdc, boolean toggleCdc, boolean showAniPopup) {
        this.view = view;
        view.setViewListener(listener);

        if (fallback.isUnavailable()) {
            view.hideFallback();
        } else {
            if (fallback.isStoredEnabled()) {
                view.showInvertedFallbackCaptions();
            }
            view.setFallbackEnabled(fallback.isServiceEnabled());
        }

        if (notifications.isUnavailable()) {
            view.hideSmsNotifications();
        } else {
            view.setSmsNotificationsEnabled(notifications.isTextNotificationsOn(), !isDefaultSmsApp());
        }

        if (roamingHint.isUnavailable()) {
            view.hideRoamingHint();
        } else {
            view.setRoamingHintEnabled(roamingHint.isRoamingHintOn());
        }

        if (voicemail.isUnavailable()) {
            view.hideVoicemail();
        } else {
            view.setVoicemailEnabled(voicemail.isVoicemailOn());
            view.showVoicemailNumber(voicemail.getVoicemailNumber());
        }

        if (cellularData.isUnavailable()) {
            view.hideCellularDataCalling();
        } else {
            view.showCellularDataCallingLabel(cellularData.getModeLabel());
            view.setCellularDataCallingEnabled(cellularData.isEnabled());
            if (scrollToCdc) {
                view.scrollToCellularDataCalling(toggleCdc);
            }
        }

        if (carrier.isUnavailable()) {
            view.hideDefaultCarrier();
        } else {
            view.setDefaultCarrierEnabled(carrier.isSmsEnabled());
        }

        updateDefaultSmsSwitch(false);

        if (!telnet.isAvailable()) {
            view.hideTelnet();
        }

        if (showAniPopup && !defaultSms.isDefaultSmsUnavailable() && !isDefaultSmsApp()) {
            requestDefaultSmsChange();
        }
    }

    public void detachView() {
        if (view != null) {
            view.setViewListener(null);
        }
        view = null;
    }

    /**
     * Result of the default SMS app request: true when the user made this app the default.
     */
    public void onDefaultSmsAppResult(boolean isDefaultSmsApp) {
        defaultSms.recordCheckTime();
        updateDefaultSmsSwitch(isDefaultSmsApp);
    }

    /**
     * Shows the default SMS app switch, locked when this app is the default or when granted is
     * true. The switch is removed when the default SMS app cannot be set up here.
     */
    public void updateDefaultSmsSwitch(boolean granted) {
        if (view == null) {
            return;
        }
        if (defaultSms.isDefaultSmsUnavailable()) {
            view.hideDefaultSmsApp();
        } else {
            view.setDefaultSmsAppLocked(granted || isDefaultSmsApp());
        }
    }

    private boolean isDefaultSmsApp() {
        return activity.getPackageName().equals(defaultSms.getDefaultSmsPackage());
    }

    /**
     * Asks to become the default SMS app, or, when it already is, to pick another one.
     */
    private void requestDefaultSmsChange() {
        final NavigationOptions options = isDefaultSmsApp()
                ? new DefaultSmsAppDestination().getOptions()
                : new DefaultSmsAppDestination().withPackageName(activity.getPackageName()).getOptions();
        navigator.navigate(options).execute();
    }

    private void applyCellularData(boolean enabled) {
        cellularDataManager.apply(enabled);
        if (view != null) {
            view.setCellularDataCallingEnabled(enabled);
        }
    }
}
