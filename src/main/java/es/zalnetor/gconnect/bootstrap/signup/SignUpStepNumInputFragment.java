/*
 * Collects the phone number for registration and supplies the ids and hooks that the phone-input
 * base class declares. The field is prefilled from the SIM line number when the device has
 * telephony, and a number carried in the arguments replaces it. Submitting stores the normalized
 * number in the host activity and starts the register task with that activity as its view. An
 * unusable number clears the field and raises a bad-request error. Changing country restarts the
 * host activity and carries the typed number over.
 */
package es.zalnetor.gconnect.bootstrap.signup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnEditorAction;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.analytics.ga.EligibilityEvent;
import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.bootstrap.PhoneNumberInputFragment;
import es.zalnetor.gconnect.bootstrap.login.AccountErrorHandler;
import es.zalnetor.gconnect.bootstrap.tasks.RegisterTask;
import es.zalnetor.gconnect.reports.OnboardingReporter;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.KeyboardUtils;

import java.net.HttpURLConnection;

import javax.inject.Inject;

public class SignUpStepNumInputFragment extends PhoneNumberInputFragment {

	public static final String logTag = SignUpStepNumInputFragment.class.getSimpleName();

	@Inject
	private AccountErrorHandler errorHandler;

	@Inject
	private OnboardingReporter reports;

	@BindView(R.id.signup_phone_number_editext)
	EditText number;

	@BindView(R.id.signup_confirm_button)
	Button confirm;

	@BindView(R.id.signup_terms_description)
	TextView termsDescription;

	@Inject
	private LegalLinkHandler movementMethod;

	@BindView(R.id.register_task_working)
	ProgressBar working;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Creation goes through the base class's initializer with the register screen id.
		super.initOnCreate(savedInstanceState, R.string.screen_id_register_screen);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.signup_step_number_input, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		KeyboardUtils.showKeyboard(getActivity());
		String resourceHtmlText = getString(R.string.sign_up_conditions_description);
		termsDescription.setMovementMethod(movementMethod);
		termsDescription.setText(Html.fromHtml(resourceHtmlText));

		if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)){
			TelephonyManager telephonyManager = ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE));
			// getLine1Number can return null when the SIM holds no number.
			String phone = telephonyManager.getLine1Number();
			this.phoneInput.setText(phone);
		}
		// A number carried over from a relaunch replaces the SIM number; none keeps it.
		if (!TextUtils.isEmpty(getArguments().getString("number"))) number.setText(getArguments().getString("number"));
	}

	@Override
	protected final int getNumberInputId() {
		return R.id.signup_phone_number_editext;
	}

	@Override
	protected final int getSpinnerId() {
		return R.id.signup_country_spinner;
	}

	@Override
	protected final int getButtonId() {
		return R.id.signup_confirm_button;
	}

	@Override
	protected final void onInputSettled() {
		// Confirm stays enabled only while the base class judges the number valid.
		confirm.setEnabled(isPhoneNumberValid());
	}

	@Override
	protected final void onSubmit() {
		SignUpActivityNumberInput activity = ((SignUpActivityNumberInput) getActivity());
		String normalizedNumber = getNormalizedNumber();

		activity.saveAndTrackNumber(normalizedNumber);

		// A null normalized number takes the else path, which clears the field and reports it
		// through the error handler as HTTP 400.
		if (normalizedNumber != null) {
			KeyboardUtils.hideKeyboard(getActivity());
			setLoading(true);

			try {
				reports.reportEnterNumberRegister();
				reports.reportRegistrationAttempt();
				new RegisterTask(activity).execute();
			} catch (Exception ex) {
				reports.reportEligibility(EligibilityEvent.EligibilityReason.OTHER);
				AppLog.logError(logTag, "Exception raised while registering user:" + ex.getMessage());

			}
		} else {
			number.setText("");
			errorHandler.handleRegisterError(new ApiException(HttpURLConnection.HTTP_BAD_REQUEST));
		}
	}

	public void setLoading(boolean isLoading) {
		// Views are null before binding and after unbind, so the call does nothing then. The host
		// can call this at any time through stopLoading.
		if(working != null && confirm != null) {
			if (isLoading) {
				working.setVisibility(View.VISIBLE);
				// INVISIBLE keeps the button's layout space while the bar shows. Afterwards the
				// bar becomes GONE and takes no space.
				confirm.setVisibility(View.INVISIBLE);
			} else {
				working.setVisibility(View.GONE);
				confirm.setVisibility(View.VISIBLE);
			}
			number.setEnabled(!isLoading);
			prefixSpinner.setEnabled(!isLoading);
		}
	}

	@Override
	protected final void onCountryChanged(String prefix) {
		// Reselecting the current prefix does nothing. A new one restarts the host activity
		// without animation and passes the typed number in the number extra, which onViewCreated
		// reapplies.
		if (!this.countryCode.equals(prefix)) {
			this.countryCode = prefix;
			Intent intent = new Intent(getActivity(), SignUpActivityNumberInput.class);
			intent.putExtra("number", number.getText().toString());
			startActivity(intent);
			getActivity().overridePendingTransition(0, 0);
			getActivity().finish();
		}
	}

	@OnEditorAction(R.id.signup_phone_number_editext)
	public boolean onNumberEdit(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// Next or Done submit only while confirm is enabled, but the action counts as handled
		// either way.
		if (EditorInfo.IME_ACTION_NEXT == actionId || EditorInfo.IME_ACTION_DONE == actionId) {
			if (confirm.isEnabled()) {
				onButtonClicked();
			}
			handled = true;
		}
		return handled;
	}
}
