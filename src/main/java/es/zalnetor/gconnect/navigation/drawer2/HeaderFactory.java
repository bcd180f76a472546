package es.zalnetor.gconnect.navigation.drawer2;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;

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
  private com.mikepenz.materialdrawer.a.a_2.a_3 itemClickListener =
      new com.mikepenz.materialdrawer.a.a_2.a_3() {
    @Override public boolean a(View view, com.mikepenz.materialdrawer.c.a.e_2 profile,
        boolean current) {
      // Only values 0 to 3 reach the listener. Any other value, such as the -2 returned by
      // EmptyProfileItem, is ignored. The method always returns false.
      switch (profile.r()) {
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

  public final com.mikepenz.materialdrawer.a.a_2 buildHeader() {
    AccountHeaderBuilder headerBuilder = new AccountHeaderBuilder();
    Resources resources = activity.getResources();
    // Lite and standard headers read different height resources.
    int height = resources.getInteger(lite
        ? R.integer.material_drawer_account_header_height_connect_lite
        : R.integer.material_drawer_account_header_height_connect);
    headerBuilder.a(activity)
        .g(R.layout.material_drawer_header_connect)
        .f(R.color.light_header)
        .b(height)
        .g(false)
        .a(itemClickListener)
        .b(true)
        .d(R.color.ob_accent)
        .d(false)
        .e(false)
        .f(false);
    com.mikepenz.materialdrawer.c.d_2 editNameItem =
        new com.mikepenz.materialdrawer.c.d_2().b(activity.getString(R.string.edit_name))
        .b(0)
        .c(android.R.color.transparent)
        .a(ContextCompat.getDrawable(activity, R.drawable.ic_error_outline))
        .d(true)
        .h(R.color.accent);
    com.mikepenz.materialdrawer.c.d_2 deleteAccountItem =
        new com.mikepenz.materialdrawer.c.d_2()
            .b(activity.getString(R.string.common_delete_account))
            .b(3)
            .c(android.R.color.transparent);
    // Three EmptyProfileItem entries come first, which puts editNameItem fourth in the order
    // added. AccountHeader casts element 3 of header.d().
    headerBuilder.a(new EmptyProfileItem(),
        new EmptyProfileItem(),
        new EmptyProfileItem(),
        editNameItem,
        new com.mikepenz.materialdrawer.c.d_2()
            .b(activity.getString(R.string.settings_account_my_password))
            .b(1)
            .c(android.R.color.transparent),
        new com.mikepenz.materialdrawer.c.d_2().b(activity.getString(R.string.common_logout))
            .b(2)
            .c(android.R.color.transparent));
    // The delete entry is added last, and only when hideDeleteAccount is false. DrawerBuilder
    // passes isGroup as this flag.
    if (!hideDeleteAccount) {
      headerBuilder.a(deleteAccountItem);
    }
    // The username view starts with the change_user_name_cancelled text, and accountName fills the
    // number view.
    headerBuilder.setUserName(activity.getString(R.string.change_user_name_cancelled));
    headerBuilder.setNumber(accountName);
    return headerBuilder.a();
  }
}
