/*
 * Specializes the shared hotspot row adapter so that every row it creates is a picker row holder,
 * which shows a checkbox for the preferred flag and forwards clicks.
 */
package es.zalnetor.gconnect.networking.hotspots.material.picker.ui;

import android.view.View;

import es.zalnetor.gconnect.networking.hotspots.material.common.ui.HotSpotRowAdapter;
import es.zalnetor.gconnect.networking.hotspots.material.common.ui.HotSpotRowViewHolder;

public final class HotSpotPickerAdapter extends HotSpotRowAdapter {

    @Override
    protected HotSpotRowViewHolder createRowHolder(View inflate) {
        return new HotSpotPickerViewHolder(inflate);
    }
}
