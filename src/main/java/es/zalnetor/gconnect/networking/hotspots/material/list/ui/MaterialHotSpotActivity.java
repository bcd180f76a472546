/*
 * Activity that shows the hot spot screen layout and makes the toolbar's home button act as Back.
 * Every other menu item goes to ConnectActivity.
 */
package es.zalnetor.gconnect.networking.hotspots.material.list.ui;

import android.os.Bundle;
import android.view.MenuItem;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.ConnectActivity;

public class MaterialHotSpotActivity extends ConnectActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.material_hotspot_activity);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        boolean result;
        // android.R.id.home is the id of the toolbar's home/up button.
        if (android.R.id.home == itemId) {
            onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
