package es.zalnetor.gconnect.navigation.drawer;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.conversation.BadgeCountFormatter;
import es.zalnetor.gconnect.lite.DrawerBundleIndicator;
import es.zalnetor.gconnect.lite.TimeBudget;
import es.zalnetor.gconnect.lite.ui.BundleIndicator;
import es.zalnetor.gconnect.platform.ui.dialog.InputDialogFactory;
import es.zalnetor.gconnect.platform.ui.dialog.SimpleDialogFactory;
import es.zalnetor.gconnect.platform.ui.views.DrawerSlideAdapter;
import es.zalnetor.gconnect.settings.SettingsView;

import javax.inject.Inject;

/**
 * Coordinates the model events and actions coming from the UI.
 */
public final class DrawerPresenter implements NavigationCallback {

  private final BadgeCountFormatter badgeCountFormatter;
  private final SettingsView dialogs;
  private final BundleIndicator bundleIndicator;
  Activity activity;
  String userName;
  StateListener viewState = StateListener.EMPTY;
  /**
   * -1 means no item is pending. A click stores the item's id, and onDrawerClosed consumes it.
   */
  int selectedItem = -1;
  private DrawerController drawerController;
  private int selectedPosition;
  private Dialog progressDialog;
  private com.mikepenz.materialdrawer.Drawer.OnDrawerItemClickListener itemSelectListener =
      DrawerItemClickListener.create(this);
  private ItemSelector itemSelector = new NoOpItemSelector();
  private final DrawerSlideAdapter drawerListener = new DrawerSlideAdapter() {
    @Override public void onDrawerClosed(View drawerView) {
      // Runs the pending action once, clears it, and then resets the selection to the value
      // captured in createDrawer. If onItemSelected throws, selectedItem stays set.
      if (-1 != selectedItem) {
        itemSelector.onItemSelected(selectedItem);
        selectedItem = -1;
        drawerController.setSelection(selectedPosition);
      }
    }

    @Override public void onDrawerOpened(View drawerView) {
      viewState.onDrawerOpened();
    }
  };
  private final DrawerEvents headerListener = new DrawerEvents() {
    @Override public void onLogout() {
      final StateListener viewState = DrawerPresenter.this.viewState;
      // isNotDefaultSmsApp picks the dialog. When true, it shows the logout confirmation, which
      // calls onLogoutConfirmed. Otherwise it shows the logout_ani choice, which calls
      // openCdcSettings.
      if (viewState.isNotDefaultSmsApp()) {
        dialogs.showTitledDialog(R.string.common_logout, R.string
              .settings_account_logout_confirmation,
            ConfirmLogoutListener.create(DrawerPresenter.this));
      } else {
        dialogs.showOkCancelDialog(R.string.dialog_logout_ani, R.string
                .dialog_logout_ani_button_ok, R.string.common_cancel,
            OpenCdcSettingsListener.create(DrawerPresenter.this));
      }
    }

    @Override public void onEditName() {
      // Positive (labelled common_ok) goes to EditNameListener and negative (labelled
      // common_cancel) to EmptyNameListener. userName may be null when prefilled.
      new InputDialogFactory.InputBuilder(activity).title(R.string.common_edit)
          .content(R.string.messages_new_group_user_name_help)
          .hint(R.string.common_add)
          .prefill(userName)
          .positiveText(R.string.common_ok)
          .negativeText(R.string.common_cancel)
          .positiveCallback(EditNameListener.create(DrawerPresenter.this))
          .negativeCallback(EmptyNameListener.create(DrawerPresenter.this))
          .show();
    }

    @Override public void onDeleteAccount() {
      dialogs.showTitledDialog(R.string.common_delete_account, R.string
          .settings_account_delete_confirmation,
          ConfirmDeleteAccountListener.create(DrawerPresenter.this));
    }

    @Override public void onSelectionCleared() {
      // Drops any pending item so the next onDrawerClosed runs nothing.
      selectedItem = -1;
      viewState.onChangePassword();
    }
  };

  @Inject public DrawerPresenter(SettingsView dialogs, BadgeCountFormatter badgeCountFormatter,
      @DrawerBundleIndicator BundleIndicator bundleIndicator) {
    this.dialogs = dialogs;
    this.badgeCountFormatter = badgeCountFormatter;
    this.bundleIndicator = bundleIndicator;
  }

  @Override public void setItemSelector(ItemSelector itemSelector) {
    // Null falls back to a no-op, so onDrawerClosed can call onItemSelected unconditionally.
    this.itemSelector = itemSelector == null ? new NoOpItemSelector() : itemSelector;
  }

  /**
   * drawerController stays null until createDrawer runs. Every callback that uses it assumes
   * createDrawer came first.
   */
  @Override public void showUnreadCount(int count) {
    String formattedCount = badgeCountFormatter.formatCount(count);
    drawerController.showMessage(formattedCount);
  }

  @Override public void createDrawer(StateListener viewState, String accountName, String userName,
      boolean isVirtualSim, boolean isLite) {
    this.userName = userName;
    // attach() must have run first, because activity is passed straight to DrawerBuilder.
    drawerController = new DrawerBuilder(activity, accountName, isVirtualSim, isLite, bundleIndicator)
        .withItemClickListener(itemSelectListener)
        .withDrawerListener(drawerListener)
        .withDrawerActions(headerListener)
        .build();
    // Captures the initial selection set in DrawerBuilder.build so that onDrawerClosed can restore
    // it after an item runs.
    selectedPosition = drawerController.getSelection();
    this.viewState = viewState == null ? StateListener.EMPTY : viewState;
  }

  public final void attach(Activity activity) {
    ButterKnife.bind(this, activity);
    this.activity = activity;
  }

  @Override public void showDeleteProgress() {
    // Each call creates a new dialog and overwrites the reference. Only the latest one is
    // dismissed in hideDeleteProgress.
    progressDialog = new SimpleDialogFactory.SimpleDialogBuilder(activity)
        .title(R.string.common_delete_account)
        .content(R.string.common_one_moment)
        .show();
  }

  @Override public void hideDeleteProgress() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  @Override public void showNickname(String nickname) {
    this.userName = nickname;
    drawerController.setUserName(nickname);
  }

  @Override public void showError(Exception e) {
    Toast.makeText(activity, R.string.common_error, Toast.LENGTH_LONG).show();
  }

  @Override public void showNumber(String number) {
    drawerController.setNumber(number);
  }

  @Override public boolean closeIfOpen() {
    // Returns true only if the drawer was open, and closes it in that case.
    boolean open = drawerController.isOpen();
    if (open) {
      drawerController.close();
    }
    return open;
  }

  @Override public void onTimeBudget(TimeBudget result) {
    drawerController.setContent(result);
  }

  public final void resetItemSelector() {
    // Unlike setItemSelector(null), this installs ItemSelector.EMPTY rather than a
    // NoOpItemSelector.
    itemSelector = ItemSelector.EMPTY;
  }


  /**
   * Null-or-empty checks shared with the name dialog listeners.
   */
  static boolean isBlank(String name) {
    return name == null || TextUtils.isEmpty(name);
  }

  static boolean isNotBlank(String name) {
    return name != null && !TextUtils.isEmpty(name);
  }

  private final class NoOpItemSelector implements ItemSelector {
    @Override public void onItemSelected(int itemId) {
    }
  }
}
