package es.zalnetor.gconnect.settings.presentation;

/**
 * Flips the cellular switch and then notifies the listener.
 */
final class HideCellularRunnable implements Runnable {

    private final SettingsDecorator decorator;

    private HideCellularRunnable(SettingsDecorator decorator) {
        this.decorator = decorator;
    }

    public static Runnable create(SettingsDecorator decorator) {
        return new HideCellularRunnable(decorator);
    }

    @Override
    public void run() {
        // Toggle runs before onLoginClicked, so the listener sees the new switch state.
        decorator.cellularSwitch.toggle();
        decorator.state.onLoginClicked();
    }
}
