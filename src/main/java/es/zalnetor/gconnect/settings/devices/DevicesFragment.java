/*
 * Lists the user's devices and lets them be renamed, opened or removed. Every operation hides the
 * list behind a progress view and runs a background task with this fragment as its listener.
 * onDevicesLoaded swaps the new list in, builds the adapter and updates a footer showing how many
 * device slots remain. Tapping a row opens the details screen. A long press on the first row, or
 * the rename menu item, opens a prefilled input dialog that starts a label update. removeDevice
 * starts a logout task.
 */
package es.zalnetor.gconnect.settings.devices;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.api.models.UserInfo;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.navigation.builders.DeviceDetailsDelegateBuilder;
import es.zalnetor.gconnect.platform.ui.ConnectFragment;
import es.zalnetor.gconnect.platform.ui.actionbar.ActionBarControl;
import es.zalnetor.gconnect.platform.ui.dialog.InputDialogFactory;
import es.zalnetor.gconnect.reports.usage.ReportsFacade;
import es.zalnetor.gconnect.settings.devices.tasks.LoadDevicesTask;
import es.zalnetor.gconnect.settings.devices.tasks.LogoutDeviceTask;
import es.zalnetor.gconnect.settings.devices.tasks.UpdateDeviceLabelTask;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DevicesFragment extends ConnectFragment implements LoadDevicesTask.LoadDevicesListener,
    UpdateDeviceLabelTask.UpdateDeviceLabelCallback {

  public static final String TAG = DevicesFragment.class.getName();

  // ============================================================
  // Graphic elements
  // ============================================================
  @Inject
  private ActionBarControl tracker;
  /**
   * Hidden while a task runs and shown again only in onDevicesLoaded.
   */
  @BindView(R.id.account_devices_listView)
  ListView devicesListView;
  /**
   * Progress view, shown in place of the list during each task.
   */
  @BindView(R.id.devices_loading_progress_bar)
  View loadingDevices;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  /**
   * Opens the details screen for a tapped row.
   */
  @Inject
  NavigationManager navigator;
  /**
   * Supplies the maximum device count used for the footer text.
   */
  @Inject
  private PreferenceStore preferences;
  /**
   * Gives the description used when a device has no label.
   */
  @Inject
  private DeviceInfo session;
  @Inject
  private ReportsFacade reporter;

  /**
   * Inflated in onViewCreated and added to the list only on the first load; later loads only
   * change its text.
   */
  private TextView footerView;

  // ============================================================
  // Normal members
  // ============================================================
  List<UserInfo.Device> devices = new ArrayList<>();

  // ============================================================
  // Lifecycle
  // ============================================================
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.initOnCreate(savedInstanceState, R.string.screen_id_device_list);
    // Needed so onCreateOptionsMenu runs and the rename item appears.
    setHasOptionsMenu(true);
  }


  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    footerView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.settings_devices_footer, null);
    // Clicks at position 0 or on an empty list do nothing. Other rows open the details screen with
    // the device id, the getDeviceName result, the logged-in flag and the flags string as the
    // type.
    devicesListView.setOnItemClickListener((parent, v, pos, id) -> {
      if (pos > 0 && !devices.isEmpty()) {
        UserInfo.Device device = devices.get(pos);
        navigator.navigate(new DeviceDetailsDelegateBuilder()
                .withDeviceId(device.getDeviceId())
                .withDeviceLabel(getDeviceName(device))
                .withLoggedIn(device.getLoggingStatus() == UserInfo.Device.STATUS_LOGGED_IN)
                .withDeviceType(device.getFlags())
                .build()
        ).execute();
      }
    });
    devicesListView.setOnItemLongClickListener((parent, v, pos, id) -> {
      // The first row is the current device, which can be renamed
      if (pos == 0 && !devices.isEmpty()) {
        showEditDialog(R.string.settings_devices_rename_title, R.string.settings_devices_rename_title,
            getDeviceName(devices.get(0)));
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
      }
      return false;
    });
    // Starts the first load; its result arrives through onDevicesLoaded.
    loadDevices();
    tracker.attachToolbar(toolbar);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.devices_fragment, container, false);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.settings_devices_menu, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled;
    // Only the rename item is handled; anything else returns false so other handlers can take it.
    switch (item.getItemId()) {
      case R.id.menu_settings_devices_rename:
        showRenameDialog();
        handled = true;
        break;
      default:
        handled = false;
    }

    return handled;
  }

  /**
   * Reports the logout, swaps the list for the progress view and starts the logout task with this
   * fragment as its listener. Within this class only onDevicesLoaded shows the list again.
   */
  public void removeDevice(String deviceId) {
    reporter.reportDeviceLogout();
    loadingDevices.setVisibility(View.VISIBLE);
    devicesListView.setVisibility(View.GONE);
    new LogoutDeviceTask(getActivity(), this, deviceId).execute();
  }

  /**
   * TextUtils.isEmpty treats null and "" alike, so both show the session description.
   */
  final String getDeviceName(UserInfo.Device device) {
    return TextUtils.isEmpty(device.getLabel()) ? session.getDeviceDescription() : device.getLabel();
  }

  /**
   * Does nothing before the first load or when the loaded list is empty; otherwise the dialog is
   * prefilled with the first device's name.
   */
  public void showRenameDialog() {
    if (!devices.isEmpty()) {
      showEditDialog(R.string.settings_devices_rename_title, R.string.settings_devices_rename_title,
          getDeviceName(devices.get(0)));
    }
  }


  /**
   * The positive callback receives the typed name, hides the list and starts the label update with
   * this fragment as its callback.
   */
  public void showEditDialog(int title, int message, String devicename) {
    new InputDialogFactory.InputBuilder(getActivity()).title(title).content(message).prefill(devicename)
        .positiveText(R.string.settings_devices_rename_button)
        .negativeText(R.string.common_cancel).positiveCallback((name) -> {
          loadingDevices.setVisibility(View.VISIBLE);
          devicesListView.setVisibility(View.GONE);
          new UpdateDeviceLabelTask(getActivity(), this, name).execute();
        }).show();
  }

  /**
   * Each load hides the list and shows progress; onDevicesLoaded reverses this.
   */
  private void loadDevices() {
    loadingDevices.setVisibility(View.VISIBLE);
    devicesListView.setVisibility(View.GONE);
    new LoadDevicesTask(getActivity(), this).execute();
  }

  @Override
  public void onDevicesLoaded(List<UserInfo.Device> devices) {
    // Results arriving after the fragment is detached are dropped, so no views or resources of a
    // gone activity are touched.
    if (isAdded()) {
      // The task's list replaces the field, so the click handlers index the new data.
      this.devices = devices;
      loadingDevices.setVisibility(View.GONE);
      devicesListView.setVisibility(View.VISIBLE);
      final DeviceListAdapter adapter = new DeviceListAdapter(getActivity(), devices);

      if (devicesListView.getFooterViewsCount() == 0) {
        // The count check keeps reloads from adding the footer twice. Passing false makes it not
        // selectable, so taps on it are not row clicks.
        devicesListView.addFooterView(footerView, null, false);
      }

      // Example: a maximum of 5 devices with 3 devices gives 2, shown with the plural text. A
      // result of 0 or below uses the zero text.
      int count = preferences.getMaxDevices() - adapter.getCount();
      if (count > 0) {
        footerView.setText(
            getActivity().getResources()
                .getQuantityString(R.plurals.settings_devices_number, count, count));

      } else {
        footerView.setText(R.string.settings_devices_number_zero);
      }
      // The footer is added before setAdapter, which older ListView versions require for footers
      // to show.
      devicesListView.setAdapter(adapter);
    }
  }

  @Override
  public void onLabelUpdated() {
    // Each finished rename or device logout starts another load right away; this class sets no
    // delay or limit.
    loadDevices();
  }
}
