/*
 * Android implementation of the picker view. It binds a list, a toolbar and a no-Wi-Fi text from
 * the layout, feeds hotspots into the adapter, and switches visibility between the list and the
 * error text. A row click goes from the adapter's item listener through itemSelector, which looks
 * up the hotspot by position and passes it to the HotSpotListener the presenter set. bindViews
 * must run before setListener or either show method, because those use the bound fields;
 * unbindViews clears the adapter and drops the listener.
 */
package es.zalnetor.gconnect.networking.hotspots.material.picker.presentation;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.binding.ButterKnifeHolder;
import es.zalnetor.gconnect.networking.hotspots.HotSpot;
import es.zalnetor.gconnect.networking.hotspots.material.picker.core.HotSpotPickerView;
import es.zalnetor.gconnect.networking.hotspots.material.picker.ui.HotSpotPickerAdapter;
import es.zalnetor.gconnect.platform.ui.actionbar.ActionBarControl;
import es.zalnetor.gconnect.platform.ui.listener.EmptyItemEventListener;
import es.zalnetor.gconnect.platform.ui.listener.ForwardingItemEventListener;
import es.zalnetor.gconnect.platform.ui.listener.ItemEventListener;

import java.util.List;

import javax.inject.Inject;

public class HotSpotPickerDecorator extends ButterKnifeHolder implements HotSpotPickerView {

    /**
     * Filled from the layout by the view binding, and set back to null on unbind, like the other
     * two bound fields.
     */
    @BindView(android.R.id.list)
    RecyclerView recycler;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.hotspot_tv_no_wifi)
    TextView noWifiError;

    private final HotSpotPickerAdapter adapter;

    private final ActionBarControl actionBarControl;

    private HotSpotListener listener = HotSpotListener.EMPTY;

    /**
     * The clicked row's position arrives as itemId and is resolved through the adapter, so it must
     * index the adapter's current list.
     */
    private final ItemEventListener itemSelector = new ForwardingItemEventListener(new EmptyItemEventListener() {
        @Override
        public void onItemClicked(int itemId) {
            HotSpot hotSpot = adapter.getHotSpot(itemId);
            listener.onHotSpotChanged(hotSpot);
        }
    });

    @Inject
    public HotSpotPickerDecorator(ActionBarControl actionBarControl, HotSpotPickerAdapter adapter) {
        this.actionBarControl = actionBarControl;
        this.adapter = adapter;
    }

    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);
        // super.bindViews must already have filled recycler at this point, or this call would fail
        // on a null field.
        recycler.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
    }

    @Override
    public void unbindViews() {
        // The adapter is reset and the listener swapped for EMPTY before the views are released,
        // so a late click reaches no presenter.
        adapter.reset();
        listener = HotSpotListener.EMPTY;
        super.unbindViews();
    }

    @Override
    public void setListener(HotSpotListener listener) {
        // This also attaches the toolbar and adapter, so it needs the bound views from
        // bindViews.
        this.listener = listener != null ? listener : HotSpotListener.EMPTY;
        actionBarControl.attachToolbar(toolbar);
        adapter.setItemListener(itemSelector);
        recycler.setAdapter(adapter);
    }

    @Override
    public void showHotSpots(List<HotSpot> hotSpots) {
        // The whole list is replaced rather than merged.
        adapter.replaceHotSpots(hotSpots);
        recycler.setVisibility(View.VISIBLE);
        // The error text becomes INVISIBLE and keeps its space, whereas showNoWifiError hides the
        // list with GONE, which removes it from the layout.
        noWifiError.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showNoWifiError() {
        recycler.setVisibility(View.GONE);
        noWifiError.setVisibility(View.VISIBLE);
    }
}
