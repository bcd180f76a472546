/*
 * Feeds the device list into a ListView, one row per device. Each row gets an icon chosen from the
 * device's flags and a label. The current device, matched by id against the session, is shown with
 * the "my device" wording. A subtext appears only for logged-in devices. Rows are built or
 * rewrapped through DeviceRowHolder.
 */
package es.zalnetor.gconnect.settings.devices;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.api.models.UserInfo;
import es.zalnetor.gconnect.util.DeviceInfo;
import es.zalnetor.gconnect.util.DeviceType;

import java.util.List;

import javax.inject.Inject;

import roboguice.RoboGuice;

public final class DeviceListAdapter extends BaseAdapter {

  /**
   * Supplies the current device's id and description; RoboGuice fills it in the constructor.
   */
  @Inject
  DeviceInfo session;
  private List<UserInfo.Device> devices;
  private Context context;
  private DeviceRowHolder holder;

  public DeviceListAdapter(final Context context, final List<UserInfo.Device> devices) {
    this.devices = devices;
    this.context = context;
    // Injection must happen before any getView call, since getView reads session.
    RoboGuice.getInjector(context).injectMembersWithoutViews(this);
    holder = new DeviceRowHolder(context);

  }

  @Override
  public final int getCount() {
    return devices.size();
  }

  @Override
  public final Object getItem(final int position) {
    return devices.get(position);
  }

  @Override
  public final long getItemId(final int pos) {
    return 0;
  }

  @Override
  public final View getView(final int position, final View convertView, final ViewGroup parent) {
    // A recycled row gets a new holder that looks its child views up again; otherwise a fresh row
    // is inflated.
    if (convertView == null) {
      holder = new DeviceRowHolder(context);
    } else {
      holder = new DeviceRowHolder(convertView);
    }
    final UserInfo.Device device = devices.get(position);
    String flags = device.getFlags();
    // This uses the same ordered contains checks as the details screen, so for example flags
    // holding both the desktop and web codes show the desktop icon.
    int icon =
        flags.contains(DeviceType.TABLET.getCode()) ? R.drawable.ic_devices_tablet_connect
            : flags.contains(DeviceType.DESKTOP.getCode()) ? R.drawable.ic_devices_pc_connect
                : flags.contains(DeviceType.MOBILE.getCode()) ? R.drawable.ic_devices_phone_connect
                    : flags.contains(DeviceType.WEB.getCode()) ? R.drawable.ic_devices_web
                        : R.drawable.ic_devices_unknown_connect;
    holder.getIconView().setImageResource(icon);
    final String label = device.getLabel();
    boolean hasLabel = !TextUtils.isEmpty(label);
    // The current device is matched ignoring case, and an empty label falls back to the session
    // description. Other devices with no label show the unknown-label text.
    if (session.getDeviceId().equalsIgnoreCase(device.getDeviceId())) {
      holder.getLabelView().setText(context.getString(R.string.settings_devices_my_device,
          hasLabel ? label : session.getDeviceDescription()));
    } else if (!hasLabel) {
      holder.getLabelView().setText(R.string.settings_device_label_unknown);
    } else {
      holder.getLabelView().setText(device.getLabel());
    }
    if (device.getLoggingStatus() == UserInfo.Device.STATUS_LOGGED_IN) {
      holder.getSubtextView().setText(R.string.settings_devices_status);
      holder.getSubtextView().setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE rather than GONE keeps the subtext's space, so rows keep the same layout either
      // way.
      holder.getSubtextView().setVisibility(View.INVISIBLE);
    }
    return holder.getRowView();
  }

  /**
   * A linear scan with case-sensitive equals, unlike the case-insensitive match in getView; it
   * returns the first match, or null.
   */
  public final Object findDevice(final String id) {
    for (final UserInfo.Device device : devices) {
      if (device.getDeviceId().equals(id)) {
        return device;
      }
    }
    return null;
  }
}
