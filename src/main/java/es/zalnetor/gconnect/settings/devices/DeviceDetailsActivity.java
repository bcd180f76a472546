/*
 * Hosts the device details screen. It reads the device id, label, type and logged-in flag from the
 * launching intent's extras and passes them to a DeviceDetailsFragment. The toolbar home item is
 * treated as a back press.
 */
package es.zalnetor.gconnect.settings.devices;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import es.zalnetor.gconnect.platform.ui.ConnectActivity;

public class DeviceDetailsActivity extends ConnectActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A blank view fills the content area first, and replaceFragment then puts the fragment into
    // android.R.id.content.
    setContentView(new View(this));
    // A missing logged-in extra becomes false, which makes the fragment hide its logged-in text.
    replaceFragment(
        DeviceDetailsFragment
            .newInstance(getIntent().getStringExtra("es.zalnetor.gconnect.settings.DEVICE_ID"),
                getIntent().getStringExtra("es.zalnetor.gconnect.settings.DEVICE_LABEL"),
                getIntent().getStringExtra("es.zalnetor.gconnect.settings.DEVICE_TYPE"),
                getIntent().getBooleanExtra("es.zalnetor.gconnect.settings.DEVICE_LOGGED_IN", false)),
        android.R.id.content, DeviceDetailsFragment.TAG);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    final boolean isUp = android.R.id.home == item.getItemId();
    // Only the home item is consumed here; any other item goes to the superclass.
    if (isUp) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
