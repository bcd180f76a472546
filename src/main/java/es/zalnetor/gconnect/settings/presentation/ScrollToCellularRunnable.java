/*
 * Scrolls the decorator's list so the cellular data calling switch reaches the top. It is posted
 * with a delay from scrollToCellularDataCalling.
 */
package es.zalnetor.gconnect.settings.presentation;

final class ScrollToCellularRunnable implements Runnable {

    private final SettingsDecorator decorator;

    private ScrollToCellularRunnable(SettingsDecorator decorator) {
        this.decorator = decorator;
    }

    public static Runnable create(SettingsDecorator decorator) {
        return new ScrollToCellularRunnable(decorator);
    }

    @Override
    public void run() {
        // The switch's preference order is used as the list position. Offset 0 places that row at
        // the top, and the scroll lasts 700 ms.
        decorator.list.smoothScrollToPositionFromTop(
                decorator.cellularSwitch.getOrder(), 0, 700);
    }
}
