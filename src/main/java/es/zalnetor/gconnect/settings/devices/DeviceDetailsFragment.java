/*
 * Shows one device's details and lets the user confirm its removal. newInstance packs id, label,
 * type and logged-in flag into the arguments, and onViewCreated reads them back. From them it
 * titles the toolbar, picks an icon from the type string and hides the logged-in text when the
 * flag is false. The delete button opens a confirmation dialog. On confirm, finishWithDeviceId
 * returns the id to the calling activity as a RESULT_OK result and closes it.
 */
package es.zalnetor.gconnect.settings.devices;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.ConnectFragment;
import es.zalnetor.gconnect.platform.ui.actionbar.ActionBarControl;
import es.zalnetor.gconnect.settings.SettingsView;
import es.zalnetor.gconnect.util.DeviceType;

import javax.inject.Inject;

public class DeviceDetailsFragment extends ConnectFragment {

  public static final String TAG = DeviceDetailsFragment.class.getName();
  /**
   * Shows the removal confirmation dialog.
   */
  @Inject
  private SettingsView settings;
  /**
   * Attaches the toolbar and sets its title to the device label.
   */
  @Inject
  private ActionBarControl tracker;
  /**
   * These four view fields are filled by DeviceDetailsFragment_ViewBinding from the inflated
   * layout.
   */
  @BindView(R.id.logged_in_text)
  TextView loggedInText;
  @BindView(R.id.device_icon)
  ImageView deviceIcon;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.remove_device_button)
  Button deleteButton;
  /**
   * Set in onViewCreated before the click listener can run; the confirmation message formats it
   * in.
   */
  private String deviceLabel;

  /**
   * The argument keys match the extras DeviceDetailsActivity reads, and finishWithDeviceId reuses
   * the id key, so the id makes the round trip unchanged.
   */
  public static DeviceDetailsFragment newInstance(final String deviceId, final String deviceLabel,
      final String deviceType, final boolean loggedIn) {
    final Bundle args = new Bundle();
    args.putString("es.zalnetor.gconnect.settings.DEVICE_ID", deviceId);
    args.putString("es.zalnetor.gconnect.settings.DEVICE_LABEL", deviceLabel);
    args.putString("es.zalnetor.gconnect.settings.DEVICE_TYPE", deviceType);
    args.putBoolean("es.zalnetor.gconnect.settings.DEVICE_LOGGED_IN", loggedIn);
    final DeviceDetailsFragment fragment = new DeviceDetailsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.initOnCreate(savedInstanceState, R.string.screen_id_device_detail);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the view to the container itself.
    return inflater.inflate(R.layout.settings_devices_detail_fragment, container, false);
  }

  @Override
  public void onViewCreated(final View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    deviceLabel = getArguments().getString("es.zalnetor.gconnect.settings.DEVICE_LABEL");
    getArguments().getString("es.zalnetor.gconnect.settings.DEVICE_ID");
    deleteButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        // The message resource is a format string, filled with the label stored in deviceLabel.
        settings.showMessageDialog(R.string.settings_devices_remove_popup_header,
                String.format(getResources().getString(R.string.settings_devices_remove_popup_message), deviceLabel),
                new SettingsView.ActionCallback() {
                  @Override
                  public final void run() {
                    // The id is read from the arguments again when the user confirms, not captured
                    // earlier.
                    finishWithDeviceId(
                            getArguments().getString("es.zalnetor.gconnect.settings.DEVICE_ID"));
                  }
                });
      }
    });


    final String label = deviceLabel;
    tracker.attachToolbar(toolbar);
    tracker.setTitle(label);
    final String deviceType = getArguments().getString("es.zalnetor.gconnect.settings.DEVICE_TYPE");
    // The checks run in order using contains on the type string. A type holding both the tablet
    // and mobile codes shows the tablet icon, and one holding none of the four codes gets the
    // unknown icon. The type argument must be non-null here.
    int deviceIconResource =
        deviceType.contains(DeviceType.TABLET.getCode()) ? R.drawable.ic_devices_tablet_connect
            : deviceType.contains(DeviceType.DESKTOP.getCode()) ? R.drawable.ic_devices_pc_connect
                : deviceType.contains(DeviceType.MOBILE.getCode()) ? R.drawable.ic_devices_phone_connect
                    : deviceType.contains(DeviceType.WEB.getCode()) ? R.drawable.ic_devices_web
                        : R.drawable.ic_devices_unknown_connect;
    deviceIcon.setImageResource(deviceIconResource);
    // An absent key reads as false, so the text stays only when true was passed.
    if (!getArguments().getBoolean("es.zalnetor.gconnect.settings.DEVICE_LOGGED_IN")) {
      loggedInText.setVisibility(View.GONE);
    }

  }

  /**
   * DevicesActivity reads this same extra key when a RESULT_OK result arrives for request code 1,
   * and it then removes that device.
   */
  public void finishWithDeviceId(final String deviceId) {
    final Bundle args = new Bundle();
    args.putString("es.zalnetor.gconnect.settings.DEVICE_ID", deviceId);
    final Intent data = new Intent();
    data.putExtras(args);
    getActivity().setResult(Activity.RESULT_OK, data);
    getActivity().finish();
  }

}
