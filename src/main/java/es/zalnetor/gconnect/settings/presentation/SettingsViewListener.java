package es.zalnetor.gconnect.settings.presentation;

/**
 * What the user does on the settings screen.
 */
public interface SettingsViewListener {

    /**
     * Ignores every event; used while no presenter is attached.
     */
    SettingsViewListener EMPTY = new SettingsViewListener() {
        @Override
        public void onFallbackChanged(boolean enabled) {
        }

        @Override
        public void onNotificationChanged(boolean enabled) {
        }

        @Override
        public void onRoamingHintChanged(boolean enabled) {
        }

        @Override
        public void onVoicemailChanged(boolean enabled) {
        }

        @Override
        public void onCellularDataCallingChanged(Boolean enabled) {
        }

        @Override
        public void onDefaultCarrierChanged(Boolean enabled) {
        }

        @Override
        public void onTelnetChanged(Boolean enabled) {
        }

        @Override
        public void onNativeSmsChanged() {
        }

        @Override
        public void onSoundClicked() {
        }

        @Override
        public void onHotspotClicked() {
        }

        @Override
        public void onCellularDataCallingToggled() {
        }
    };

    void onFallbackChanged(boolean enabled);

    void onNotificationChanged(boolean enabled);

    void onRoamingHintChanged(boolean enabled);

    void onVoicemailChanged(boolean enabled);

    void onCellularDataCallingChanged(Boolean enabled);

    void onDefaultCarrierChanged(Boolean enabled);

    void onTelnetChanged(Boolean enabled);

    /** The default SMS app switch was flipped. */
    void onNativeSmsChanged();

    void onSoundClicked();

    void onHotspotClicked();

    /** The cellular data calling switch was flipped for the user after scrolling to it. */
    void onCellularDataCallingToggled();
}
