package es.zalnetor.gconnect.navigation.drawer;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.model.ProfileSettingDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

import es.zalnetor.gconnect.R;

/**
 * Creates the drawer headers
 */
public final class HeaderFactory {

  /**
   * Read on every header click without a null check. Set it through setListener before the header
   * can be clicked.
   */
  DrawerEvents listener;
  private final Activity activity;
  private final String accountName;
  private final boolean hideDeleteAccount;
  private final boolean lite;
  private AccountHeader.OnAccountHeaderListener itemClickListener =
      new AccountHeader.OnAccountHeaderListener() {
    @Override public boolean onProfileChanged(View view, IProfile profile,
        boolean current) {
      // Only values 0 to 3 reach the listener. Any other value, such as the -2 returned by
      // EmptyProfileItem, is ignored. The method always returns false.
      switch ((int) profile.getIdentifier()) {
        case 0:
          listener.onEditName();
          break;
        case 1:
          listener.onSelectionCleared();
          break;
        case 2:
          listener.onLogout();
          break;
        case 3:
          listener.onDeleteAccount();
          break;
      }
      return false;
    }
  };

  public HeaderFactory(Activity activity, String accountName, boolean hideDeleteAccount,
      boolean lite) {
    this.activity = activity;
    this.accountName = accountName;
    this.hideDeleteAccount = hideDeleteAccount;
    this.lite = lite;
  }

  public final void setListener(DrawerEvents listener) {
    this.listener = listener;
  }

  public final AccountHeader buildHeader() {
    AccountHeaderBuilder headerBuilder = new AccountHeaderBuilder();
    Resources resources = activity.getResources();
    // Lite and standard headers read different height resources.
    int height = resources.getInteger(lite
        ? R.integer.material_drawer_account_header_height_connect_lite
        : R.integer.material_drawer_account_header_height_connect);
    headerBuilder.withActivity(activity)
        .withAccountHeader(R.layout.material_drawer_header_connect)
        .withHeaderBackground(R.color.light_header)
        .withHeightDp(height)
        .withProfileImagesVisible(false)
        .withOnAccountHeaderListener(itemClickListener)
        .withSelectionListEnabledForSingleProfile(true)
        .withTextColorRes(R.color.ob_accent)
        .withTranslucentStatusBar(false)
        .withSelectionFirstLineShown(false)
        .withSelectionSecondLineShown(false);
    ProfileSettingDrawerItem editNameItem =
        new ProfileSettingDrawerItem().withName(activity.getString(R.string.edit_name))
        .withIdentifier(0)
        .withSelectedColorRes(android.R.color.transparent)
        .withIcon(ContextCompat.getDrawable(activity, R.drawable.ic_error_outline))
        .withIconTinted(true)
        .withIconColorRes(R.color.accent);
    ProfileSettingDrawerItem deleteAccountItem =
        new ProfileSettingDrawerItem()
            .withName(activity.getString(R.string.common_delete_account))
            .withIdentifier(3)
            .withSelectedColorRes(android.R.color.transparent);
    // Three EmptyProfileItem entries come first, which puts editNameItem fourth in the order
    // added. AccountHeader reads element 3 of getProfiles().
    headerBuilder.addProfiles(new EmptyProfileItem(),
        new EmptyProfileItem(),
        new EmptyProfileItem(),
        editNameItem,
        new ProfileSettingDrawerItem()
            .withName(activity.getString(R.string.settings_account_my_password))
            .withIdentifier(1)
            .withSelectedColorRes(android.R.color.transparent),
        new ProfileSettingDrawerItem().withName(activity.getString(R.string.common_logout))
            .withIdentifier(2)
            .withSelectedColorRes(android.R.color.transparent));
    // The delete entry is added last, and only when hideDeleteAccount is false. DrawerBuilder
    // passes isVirtualSim as this flag.
    if (!hideDeleteAccount) {
      headerBuilder.addProfiles(deleteAccountItem);
    }
    // The username view starts with the change_user_name_cancelled text, and accountName fills the
    // number view.
    headerBuilder.setUserName(activity.getString(R.string.change_user_name_cancelled));
    headerBuilder.setNumber(accountName);
    return headerBuilder.build();
  }
}
