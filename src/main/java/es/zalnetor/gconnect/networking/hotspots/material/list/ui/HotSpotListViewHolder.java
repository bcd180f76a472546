/*
 * Row holder for the preferred list. It hides the check box and turns a long press on the row into
 * a delete event for the row's current adapter position.
 */
package es.zalnetor.gconnect.networking.hotspots.material.list.ui;

import android.view.View;

import butterknife.OnLongClick;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.networking.hotspots.HotSpot;
import es.zalnetor.gconnect.networking.hotspots.material.common.ui.HotSpotRowViewHolder;

public class HotSpotListViewHolder extends HotSpotRowViewHolder {

    public HotSpotListViewHolder(View v) {
        super(v);
    }

    @Override
    public void bindDetails(HotSpot hotSpot) {
        checkBox.setVisibility(View.GONE);
    }

    @OnLongClick(R.id.hotspot_row_holder)
    boolean onHotSpotLongClick() {
        itemListener.onItemDeleted(getAdapterPosition());
        // Returning true consumes the long press, so no plain click follows it.
        return true;
    }
}
