/*
 * Row holder for the picker list. It ticks the checkbox when the hotspot is preferred, and when
 * the row is tapped it reports its adapter position and then toggles the box in place.
 */
package es.zalnetor.gconnect.networking.hotspots.material.picker.ui;

import android.view.View;

import butterknife.OnClick;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.networking.hotspots.HotSpot;
import es.zalnetor.gconnect.networking.hotspots.material.common.ui.HotSpotRowViewHolder;

public class HotSpotPickerViewHolder extends HotSpotRowViewHolder {


    public HotSpotPickerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindDetails(HotSpot hotSpot) {
        checkBox.setVisibility(View.VISIBLE);
        checkBox.setChecked(hotSpot.isPreferred());
    }

    @OnClick(R.id.hotspot_row_holder)
    void onHotSpotClick() {
        itemListener.onItemClicked(getAdapterPosition());
        // The box flips right away, so the row shows the new state without waiting to be rebound.
        checkBox.toggle();
    }
}
