package es.zalnetor.gconnect.reports.usage;

import es.zalnetor.gconnect.analytics.Analytics;
import es.zalnetor.gconnect.analytics.attributes.ShowOverlayRoamingIncomingAttribute;
import es.zalnetor.gconnect.analytics.attributes.DefaultSmsEnabledAttribute;
import es.zalnetor.gconnect.analytics.attributes.VoicemailEnabledAttribute;
import es.zalnetor.gconnect.analytics.attributes.TextNotificationEnabledAttribute;
import es.zalnetor.gconnect.analytics.event.state.SettingsVoicemailEvent;
import es.zalnetor.gconnect.analytics.event.state.SettingsDefaultSmsEvent;
import es.zalnetor.gconnect.analytics.event.state.AccountChangePasswordEvent;
import es.zalnetor.gconnect.analytics.event.state.AccountDeleteEvent;
import es.zalnetor.gconnect.analytics.event.state.SettingsCalls3gEvent;
import es.zalnetor.gconnect.analytics.event.state.SettingsNotificationTextEvent;
import es.zalnetor.gconnect.reports.share.ShareChannel;

import javax.inject.Inject;

/**
 * Reports account and settings usage events.
 *
 */
public final class ReportsFacade {

    private final SettingsReporter settingsReporter;
    private final AccountEventReporter accountReporter;
    private final Analytics analyticsTracker;

    @Inject
    public ReportsFacade(SettingsReporter settingsReporter,
                         AccountEventReporter accountReporter, Analytics analyticsTracker) {

        // Each public method fans one user action out to between one and three sinks: the account
        // reporter, the settings reporter and the analytics tracker.
        this.settingsReporter = settingsReporter;
        this.accountReporter = accountReporter;
        this.analyticsTracker = analyticsTracker;
    }

    /**
     * Triggered when the user taps logout option in the settings screen
     */
    public void reportLogout() {
        // Logout reaches only the account reporter. The tracker gets no event for it.
        accountReporter.reportLogout();
    }

    /**
     * Triggered when the user taps delete account option in the settings screen
     */
    public void reportDeleteAccount() {
        accountReporter.reportDeleteAccount();
        // Deleting the account also records an AccountDeleteEvent with the tracker. Changing the
        // password records an AccountChangePasswordEvent instead.
        analyticsTracker.trackEvent(new AccountDeleteEvent());
    }

    /**
     * Triggered when the user taps change password option in the settings screen
     */
    public void reportChangePassword() {
        accountReporter.reportChangePassword();
        analyticsTracker.trackEvent(new AccountChangePasswordEvent());
    }

    /**
     * Triggered when the user changes the network priority in the settings screen
     */
    public void setNetworkPriority(boolean useFallbackNetwork) {
        // Both reporters get the same value. No tracker event is sent for this toggle.
        accountReporter.reportNetworkPriority(useFallbackNetwork);
        settingsReporter.setNetworkPriority(useFallbackNetwork);
    }

    /**
     * Triggered when the user enables the voicemail option in settings screen
     */
    public void setVoicemail(boolean enabled) {
        accountReporter.reportVoicemail(enabled);
        settingsReporter.setVoicemail(enabled);
        // The same flag reaches four sinks: two bus events and two tracker events.
        analyticsTracker.trackEvent(new VoicemailEnabledAttribute(enabled));
        analyticsTracker.trackEvent(new SettingsVoicemailEvent(enabled));
    }

    public void setRoamingHint(boolean enabled) {
        // Only the tracker sees this toggle. Neither reporter posts an event for it.
        analyticsTracker.trackEvent(new ShowOverlayRoamingIncomingAttribute(enabled));
    }

    /**
     * Triggered when the user enables the notification option in the settings screen
     */
    public void setNotification(boolean isChecked) {
        accountReporter.reportNotification(isChecked);
        settingsReporter.setTextNotification(isChecked);
        analyticsTracker.trackEvent(new SettingsNotificationTextEvent(isChecked));
        analyticsTracker.trackEvent(new TextNotificationEnabledAttribute(isChecked));
    }

    /**
     * Triggered when the user taps help option in the settings screen
     */
    public void reportHelp() {
        accountReporter.reportHelp();
    }

    /**
     * Triggered when the user reads the terms and conditions from the settings screen
     */
    public void reportTermsAndConditions() {
        accountReporter.reportTermsAndConditions();
    }

    /**
     * Triggered when the user invites a contact with the settings screen
     */
    public void reportShare(ShareChannel channel) {
        // The channel is passed through unchecked. A null fails in AccountEventReporter.
        accountReporter.reportShare(channel);
    }

    /**
     * Triggered when the user logouts from a device
     */
    public void reportDeviceLogout() {
        accountReporter.reportDeviceLogout();
    }

    /**
     * Triggered when the user enables the cellular calling in the settings screen
     */
    public void setCellularDataCalling(boolean isChecked) {
        accountReporter.reportCellularDataCalling(isChecked);

        // Cellular calling reaches both reporters but sends no tracker event.
        settingsReporter.setCellularData(isChecked);
    }

    /**
     * Triggered when the user enables the Carrier Settings Provider in the settings screen
     */
    public void setCspChange(boolean isChecked) {
        accountReporter.reportCspChange(isChecked);
        settingsReporter.setCarrierProvider(isChecked);
        analyticsTracker.trackEvent(new SettingsCalls3gEvent(isChecked));
    }

    public void setDefaultSms(boolean isChecked) {
        settingsReporter.setAniStatus(isChecked);
        accountReporter.reportDefaultSms(isChecked);
        analyticsTracker.trackEvent(new SettingsDefaultSmsEvent(isChecked));
        analyticsTracker.trackEvent(new DefaultSmsEnabledAttribute(isChecked));
    }

    /**
     * Triggered when the user presses set as default option in the settings screen
     */
    public void reportDefaultSmsAppTap(String message) {
        accountReporter.reportDefaultSmsAppTap(message);
    }

    /**
     * Triggered when the user chooses to set Connect as the default SMS app in the settings screen.
     */
    public void reportDefaultSmsAppGiven() {
        accountReporter.reportDefaultSmsAppGiven();
    }

    /**
     * Triggered when the user decides not to set Connect as the default SMS app
     */
    public void reportDefaultSmsAppNotGiven() {
        accountReporter.reportDefaultSmsAppNotGiven();
    }

    /**
     * Triggered when the user decides to change the preferred SMS app to Connect
     */
    public void reportDefaultSmsAppChange() {
        accountReporter.reportDefaultSmsAppChange();
    }

    /**
     * Triggered when the user answer positively to the set-as-default dialog
     */
    public void reportDialogOk() {
        // The answer goes out as a fixed string into the event's ANI banner field. Keep it
        // distinct from "DISMISS", which lands in the same field.
        settingsReporter.reportDialogAnswer("OK");
    }

    /**
     * Triggered when the user dismisses the set-as-default dialog
     */
    public void reportDialogDismiss() {
        settingsReporter.reportDialogAnswer("DISMISS");
    }


}
