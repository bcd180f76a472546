/*
 * Shows the first screen of the app using the activity_login_register layout, calling
 * AccountAuthenticatorService.removeAccounts on every creation. Each start reports "First screen"
 * as a screen view, and each stop reports the same label as an action, so the pair repeats
 * whenever the screen is left and shown again.
 */
package es.zalnetor.gconnect.bootstrap.login.ui;

import android.os.Bundle;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.AccountAuthenticatorService;
import es.zalnetor.gconnect.platform.ui.BaseActivity;
import es.zalnetor.gconnect.reports.UserActionReporter;

import javax.inject.Inject;

public class LoginRegisterActivity extends BaseActivity {

    @Inject private UserActionReporter reporter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountAuthenticatorService.removeAccounts(this);
        setContentView(R.layout.activity_login_register);
    }

    @Override
    public void onStart() {
        super.onStart();
        reporter.reportScreen("First screen");
    }

    @Override
    public void onStop() {
        super.onStop();
        reporter.reportAction("First screen");
    }
}
