/*
 * Hosts the picker screen by inflating its layout, and makes the toolbar's home button act like
 * the back button.
 */
package es.zalnetor.gconnect.networking.hotspots.material.picker.ui;

import android.os.Bundle;
import android.view.MenuItem;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.ConnectActivity;

public class MaterialHotSpotPickerActivity extends ConnectActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.material_hotspot_picker_activity);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean output;
        // The home item is handled here and returns true; any other item goes to the parent, and
        // the parent's result is returned.
        if (android.R.id.home == item.getItemId())
        {
            output = true;
            onBackPressed();
        }else {
            output = super.onOptionsItemSelected(item);
        }

        return output;
    }
}
