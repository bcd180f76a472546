/*
 * Hosts the PIN fragment and passes it the password-recovery and sms extras from its intent. When
 * a screen it started with request code 2 comes back cancelled, it finishes with a cancelled
 * result too, so the cancel travels up the chain.
 */
package es.zalnetor.gconnect.bootstrap.signup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.BaseActivity;

public class SignUpActivityPinInput extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_container_activity);

		boolean passwordRecovery = getIntent().getBooleanExtra("password_recovery", false);
		boolean userCompleted = getIntent().getBooleanExtra("sms", false);

		Bundle arguments = new Bundle();
		arguments.putBoolean("password_recovery", passwordRecovery);
		arguments.putBoolean("sms", userCompleted);

		SignUpStepPinInputFragment fragment = new SignUpStepPinInputFragment();
		fragment.setArguments(arguments);

		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_container, fragment)
				.commitAllowingStateLoss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result, including success for request code 2, leaves this activity open.
		if (requestCode == 2 && resultCode == Activity.RESULT_CANCELED) {
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
	}
}
