/*
 * Contract for starting, stopping and showing the hotspot dialogs.
 */
package es.zalnetor.gconnect.networking.hotspots;

public interface HotSpotPresenter {

    public void start();

    public void stop();

    public void showRemoveDialog(String ssid);

    public void showNoWifiDialog();
}
