package es.zalnetor.gconnect.settings.presentation;

/**
 * Flips the cellular switch and then notifies the listener.
 */
final class ToggleCellularRunnable implements Runnable {

    private final SettingsDecorator decorator;

    private ToggleCellularRunnable(SettingsDecorator decorator) {
        this.decorator = decorator;
    }

    public static Runnable create(SettingsDecorator decorator) {
        return new ToggleCellularRunnable(decorator);
    }

    @Override
    public void run() {
        // Toggle runs before onCellularDataCallingToggled, so the listener sees the new switch
        // state.
        decorator.cellularSwitch.toggle();
        decorator.state.onCellularDataCallingToggled();
    }
}
