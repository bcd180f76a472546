/*
 * Hosts a LoginFragment and passes the wrong_password, number and pass extras of its intent on as
 * the fragment's arguments. Back returns to SplashActivity without a transition and finishes this
 * screen.
 */
package es.zalnetor.gconnect.bootstrap.login.ui;

import android.content.Intent;
import android.os.Bundle;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.bootstrap.SplashActivity;
import es.zalnetor.gconnect.platform.ui.BaseActivity;

public class LoginActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container_activity);

        // These defaults hold only when there is no intent. An absent string extra still yields
        // null, which LoginFragment's getString("number", default) then replaces with its default.
        boolean isWrongPasswordVisible = false;
        String num = "";
        String pass = "";
        if (getIntent() != null) {
            isWrongPasswordVisible = getIntent().getBooleanExtra("wrong_password", false);
            num = getIntent().getStringExtra("number");
            pass = getIntent().getStringExtra("pass");
        }

        Bundle args = new Bundle();
        args.putBoolean("wrong_password", isWrongPasswordVisible);
        args.putString("number", num);
        args.putString("pass", pass);

        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        // The fragment is tagged with its class's simple name.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragment, LoginFragment.class.getSimpleName())
                .commit();
    }

    @Override
    public void onBackPressed() {
        Intent splash = new Intent(this, SplashActivity.class);
        startActivity(splash);
        // Zero for both animations makes the switch to the splash screen instant.
        overridePendingTransition(0, 0);
        finish();
    }
}
