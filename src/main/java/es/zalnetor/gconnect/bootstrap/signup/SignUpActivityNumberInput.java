/*
 * Runs the phone-number step of sign-up and routes its outcomes. Intent extras decide in onCreate
 * whether the number fragment exists. On each return, onResume resends, continues a recovery or
 * reshows that fragment. Task callbacks navigate onward through the navigation manager, while a
 * receiver registered on resume and removed on pause waits for a delivered PIN during a short
 * countdown. Flags set by results and other screens are read and cleared on the next resume.
 */
package es.zalnetor.gconnect.bootstrap.signup;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.analytics.Analytics;
import es.zalnetor.gconnect.analytics.attributes.MsisdnAttribute;
import es.zalnetor.gconnect.ani.SimChangeHandler;
import es.zalnetor.gconnect.bootstrap.SplashActivity;
import es.zalnetor.gconnect.bootstrap.login.ui.LoginActivity;
import es.zalnetor.gconnect.bootstrap.tasks.PinValidationTask;
import es.zalnetor.gconnect.bootstrap.tasks.PinView;
import es.zalnetor.gconnect.bootstrap.tasks.RegistrationView;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.navigation.builders.ForgotPassNavigationBuilder;
import es.zalnetor.gconnect.navigation.builders.PasswordInputNavigationBuilder;
import es.zalnetor.gconnect.navigation.builders.PinInfoNavigationBuilder;
import es.zalnetor.gconnect.navigation.builders.PinInputNavigationBuilder;
import es.zalnetor.gconnect.platform.ui.BaseActivity;
import es.zalnetor.gconnect.reports.OnboardingReporter;
import es.zalnetor.gconnect.reports.ScreenEntryReporter;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;
import es.zalnetor.gconnect.util.DeviceUtils;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SignUpActivityNumberInput extends BaseActivity implements RegistrationView, PinView {

	/**
	 * Grace period for the PIN broadcast: 5000 ms, ticking every 1000 ms with no work per tick.
	 */
	private static final long pinTimeoutMillis = TimeUnit.SECONDS.toMillis(5);
	private static final long pinTickMillis = TimeUnit.SECONDS.toMillis(1);

	@Inject
	private PreferenceStore session;

	@Inject
	private UserProfileStore accountPreferences;

	@Inject
	private NavigationManager dispatcher;

	@Inject
	private FragmentManager fragmentManager;

	@Inject
	private OnboardingReporter reports;

	@Inject
	private ScreenEntryReporter reporter;

	@Inject
	private SimChangeHandler aniController;

	@Inject
	private Analytics analytics;

	/**
	 * Set by a cancelled result; the next onResume clears it and pops the back stack once.
	 */
	private boolean retryPending = false;

	private boolean userRegistered;

	private boolean fromLogin;

	/**
	 * One-shot: the next onResume that reaches this check skips reshowing the number fragment and
	 * clears the flag.
	 */
	private boolean suppressResume;

	private SignUpStepNumInputFragment numberInputFragment;

	private CountDownTimer pinTimer;

	private boolean passwordRecovery;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_container_activity);

		showFragment(new LoadingFragment());

		passwordRecovery = getIntent().getBooleanExtra("password_recovery", false);
		fromLogin        = getIntent().getBooleanExtra("from_login", false);
		userRegistered   = getIntent().getBooleanExtra("user_registered", false);

		// The number fragment is skipped only for a password recovery started from login with no
		// registered user. It then stays null, and onResume takes the recovery branch before it
		// could show it.
		if (!passwordRecovery || !fromLogin || userRegistered) {
					String phoneNumber = getIntent() != null ? getIntent().getStringExtra("number") : "";

					Bundle arguments = new Bundle();
					arguments.putString("number", phoneNumber);

					numberInputFragment = new SignUpStepNumInputFragment();
					numberInputFragment.setArguments(arguments);

					showFragment(numberInputFragment);
		}
	}

	public void openNextScreen() {
		dispatcher.navigate(new PinInfoNavigationBuilder()
				.withNumber(session.getUsername())
				.withFromLogin(fromLogin)
				.build()).execute();
	}

	/**
	 * Request code 2 sends the PIN screen's result back to onActivityResult. The enter-PIN report
	 * is skipped in recovery, and this screen finishes either way.
	 */
	public void completeSignUp(boolean userCompleted) {
		dispatcher.navigate(new PinInputNavigationBuilder()
				.withNumber(session.getUsername())
				.withRequestCode(2)
				.withPasswordRecovery(passwordRecovery)
				.withSms(userCompleted).build()).execute();

		if(!passwordRecovery) {
			reports.reportEnterPinCodeScreen();
		}

		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		cancelPinTimer();

		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, for example after onRegisterSuccess has removed it, so that error is
		// ignored.
		try {

			unregisterReceiver(pinReceiver);

		} catch (IllegalArgumentException e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (retryPending) {
			retryPending = false;
			fragmentManager.popBackStack();
		}
		IntentFilter filter = new IntentFilter("es.zalnetor.connect.action.PIN_DELIVERED");
		// Registered again on every resume to pair with the removal on pause; only senders holding
		// the PIN_DELIVERED permission reach it.
		registerReceiver(pinReceiver, filter, "es.zalnetor.gconnect.permission.PIN_DELIVERED", null);

		// Priority order: registered user, then recovery from login, then the suppress flag;
		// otherwise the number fragment is shown again.
		if (userRegistered) {
			requestPinResend();
		} else if(passwordRecovery && fromLogin) {
			onRegisterSuccess();
		} else if(suppressResume) {
			suppressResume = false;
		} else {
			showFragment(numberInputFragment);
		}
	}

	/**
	 * commitAllowingStateLoss lets the replace run even after state was saved, though the change
	 * can then be lost on restore.
	 */
	private void showFragment(Fragment fragment) {
		fragmentManager.beginTransaction()
						.replace(R.id.fragment_container, fragment)
						.commitAllowingStateLoss();
	}

	public void setSuppressResume(boolean suppressResume) {
		this.suppressResume = suppressResume;
	}

	BroadcastReceiver pinReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String pin = intent.getStringExtra("PIN");
			if (pin == null) {
				return;
			}
			// Cancelling first keeps onFinish from also opening the PIN info screen while
			// validation runs.
			cancelPinTimer();
			reports.reportPinValidation();
			new PinValidationTask(SignUpActivityNumberInput.this, pin).execute();
		}
	};

	private void cancelPinTimer() {
		if (pinTimer != null){
			pinTimer.cancel();
		}
		pinTimer = null;
	}

	private void requestPinResend() {
		dispatcher.navigate(new ForgotPassNavigationBuilder()
																							 .withNumber(session.getUsername())
																							 .inRegistration()
																							 .build()).execute();
	}

	@Override
	public void onRegisterSuccess() {
		reporter.reportEntering();
		// GSM phones with a non-virtual SIM wait up to 5 s for the PIN and then fall back to the
		// PIN info screen. Other devices drop the receiver and open that screen at once.
		if(DeviceUtils.isGsmPhone(this) && !accountPreferences.isVirtualSim()) {
			pinTimer = new CountDownTimer(pinTimeoutMillis, pinTickMillis) {
				@Override
				public void onTick(long millisUntilFinished) {
					//Do nothing. We just wait until PIN is successfully validated from the broadcast receiver or onFinish() is called
				}

				@Override
				public void onFinish() {
					try {
						unregisterReceiver(pinReceiver);
					} catch (IllegalArgumentException e) {}
					openNextScreen();
				}
			}.start();
		} else {
			unregisterReceiver(pinReceiver);
			openNextScreen();
		}
	}

	@Override
	public void onAlreadyRegistered() {
		reports.reportPasswordSaved();
		requestPinResend();
	}

	@Override
	public Context getContext() {
		return this;
	}

	/**
	 * Always true: the activity never reports itself as detached to the tasks it serves as view
	 * for.
	 */
	@Override
	public boolean isAdded() {
		return true;
	}

	@Override
	public void stopLoading() {
		if (numberInputFragment != null) {
			numberInputFragment.setLoading(false);
		}
	}

	@Override
	public void onUserFound() {
		// Master device mode is on for full accounts and off for lite ones. The password screen
		// then opens with request code 2.
		aniController.setMasterDeviceMode(!accountPreferences.isLite());
		dispatcher.navigate(new PasswordInputNavigationBuilder()
				.setNumber(session.getUsername())
				.setPasswordRecovery(passwordRecovery)
				.setRequestCode(2)
				.build()).execute();
	}

	@Override
	public void onPinRejected() {
		// Do nothing in signup
	}

	public void openLoginWithWrongPassword() {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("wrong_password", true);
		startActivity(intent);
	}

	/**
	 * Any cancelled result only marks a retry for the next onResume. Any other result for request
	 * code 2 ends this activity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_CANCELED) {
			retryPending = true;
		} else if (requestCode == 2) {
			finish();
		}
	}

	/**
	 * The number fragment saves before its null check, so the stored number may be null. Tracking
	 * reads the value back from the store.
	 */
	public void saveAndTrackNumber(String replacedNumber) {
		session.setUsername(replacedNumber);
		analytics.trackAttribute(new MsisdnAttribute(session.getUsername()));
	}

	public void setPasswordRecovery(boolean isPasswordRecoveryFlow) {
		passwordRecovery = isPasswordRecoveryFlow;
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, SplashActivity.class));
		overridePendingTransition(0, 0);
		finish();
	}

}
