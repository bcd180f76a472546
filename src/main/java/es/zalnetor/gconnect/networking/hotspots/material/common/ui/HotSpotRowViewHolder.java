/*
 * Row holder shared by the hot spot lists. ButterKnife fills the four view fields in the
 * constructor. bind writes the SSID, tints the Wi-Fi icon and picks a status line, then calls
 * bindDetails for the subclass's own part. Subclasses' click handlers call the itemListener field.
 */
package es.zalnetor.gconnect.networking.hotspots.material.common.ui;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.networking.hotspots.HotSpot;
import es.zalnetor.gconnect.platform.ui.listener.ItemEventListener;
import es.zalnetor.gconnect.util.ThemeUtils;

public abstract class HotSpotRowViewHolder extends RecyclerView.ViewHolder {

    protected
    @BindView(R.id.hotspot_summary)
    TextView summary;
    protected
    @BindView(R.id.hotspot_row_icon)
    ImageView wifiIcon;
    protected
    @BindView(R.id.hotspot_title)
    TextView title;
    public
    @BindView(R.id.hotspot_check)
    CheckBox checkBox;
    /**
     * Starts as EMPTY, so a click before the first bind does nothing, and setItemListener keeps it
     * non-null.
     */
    public ItemEventListener itemListener = ItemEventListener.EMPTY;

    public HotSpotRowViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }

    public void setItemListener(ItemEventListener itemListener) {
        // A null listener becomes EMPTY, so click handlers can call it without a null check.
        this.itemListener = itemListener == null ? ItemEventListener.EMPTY : itemListener;
    }

    public void bind(HotSpot hotSpot) {
        title.setText(hotSpot.getSsid());
        boolean isConnected = hotSpot.isConnected();
        // Connected rows get the accent color and all others gray. The tint goes onto the icon's
        // current drawable.
        int color = ContextCompat.getColor(wifiIcon.getContext(), isConnected ? R.color.accent : R.color.gray);
        ThemeUtils.tintDrawable(color, wifiIcon.getDrawable());
        // The text is chosen by priority: connected wins over in range, and not in range is the
        // default. For example, a hot spot that is both connected and in range shows the connected
        // text.
        int summaryText = R.string.hotspots_settings_not_in_range;
        if (hotSpot.isConnected()) {
            summaryText = R.string.hotspots_settings_connected;
        } else if (hotSpot.isInRange()) {
            summaryText = R.string.hotspots_settings_in_range;
        }
        summary.setText(summaryText);
        // Runs last, so a subclass can override anything set above.
        bindDetails(hotSpot);
    }

    public abstract void bindDetails(HotSpot hotSpot);
}
