/*
 * Adapter for the preferred hot spot list, whose only job is to create HotSpotListViewHolder rows
 * that hide the check box and handle long presses.
 */
package es.zalnetor.gconnect.networking.hotspots.material.list.ui;

import android.view.View;

import es.zalnetor.gconnect.networking.hotspots.material.common.ui.HotSpotRowAdapter;
import es.zalnetor.gconnect.networking.hotspots.material.common.ui.HotSpotRowViewHolder;

public final class HotSpotListAdapter extends HotSpotRowAdapter {

    @Override
    protected final HotSpotRowViewHolder createRowHolder(View v) {
        return new HotSpotListViewHolder(v);
    }
}
