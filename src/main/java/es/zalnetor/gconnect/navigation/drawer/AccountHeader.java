package es.zalnetor.gconnect.navigation.drawer;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mikepenz.materialdrawer.model.interfaces.IProfile;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.lite.TimeBudget;
import es.zalnetor.gconnect.lite.ui.BundleIndicator;

/**
 * Wrapper around {@link com.mikepenz.materialdrawer.AccountHeader} and
 * {@link BundleIndicator}
 */

public final class AccountHeader {
  private final com.mikepenz.materialdrawer.AccountHeader header;
  private final IProfile profileItem;
  private final TextView usernameView;
  private final TextView numberView;
  private final ImageView alertImageView;
  private final BundleIndicator bundleIndicator;

  public AccountHeader(com.mikepenz.materialdrawer.AccountHeader header, BundleIndicator bundleIndicator) {
    this.header = header;
    this.bundleIndicator = bundleIndicator;
    // Construction fails if getProfiles() has fewer than four elements.
    this.profileItem = header.getProfiles().get(3);
    this.usernameView =
        (TextView) ButterKnife.findById(header.getView(), R.id.account_header_drawer_username);
    this.alertImageView =
        (ImageView) ButterKnife.findById(header.getView(), R.id.no_name_alert_image);
    numberView = (TextView) (ButterKnife.findById(header.getView(), R.id.account_header_drawer_number));
  }

  public final void setUserName(String userName) {
    // A null or empty name leaves the icon, text and alert view untouched. The updateProfile and
    // isSelectionListShown calls below still run either way.
    if (userName != null && !TextUtils.isEmpty(userName)) {
      profileItem.withIcon((Drawable) null);
      usernameView.setText(userName);
      alertImageView.setVisibility(View.GONE);
    }
    header.updateProfile(profileItem);
    // The list is toggled closed only when it is shown.
    if(header.isSelectionListShown()) {
      header.toggleSelectionList(header.getView().getContext());
    }
  }

  public final void setNumber(String number) {
    numberView.setText(number);
  }

  public final void setContent(TimeBudget fragment) {
    bundleIndicator.showBundleInfo(fragment);
  }
}
