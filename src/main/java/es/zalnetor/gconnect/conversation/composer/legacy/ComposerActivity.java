/*
 * Hosts the legacy one-to-one message composer. onCreate reads the prefilled text, target number
 * and override flag from the launching intent and hands them to a ComposerFragment placed in the
 * content view. The fragment starts the contact picker through this activity, so onActivityResult
 * forwards every result to it. The toolbar home item is handled as a back press.
 */
package es.zalnetor.gconnect.conversation.composer.legacy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MenuItem;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.ConnectActivity;
import es.zalnetor.gconnect.settings.social.SharedTextReader;

import javax.inject.Inject;

public class ComposerActivity extends ConnectActivity {

    private static final String TAG = ComposerActivity.class.getName();

    @Inject
    SharedTextReader socialSettings;

    private ComposerFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.common_new_message));
        String message = getIntent().getStringExtra("es.zalnetor.connect.extras.TEXT_MESSAGE");
        // An empty or absent text extra falls back to the shared text. A non-empty result makes
        // the fragment ignore the number and override values, because it checks the message first.
        if (TextUtils.isEmpty(message)){
            message = socialSettings.getSharedText();
        }

        String number = getIntent().getStringExtra("es.zalnetor.connect.extras.TEXT_NUMBER");
        boolean override = getIntent().getBooleanExtra("es.zalnetor.connect.extras.TEXT_OVERRIDE_NUMBER", false);

        fragment = ComposerFragment.newInstance(message, number, override);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(android.R.id.content, fragment, TAG);
        transaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        if (android.R.id.home == item.getItemId()) {
            super.onBackPressed();
            consumed = true;
        } else {
            consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

}
