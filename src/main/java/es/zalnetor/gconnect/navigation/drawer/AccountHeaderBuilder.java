package es.zalnetor.gconnect.navigation.drawer;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public final class AccountHeaderBuilder extends com.mikepenz.materialdrawer.AccountHeaderBuilder {

  /**
   * Sets the username
   *
   * @param username The new username to show.
   */
  public final AccountHeaderBuilder setUserName(String username) {
    // A null or empty name leaves the username view's text and visibility unchanged.
    if (!TextUtils.isEmpty(username)) {
      TextView usernameView =
          (TextView) mAccountHeaderContainer.findViewById(es.zalnetor.gconnect.R.id.account_header_drawer_username);
      usernameView.setVisibility(View.VISIBLE);
      usernameView.setText(username);
    }
    return this;
  }

  /**
   * Sets the account number
   *
   * @param number The new account number to show.
   */
  public final AccountHeaderBuilder setNumber(String number) {
    // Unlike setUserName, this sets the text even when the number is null or empty.
    TextView numberView =
        (TextView) mAccountHeaderContainer.findViewById(es.zalnetor.gconnect.R.id.account_header_drawer_number);
    numberView.setText(number);
    return this;
  }

  @Override protected final void buildProfiles() {
    // super.buildProfiles() runs before the ob_accent filter is applied to the switcher arrow.
    super.buildProfiles();
    Context context = mAccountSwitcherArrow.getContext();
    mAccountSwitcherArrow.setColorFilter(
        ContextCompat.getColor(context, es.zalnetor.gconnect.R.color.ob_accent),
        PorterDuff.Mode.SRC_ATOP);
  }
}
