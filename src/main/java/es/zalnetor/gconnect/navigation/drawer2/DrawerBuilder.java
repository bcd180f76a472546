package es.zalnetor.gconnect.navigation.drawer2;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.calls.incall.ui.InCallActivity;
import es.zalnetor.gconnect.contacts.list.ui.ContactListActivity;
import es.zalnetor.gconnect.dialer.ui.DialerActivity;
import es.zalnetor.gconnect.lite.ui.BundleIndicator;

/**
 * Wrapper around {@link com.mikepenz.materialdrawer.b_2} to setup all drawer interactions
 * at once
 */
public final class DrawerBuilder {

  private final com.mikepenz.materialdrawer.b_2 drawerBuilder;
  private final HeaderFactory headerFactory;
  private final BundleIndicator contentHolder;
  private final Activity activity;


  public DrawerBuilder(Activity activity, String accountNumber, boolean isGroup,
      boolean liteAvailable, BundleIndicator contentHolder) {
    this.contentHolder = contentHolder;
    headerFactory = new HeaderFactory(activity, accountNumber, isGroup, liteAvailable);
    drawerBuilder = new com.mikepenz.materialdrawer.b_2(activity);
    this.activity = activity;
  }

  public final DrawerController build() {
    drawerBuilder.a((Toolbar) ButterKnife.findById(activity, R.id.toolbar))
        .i(true)
        .c(false);
    // Item ids here are the keys registered in ItemActionMapBuilder. An item whose id has no entry
    // there runs a no-op. The separator entry between dialer and devices is created without an id.
    drawerBuilder.a(
        new TimelineDrawerItem().a(R.id.navigation_drawer_item_timeline)
            .d(R.string.navigation_title_timeline)
            .M(ContextCompat.getColor(activity, android.R.color.white))
            .O(R.drawable.badge_background)
            .b(R.drawable.ic_timeline)
            .d(true),
        new com.mikepenz.materialdrawer.c.c_2().a(R.id.navigation_drawer_item_contacts)
            .d(R.string.navigation_title_contacts)
            .b(R.drawable.ic_contacts)
            .d(true),
        new DialerDrawerItem().a(R.id.navigation_drawer_item_dialer)
            .d(R.string.navigation_title_dialer)
            .b(R.drawable.ic_dialpad)
            .d(true),
        new com.mikepenz.materialdrawer.c.b_2(),
        new com.mikepenz.materialdrawer.c.c_2().a(R.id.navigation_drawer_item_devices)
            .d(R.string.navigation_title_devices)
            .b(R.drawable.ic_devices)
            .d(true),
        new com.mikepenz.materialdrawer.c.c_2().a(R.id.navigation_drawer_item_settings)
            .d(R.string.navigation_title_settings)
            .b(R.drawable.ic_settings)
            .d(true),
        new com.mikepenz.materialdrawer.c.c_2().a(R.id.navigation_drawer_item_about)
            .d(R.string.navigation_title_about)
            .b(R.drawable.ic_info)
            .d(true));
    com.mikepenz.materialdrawer.a.a_2 header = headerFactory.buildHeader();
    com.mikepenz.materialdrawer.a_2 drawer = drawerBuilder.a(header)
        .a();
    // The values follow the order of the items added above: timeline, then contacts, then dialer.
    // InCallActivity shares the dialer value, and any other activity gets the timeline value.
    if (activity instanceof ContactListActivity) {
      drawer.e(1);
    } else if (activity instanceof DialerActivity || activity instanceof InCallActivity) {
      drawer.e(2);
    } else {
      drawer.e(0);
    }
    // contentHolder receives header.a() before the controller is returned, so this happens before
    // any setContent call.
    contentHolder.onViewClicked(header.a());
    return new DrawerController(drawer, new AccountHeader(header, contentHolder));
  }

  /**
   * Sets the {@link DrawerEvents} listener for this drawer
   */
  public final DrawerBuilder withDrawerActions(DrawerEvents listener) {
    // The listener must be set before any header item is clicked, because HeaderFactory reads it
    // without a null check.
    this.headerFactory.setListener(listener);
    return this;
  }

  /**
   * Sets the item click listener.
   */
  public final DrawerBuilder withItemClickListener(com.mikepenz.materialdrawer.a_2.a_3 listener) {
    drawerBuilder.a(listener);
    return this;
  }

  /**
   * Sets the drawer listener.
   */
  public final DrawerBuilder withDrawerListener(
      com.mikepenz.materialdrawer.a_2.d_2 drawerListener) {
    drawerBuilder.a(drawerListener);
    return this;
  }

}
