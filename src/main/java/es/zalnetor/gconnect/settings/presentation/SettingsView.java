package es.zalnetor.gconnect.settings.presentation;

/**
 * The settings screen as SettingsPresenter drives it. Each switch has a setter for its state and a
 * show method that removes it from the screen when it does not apply.
 */
public interface SettingsView {

    void setViewListener(SettingsViewListener listener);

    /** Fallback (priority ringing) switch state. */
    void setVoiceEnabled(boolean checked);

    /** Removes the fallback switch. */
    void showDisconnected();

    /** Shows the inverted fallback captions. */
    void showSharing();

    /** SMS notifications switch state and whether it can be changed. */
    void setConnected(boolean checked, boolean enabled);

    /** Roaming hint switch state. */
    void setCloudEnabled(boolean checked);

    /** Removes the SMS notifications switch. */
    void showLogin();

    /** Removes the roaming hint switch. */
    void showCloud();

    /** Voicemail switch state. */
    void setLocationEnabled(boolean checked);

    /** Voicemail caption for the given number. */
    void showTitle(String caption);

    /** Cellular data calling switch state. */
    void setDataEnabled(boolean checked);

    /** Cellular data calling title and caption for the given network label. */
    void showIdentity(String identity);

    /** Removes the cellular data calling switch. */
    void showLoading();

    /** Scrolls to the cellular data calling switch, and flips it when checked is true. */
    void setNotificationsEnabled(boolean checked);

    /** Removes the default carrier switch. */
    void showCloudSetup();

    /** Default carrier switch state. */
    void setAnalyticsEnabled(boolean checked);

    /** Removes the default SMS app switch. */
    void showLocationPrompt();

    /** Default SMS app switch state; while locked the SMS notifications switch is disabled. */
    void setVoiceLocked(boolean locked);

    /** Shows a short message. */
    void showCliEvent(int cli, String text);

    /** Removes the voicemail switch. */
    void showDevices();

    /** Removes the telnet switch. */
    void showReady();
}
