package es.zalnetor.gconnect.navigation.drawer2;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.lite.TimeBudget;
import es.zalnetor.gconnect.lite.ui.BundleIndicator;

/**
 * Wrapper around {@link com.mikepenz.materialdrawer.a.a_2} and
 * {@link BundleIndicator}
 */

public final class AccountHeader {
  private final com.mikepenz.materialdrawer.a.a_2 header;
  private final com.mikepenz.materialdrawer.c.a.e_2 profileItem;
  private final TextView usernameView;
  private final TextView numberView;
  private final ImageView alertImageView;
  private final BundleIndicator navigator;

  public AccountHeader(com.mikepenz.materialdrawer.a.a_2 header, BundleIndicator navigator) {
    this.header = header;
    this.navigator = navigator;
    // Construction fails if header.d() has fewer than four elements. The cast also requires the
    // fourth element to be an e_2.
    this.profileItem = (com.mikepenz.materialdrawer.c.a.e_2) header.d().get(3);
    this.usernameView =
        (TextView) ButterKnife.findById(header.a(), R.id.account_header_drawer_username);
    this.alertImageView =
        (ImageView) ButterKnife.findById(header.a(), R.id.no_name_alert_image);
    numberView = (TextView) (ButterKnife.findById(header.a(), R.id.account_header_drawer_number));
  }

  public final void setUserName(String userName) {
    // A null or empty name leaves the icon, text and alert view untouched. The header.b and
    // header.c calls below still run either way.
    if (userName != null && !TextUtils.isEmpty(userName)) {
      profileItem.c((Drawable) null);
      usernameView.setText(userName);
      alertImageView.setVisibility(View.GONE);
    }
    header.b(profileItem);
    // The header.a(Context) call runs only when header.c() is true.
    if(header.c()) {
      header.a(header.a().getContext());
    }
  }

  public final void setNumber(String number) {
    numberView.setText(number);
  }

  public final void setContent(TimeBudget fragment) {
    navigator.showBundleInfo(fragment);
  }
}
