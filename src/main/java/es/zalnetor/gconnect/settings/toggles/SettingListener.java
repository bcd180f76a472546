package es.zalnetor.gconnect.settings.toggles;

public interface SettingListener {

    /**
     * Receives the setting's resulting value, which may differ from the value requested.
     */
    void onChanged(boolean option);

    /**
     * Shared do-nothing listener, used in place of null.
     */
    SettingListener NO_OP = new SettingListener() {
        @Override
        public final void onChanged(boolean option) {
            // no op
        }
    };
}
