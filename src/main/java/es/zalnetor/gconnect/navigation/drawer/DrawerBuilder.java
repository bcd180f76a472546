package es.zalnetor.gconnect.navigation.drawer;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.holder.BadgeStyle;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.calls.incall.ui.InCallActivity;
import es.zalnetor.gconnect.contacts.list.ui.ContactListActivity;
import es.zalnetor.gconnect.dialer.ui.DialerActivity;
import es.zalnetor.gconnect.lite.ui.BundleIndicator;

/**
 * Wrapper around {@link com.mikepenz.materialdrawer.DrawerBuilder} to setup all drawer interactions
 * at once
 */
public final class DrawerBuilder {

  private final com.mikepenz.materialdrawer.DrawerBuilder drawerBuilder;
  private final HeaderFactory headerFactory;
  private final BundleIndicator bundleIndicator;
  private final Activity activity;


  public DrawerBuilder(Activity activity, String accountNumber, boolean isVirtualSim,
      boolean isLite, BundleIndicator bundleIndicator) {
    this.bundleIndicator = bundleIndicator;
    headerFactory = new HeaderFactory(activity, accountNumber, isVirtualSim, isLite);
    drawerBuilder = new com.mikepenz.materialdrawer.DrawerBuilder(activity);
    this.activity = activity;
  }

  public final DrawerController build() {
    drawerBuilder.withToolbar((Toolbar) ButterKnife.findById(activity, R.id.toolbar))
        .withActionBarDrawerToggleAnimated(true)
        .withTranslucentStatusBar(false);
    // Item ids here are the keys registered in ItemActionMapBuilder. An item whose id has no entry
    // there runs a no-op. The separator entry between dialer and devices is created without an id.
    drawerBuilder.addDrawerItems(
        new TimelineDrawerItem().withIdentifier(R.id.navigation_drawer_item_timeline)
            .withName(R.string.navigation_title_timeline)
            .withBadgeStyle(new BadgeStyle()
                .withTextColor(ContextCompat.getColor(activity, android.R.color.white))
                .withBadgeBackground(ContextCompat.getDrawable(activity, R.drawable.badge_background)))
            .withIcon(R.drawable.ic_timeline)
            .withIconTintingEnabled(true),
        new PrimaryDrawerItem().withIdentifier(R.id.navigation_drawer_item_contacts)
            .withName(R.string.navigation_title_contacts)
            .withIcon(R.drawable.ic_contacts)
            .withIconTintingEnabled(true),
        new DialerDrawerItem().withIdentifier(R.id.navigation_drawer_item_dialer)
            .withName(R.string.navigation_title_dialer)
            .withIcon(R.drawable.ic_dialpad)
            .withIconTintingEnabled(true),
        new DividerDrawerItem(),
        new PrimaryDrawerItem().withIdentifier(R.id.navigation_drawer_item_devices)
            .withName(R.string.navigation_title_devices)
            .withIcon(R.drawable.ic_devices)
            .withIconTintingEnabled(true),
        new PrimaryDrawerItem().withIdentifier(R.id.navigation_drawer_item_settings)
            .withName(R.string.navigation_title_settings)
            .withIcon(R.drawable.ic_settings)
            .withIconTintingEnabled(true),
        new PrimaryDrawerItem().withIdentifier(R.id.navigation_drawer_item_about)
            .withName(R.string.navigation_title_about)
            .withIcon(R.drawable.ic_info)
            .withIconTintingEnabled(true));
    com.mikepenz.materialdrawer.AccountHeader header = headerFactory.buildHeader();
    Drawer drawer = drawerBuilder.withAccountHeader(header)
        .build();
    // Positions count the account header row first.
    int first = drawer.getHeaderAdapter().getAdapterItemCount();
    // The values follow the order of the items added above: timeline, then contacts, then dialer.
    // InCallActivity shares the dialer value, and any other activity gets the timeline value.
    if (activity instanceof ContactListActivity) {
      drawer.setSelectionAtPosition(first + 1, false);
    } else if (activity instanceof DialerActivity || activity instanceof InCallActivity) {
      drawer.setSelectionAtPosition(first + 2, false);
    } else {
      drawer.setSelectionAtPosition(first, false);
    }
    // bundleIndicator receives header.getView() before the controller is returned, so this happens
    // before any setContent call.
    bundleIndicator.bindViews(header.getView());
    return new DrawerController(drawer, new AccountHeader(header, bundleIndicator));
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
  public final DrawerBuilder withItemClickListener(Drawer.OnDrawerItemClickListener listener) {
    drawerBuilder.withOnDrawerItemClickListener(listener);
    return this;
  }

  /**
   * Sets the drawer listener.
   */
  public final DrawerBuilder withDrawerListener(
      Drawer.OnDrawerListener drawerListener) {
    drawerBuilder.withOnDrawerListener(drawerListener);
    return this;
  }

}
