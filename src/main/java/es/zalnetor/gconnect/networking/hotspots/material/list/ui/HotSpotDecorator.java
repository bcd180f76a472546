/*
 * Android side of HotSpotView for the preferred hot spots screen. After ButterKnife binds the
 * layout, setCallback wires up the adapter, the row listener, the toolbar and a no-network
 * snackbar, so it must run before showHotSpots or onNetworkStateChanged. showHotSpots fills the
 * adapter and switches between the list and an empty-state text. A long press on a row goes
 * through the adapter to a remove dialog for that hot spot's SSID, and the floating button calls
 * the presenter's callback. unbindViews drops both listeners before the views are released.
 */
package es.zalnetor.gconnect.networking.hotspots.material.list.ui;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.binding.ButterKnifeHolder;
import es.zalnetor.gconnect.networking.hotspots.HotSpot;
import es.zalnetor.gconnect.networking.hotspots.HotSpotPresenter;
import es.zalnetor.gconnect.networking.hotspots.material.list.view.HotSpotView;
import es.zalnetor.gconnect.platform.ui.actionbar.ActionBarControl;
import es.zalnetor.gconnect.platform.ui.listener.EmptyItemEventListener;
import es.zalnetor.gconnect.platform.ui.listener.ForwardingItemEventListener;
import es.zalnetor.gconnect.platform.ui.listener.ItemEventListener;
import es.zalnetor.gconnect.util.DeviceUtils;

import java.util.List;

import javax.inject.Inject;

public class HotSpotDecorator extends ButterKnifeHolder implements HotSpotView {

    @BindView(R.id.hotspot_tv_no_preferred)
    TextView tvNoPreferred;
    @BindView(R.id.hotspot_corrdinator_layout)
    CoordinatorLayout coordinatorLayout;
    private final ActionBarControl actionBarControl;
    @BindView(R.id.preferred_hotspots_list)
    RecyclerView recyclerView;
    @BindView(R.id.hotspots_toolbar)
    Toolbar toolbar;

    private final HotSpotListAdapter adapter;
    private final HotSpotPresenter hotSpotPresenter;
    /**
     * Null until setCallback runs. After unbindViews it is EMPTY, so a late click does nothing.
     */
    private HotSpotViewCallback callback;
    /**
     * Only deletion is handled, and EmptyItemEventListener fills in the other events. The position
     * is looked up in the adapter's sorted list, so it has to come from rows of that same adapter.
     */
    private final ItemEventListener itemClickHandler = new ForwardingItemEventListener(
            new EmptyItemEventListener() {
                @Override
                public void onItemDeleted(int position) {
                    HotSpot hotSpot = adapter.getHotSpot(position);
                    hotSpotPresenter.showRemoveDialog(hotSpot.getSsid());
                }
            });
    /**
     * Made in setCallback and replaced after each dismiss when the network comes back.
     */
    private Snackbar noNetworkSnackbar;

    @Inject
    public HotSpotDecorator(HotSpotPresenter hotSpotPresenter,
                            HotSpotListAdapter adapter,
                            ActionBarControl actionBarControl) {
        this.hotSpotPresenter = hotSpotPresenter;
        this.adapter = adapter;
        this.actionBarControl = actionBarControl;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(DeviceUtils.getActivity(recyclerView)));
        // The empty-state text stays visible until the first showHotSpots call decides between
        // text and list.
        tvNoPreferred.setVisibility(View.VISIBLE);
    }

    @Override
    public void unbindViews() {
        // Cleared before the views go, so rows no longer call into this decorator's handler.
        adapter.setItemListener(ItemEventListener.EMPTY);
        callback = HotSpotViewCallback.EMPTY;
        super.unbindViews();
    }

    @Override
    public void setCallback(HotSpotViewCallback callback) {
        this.callback = callback == null ? HotSpotViewCallback.EMPTY : callback;
        adapter.setItemListener(itemClickHandler);
        recyclerView.setAdapter(adapter);
        // A new snackbar is made on each setCallback against the current coordinator layout.
        // onNetworkStateChanged needs it to be non-null.
        noNetworkSnackbar = createNoNetworkSnackbar();
        actionBarControl.attachToolbar(toolbar);
    }

    @Override
    public void showHotSpots(List<HotSpot> hotSpots) {
        adapter.replaceHotSpots(hotSpots);
        // An empty list hides the RecyclerView and shows the no-preferred text, and a non-empty
        // list does the reverse.
        if (hotSpots.isEmpty()) {
            tvNoPreferred.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            tvNoPreferred.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNetworkStateChanged(boolean isOnline) {
        if (isOnline) {
            // The dismissed snackbar is replaced so the next offline state shows a fresh one. Two
            // offline calls in a row call show on the same snackbar.
            noNetworkSnackbar.dismiss();
            noNetworkSnackbar = createNoNetworkSnackbar();
        } else {
            noNetworkSnackbar.show();
        }
    }

    @OnClick(R.id.fab)
    public void onAddNewHotSpot() {
        callback.onAddHotSpotClicked();
    }

    private Snackbar createNoNetworkSnackbar() {
        // Indefinite length, so it stays until the network returns and it is dismissed.
        return Snackbar.make(coordinatorLayout, R.string.no_network_dialog_message, Snackbar.LENGTH_INDEFINITE);
    }
}
