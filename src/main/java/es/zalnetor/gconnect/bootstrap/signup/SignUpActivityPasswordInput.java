/*
 * Hosts the password fragment and hands it the password-recovery extra. Outside recovery, back
 * returns a cancelled result so the caller retries on resume; in recovery, back behaves as usual.
 */
package es.zalnetor.gconnect.bootstrap.signup;

import android.app.Activity;
import android.os.Bundle;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.BaseActivity;

public class SignUpActivityPasswordInput extends BaseActivity {

  private boolean passwordRecovery = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_container_activity);

    passwordRecovery = getIntent().getBooleanExtra("password_recovery", false);

    Bundle arguments = new Bundle();
    arguments.putBoolean("password_recovery", passwordRecovery);

    SignUpStepPassFragment passwordInput = new SignUpStepPassFragment();
    passwordInput.setArguments(arguments);

    getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, passwordInput)
                    .commit();
  }

  @Override
  public void onBackPressed() {
    if(!passwordRecovery) {
      // Closes any activity this one started with request code 2 before reporting RESULT_CANCELED
      // to its own caller.
      finishActivity(2);
      setResult(Activity.RESULT_CANCELED);
      finish();
    } else {
      super.onBackPressed();
    }
  }
}
