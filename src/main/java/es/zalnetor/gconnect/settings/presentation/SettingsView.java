package es.zalnetor.gconnect.settings.presentation;

/**
 * The settings screen as SettingsPresenter drives it. Each switch has a setter for its state and a
 * show method that removes it from the screen when it does not apply.
 */
public interface SettingsView {

    void setViewListener(SettingsViewListener listener);

    /** Fallback (priority ringing) switch state. */
    void setFallbackEnabled(boolean checked);

    /** Removes the fallback switch. */
    void hideFallback();

    /** Shows the inverted fallback captions. */
    void showInvertedFallbackCaptions();

    /** SMS notifications switch state and whether it can be changed. */
    void setSmsNotificationsEnabled(boolean checked, boolean enabled);

    /** Roaming hint switch state. */
    void setRoamingHintEnabled(boolean checked);

    /** Removes the SMS notifications switch. */
    void hideSmsNotifications();

    /** Removes the roaming hint switch. */
    void hideRoamingHint();

    /** Voicemail switch state. */
    void setVoicemailEnabled(boolean checked);

    /** Voicemail caption for the given number. */
    void showVoicemailNumber(String caption);

    /** Cellular data calling switch state. */
    void setCellularDataCallingEnabled(boolean checked);

    /** Cellular data calling title and caption for the given network label. */
    void showCellularDataCallingLabel(String identity);

    /** Removes the cellular data calling switch. */
    void hideCellularDataCalling();

    /** Scrolls to the cellular data calling switch, and flips it when toggle is true. */
    void scrollToCellularDataCalling(boolean toggle);

    /** Removes the default carrier switch. */
    void hideDefaultCarrier();

    /** Default carrier switch state. */
    void setDefaultCarrierEnabled(boolean checked);

    /** Removes the default SMS app switch. */
    void hideDefaultSmsApp();

    /** Default SMS app switch state; while locked the SMS notifications switch is disabled. */
    void setDefaultSmsAppLocked(boolean locked);

    /** Shows a short message. */
    void showCliEvent(int cli, String text);

    /** Removes the voicemail switch. */
    void hideVoicemail();

    /** Removes the telnet switch. */
    void hideTelnet();
}
