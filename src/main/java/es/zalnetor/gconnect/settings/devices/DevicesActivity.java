/*
 * Hosts the device list fragment and keeps a reference to it. When a RESULT_OK result arrives for
 * request code 1, it tells the fragment to remove the device whose id comes back in the result
 * extras.
 */
package es.zalnetor.gconnect.settings.devices;

import android.content.Intent;
import android.os.Bundle;

import es.zalnetor.gconnect.platform.ui.ConnectActivity;

public class DevicesActivity extends ConnectActivity {

  private DevicesFragment fragment;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    fragment = new DevicesFragment();
    replaceFragment(fragment, android.R.id.content, DevicesFragment.TAG);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 1:
        // The null check covers a result arriving before onCreate sets the field; with RESULT_OK
        // the data intent is expected to carry the id.
        if (resultCode == RESULT_OK && fragment != null) {
          fragment.removeDevice(data.getStringExtra("es.zalnetor.gconnect.settings.DEVICE_ID"));
        }
        break;
      default:
        break;
    }
  }
}
