/*
 * Base RecyclerView adapter for rows of hot spots. It keeps its own sorted copy of the hot spots
 * and one listener, inflates the shared settings_hotspots_row layout, and leaves only the choice
 * of view holder to subclasses through createRowHolder. RecyclerView calls onCreateViewHolder and
 * onBindViewHolder, which hand off to inflateViewHolder and bindRow. bindRow gives the holder the
 * hot spot at that position and the adapter's current listener. replaceHotSpots swaps in a whole
 * new list and redraws, while reset clears both the list and the listener.
 */
package es.zalnetor.gconnect.networking.hotspots.material.common.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.networking.hotspots.HotSpot;
import es.zalnetor.gconnect.platform.ui.listener.ItemEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class HotSpotRowAdapter extends RecyclerView.Adapter {

    /**
     * The adapter owns this copy, which replaceHotSpots fills from the caller's list, so later
     * changes to that list don't reach the rows. Positions index this sorted list.
     */
    private final List<HotSpot> hotSpots = new ArrayList<>();
    private ItemEventListener itemListener = ItemEventListener.EMPTY;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from inflateViewHolder, which returns
        // createRowHolder's HotSpotRowViewHolder.
        bindRow((HotSpotRowViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public HotSpotRowViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.settings_hotspots_row, parent, false);
        return createRowHolder(v);
    }

    protected abstract HotSpotRowViewHolder createRowHolder(View view);

    public void bindRow(HotSpotRowViewHolder holder, int position) {
        final HotSpot hotSpot = hotSpots.get(position);
        holder.bind(hotSpot);
        // The listener is applied on every bind, so a rebound row picks up the adapter's current
        // listener.
        holder.setItemListener(itemListener);
    }

    public void setItemListener(ItemEventListener itemListener) {
        this.itemListener = itemListener;
    }

    public void replaceHotSpots(List<HotSpot> hotSpots) {
        this.hotSpots.clear();
        this.hotSpots.addAll(hotSpots);
        // Sorted by HotSpot's natural order, so a position passed to getHotSpot matches the row on
        // screen, not the order the caller gave.
        Collections.sort(this.hotSpots);
        notifyDataSetChanged();
    }

    public void reset() {
        itemListener = ItemEventListener.EMPTY;
        hotSpots.clear();
    }

    @Override
    public int getItemCount() {
        return hotSpots.size();
    }

    public HotSpot getHotSpot(int position) {
        return hotSpots.get(position);
    }

}
