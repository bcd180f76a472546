/*
 * Screen shown when an upgrade is required. It reads the store address from its launching intent
 * and offers a single button that opens that address with ACTION_VIEW. Back does not return to
 * earlier screens: it sends the user to the home screen and finishes this activity.
 */
package es.zalnetor.gconnect.upgrades;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.BaseActivity;

public class MandatoryUpgradeActivity extends BaseActivity {

    @BindView(R.id.mandatory_upgrade_store_button)
    Button upgradeButton;

    private String storeUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mandatory_upgrade_activity);
        // Binding must come after setContentView, since it looks up the button in the inflated
        // layout.
        ButterKnife.bind(this);
        // This extra key must match the one set by the side that launches this screen.
        storeUrl = getIntent().getStringExtra("es.zalnetor.gconnect.EXTRA_STORE_URL_IDENTIFIER");
        upgradeButton.setText(getString(R.string.update_app));
    }

    @OnClick(R.id.mandatory_upgrade_store_button)
    public void toStore() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
        startActivity(browserIntent);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // The home intent starts in a new task, then finish removes this screen from the back
        // stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
