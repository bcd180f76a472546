/*
 * Shows the password step for a number that already has an account, with login using the typed
 * password or password recovery. Each button starts a background task with this fragment as its
 * callback view. While a task runs, its button is swapped for a progress layout and every control
 * is disabled, and the matching callback restores them. Recovery success and an unauthorized login
 * are passed to the host activity, which the casts require to be SignUpActivityNumberInput.
 */
package es.zalnetor.gconnect.bootstrap.signup;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.bootstrap.tasks.LoginTask;
import es.zalnetor.gconnect.bootstrap.tasks.LoginView;
import es.zalnetor.gconnect.bootstrap.tasks.RecoveryTask;
import es.zalnetor.gconnect.bootstrap.tasks.RecoveryView;
import es.zalnetor.gconnect.navigation.builders.StartScreenLauncher;
import es.zalnetor.gconnect.networking.cdc.CdcUpdateChecker;
import es.zalnetor.gconnect.platform.AccountAuthenticatorService;
import es.zalnetor.gconnect.platform.ui.ConnectFragment;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.DeviceUtils;
import es.zalnetor.gconnect.util.KeyboardUtils;

import javax.inject.Inject;

public class SignUpStepForgotPassFragment extends ConnectFragment implements LoginView, RecoveryView {

	@Inject
	private PreferenceStore preferences;

	@Inject
	private StartScreenLauncher signUpController;

	@Inject
	private CdcUpdateChecker cdcUpdateChecker;

	@BindView(R.id.login_password)
	EditText password;

	@BindView(R.id.login_password_forgotten_button)
	Button forgotpass;

	@BindView(R.id.login_task_forgot_working)
	LinearLayout forgotworking;

	@BindView(R.id.login_task_working)
	LinearLayout working;

	@BindView(R.id.login_enter_button)
	Button login;

	private boolean userInRegistration;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.signup_step_user_exists, container, false);

		// The arguments must be set before the view is created, or getArguments() is null and this
		// line throws.
		userInRegistration = getArguments().getBoolean("user_in_registration");

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (userInRegistration) {
			forgotpass.setText(R.string.forgot_or_no_password);
		} else {
			forgotpass.setText(R.string.forgot_password);
		}

		forgotpass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setForgotPassWorking(true);
				new RecoveryTask(SignUpStepForgotPassFragment.this).execute();
			}
		});

		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setLoginWorking(true);
				new LoginTask(SignUpStepForgotPassFragment.this, password.getText().toString()).execute();
			}
		});

		password.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The login button follows password validity on every keystroke.
				boolean isValid = DeviceUtils.isValidPassword(s.toString());
				login.setEnabled(isValid);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		password.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Next and Done both submit through the login button, so a disabled button blocks
				// submission; the action counts as handled either way.
				if (EditorInfo.IME_ACTION_NEXT == actionId || EditorInfo.IME_ACTION_DONE == actionId) {
					if (login.isEnabled()) {
						login.performClick();
					}
					handled = true;
				}
				return handled;
			}
		});

		KeyboardUtils.showKeyboard(getActivity());
	}

	void setLoginWorking(boolean working) {
		if (working) {
			this.working.setVisibility(View.VISIBLE);
			this.login.setVisibility(View.GONE);
		} else {
			this.working.setVisibility(View.GONE);
			this.login.setVisibility(View.VISIBLE);
		}
		setControlsEnabled(!working);
	}

	void setForgotPassWorking(boolean working) {
		if (working) {
			forgotworking.setVisibility(View.VISIBLE);
			forgotpass.setVisibility(View.GONE);
		} else {
			forgotworking.setVisibility(View.GONE);
			forgotpass.setVisibility(View.VISIBLE);
		}
		setControlsEnabled(!working);
	}

	/**
	 * Both working toggles end here, and this method works out the login button's state from the
	 * password instead of simply enabling it.
	 */
	private void setControlsEnabled(boolean enable) {
		forgotpass.setEnabled(enable);
		// An invalid password keeps login disabled even when enabling: for an empty field, false
		// && true gives false.
		login.setEnabled(DeviceUtils.isValidPassword(password.getText().toString()) && enable);
		password.setEnabled(enable);
	}

	/**
	 * Marks the host as in password recovery before opening the PIN info screen, so the recovery
	 * flag is set for later navigation.
	 */
	@Override
	public void onRecoverySuccess() {
		setForgotPassWorking(false);
		((SignUpActivityNumberInput) getActivity()).setPasswordRecovery(true);
		((SignUpActivityNumberInput) getActivity()).openNextScreen();
	}

	@Override
	public void onRecoveryFailed() {
		setForgotPassWorking(false);
	}

	@Override
	public Context getContext() {
		return this.getActivity();
	}

	/**
	 * After login it launches the start screen, registers the synced account with the stored
	 * username and typed password, and runs the update check; the working state is cleared last.
	 */
	@Override
	public void onLoginSuccess() {
		KeyboardUtils.hideKeyboard(getActivity());
		signUpController.launch();
		AccountAuthenticatorService.addSyncedAccount(getActivity(), getActivity().getIntent(), preferences.getUsername(), password.getText().toString());
		cdcUpdateChecker.onAppUpdate();
		setLoginWorking(false);
	}

	/**
	 * An unauthorized login leaves the working state on and opens the login screen with the
	 * wrong-password flag.
	 */
	@Override
	public void onUnauthorized() {
		((SignUpActivityNumberInput) getActivity()).openLoginWithWrongPassword();
	}

	@Override
	public void onLoginError() {
		setLoginWorking(false);
	}
}
