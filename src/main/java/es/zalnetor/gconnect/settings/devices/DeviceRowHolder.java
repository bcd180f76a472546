/*
 * Holds one device list row with its label, subtext and icon views, found by id once so
 * DeviceListAdapter can fill them. One constructor inflates a new row from the row layout. The
 * other wraps an existing row passed back for reuse.
 */
package es.zalnetor.gconnect.settings.devices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import es.zalnetor.gconnect.R;

public final class DeviceRowHolder {

  public final TextView getLabelView() {
    return labelView;
  }

  public final TextView getSubtextView() {
    return subtextView;
  }

  public final ImageView getIconView() {
    return iconView;
  }

  public final View getRowView() {
    return rowView;
  }

  private TextView labelView;
  private TextView subtextView;
  private ImageView iconView;
  private View rowView;


  public DeviceRowHolder(final Context context) {
    super();
    // Inflated with no parent, so the row is not attached anywhere by this call.
    rowView = LayoutInflater.from(context).inflate(R.layout.settings_devices_row, null);
    labelView = (TextView) rowView.findViewById(R.id.device_text);
    subtextView = (TextView) rowView.findViewById(R.id.device_subtext);
    iconView = (ImageView) rowView.findViewById(R.id.device_row_icon);
  }

  /**
   * The view must come from the same row layout; otherwise findViewById returns null for the child
   * views.
   */
  public DeviceRowHolder(View rowView) {
    this.rowView = rowView;
    labelView = (TextView) rowView.findViewById(R.id.device_text);
    subtextView = (TextView) rowView.findViewById(R.id.device_subtext);
    iconView = (ImageView) rowView.findViewById(R.id.device_row_icon);
  }
}
