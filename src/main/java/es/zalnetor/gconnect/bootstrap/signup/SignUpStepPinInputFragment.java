/*
 * Screen where the user types the six-digit code received during sign-up or password recovery.
 * Each edit re-checks the code and enables the send button only when it holds six digits. Sending
 * disables input and runs a PinValidationTask. Its callbacks either open password input
 * (onUserFound) or show an error and re-enable input (onPinRejected). With the sms argument, a
 * five-minute countdown shows the remaining time on the resend button and enables the button when
 * it ends. Resending runs a RecoveryTask or a RegisterTask, chosen by the password_recovery
 * argument.
 */
package es.zalnetor.gconnect.bootstrap.signup;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.bootstrap.tasks.PinValidationTask;
import es.zalnetor.gconnect.bootstrap.tasks.PinView;
import es.zalnetor.gconnect.bootstrap.tasks.RecoveryTask;
import es.zalnetor.gconnect.bootstrap.tasks.RecoveryView;
import es.zalnetor.gconnect.bootstrap.tasks.RegisterTask;
import es.zalnetor.gconnect.bootstrap.tasks.RegistrationView;
import es.zalnetor.gconnect.navigation.builders.PasswordInputNavigationBuilder;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.normalization.PhoneNormalizer;
import es.zalnetor.gconnect.platform.ui.ConnectFragment;
import es.zalnetor.gconnect.platform.ui.dialog.DialogFactory;
import es.zalnetor.gconnect.platform.ui.views.ConnectAccessCode;
import es.zalnetor.gconnect.reports.OnboardingReporter;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.KeyboardUtils;
import es.zalnetor.gconnect.util.DeviceUtils;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class SignUpStepPinInputFragment extends ConnectFragment implements RecoveryView, RegistrationView, PinView {

    public static final String TAG = SignUpStepPinInputFragment.class.getSimpleName();

    /**
     * The countdown lasts 300000 ms and is restarted on each resend; onTick fires about once a
     * second.
     */
    private static final long RESEND_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(5);
    private static final long TICK_INTERVAL_MS = TimeUnit.SECONDS.toMillis(1);
    /**
     * find() searches instead of matching the whole code, so any run of six digits passes:
     * "123456" and "a1234567" match, while "12345" does not.
     */
    static final Pattern PIN_PATTERN = Pattern.compile("(\\d{6})");

    @Inject protected PreferenceStore preferences;
    @Inject protected OnboardingReporter reports;
    @Inject NavigationManager navigator;
    @Inject PhoneNormalizer numberFormatter;

    @BindView(R.id.signup_step2_set_password)
    Button sendPin;
    @BindView(R.id.signup_step2_title)
    TextView title;
    @BindView(R.id.singup_setp2_pin_edittext)
    ConnectAccessCode pin;
    @BindView(R.id.signup_info_icon)
    ImageView infoIcon;
    @BindView(R.id.pin_check)
    LinearLayout pinCheck;
    @BindView(R.id.signup_step2_resend_button)
    Button resendButton;

    /**
     * Set only in the sms case and cleared in onStop. resendPin restarts the countdown only while
     * this is set.
     */
    private CountDownTimer resendTimer;
    /**
     * Chooses which task a resend runs and whether onUserFound reports a completed registration.
     */
    private boolean passwordRecovery;
    private Bundle arguments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initOnCreate(savedInstanceState, R.string.screen_id_signup_validation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.signup_step_pin_input, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        arguments = getArguments();
        // Bundle.getBoolean returns false for a missing key, which takes the branch without a
        // countdown.
        boolean sms = arguments.getBoolean("sms");
        // Every edit restores the black prompt title, undoing the error state set by
        // onPinRejected, and re-applies the six-digit rule to the send button.
        pin.setAccessCodeListener(accessCode -> {
            title.setTextColor(Color.BLACK);
            title.setText(R.string.sign_up_enter_pin_title);
            sendPin.setEnabled(PIN_PATTERN.matcher(accessCode).find());
        });
        pin.setOnEditorActionListener((textView, actionId, keyEvent) -> handleEditorAction(actionId));
        sendPin.setOnClickListener(v -> validateAndSubmit());
        infoIcon.setOnClickListener(view1 -> showPinInfo());
        KeyboardUtils.showKeyboard(getActivity());
        if (sms) {
            resendButton.setOnClickListener(v -> resendPin());
            resendTimer = new CountDownTimer(RESEND_TIMEOUT_MS, TICK_INTERVAL_MS) {
                @Override public void onTick(long millisUntilFinished) {
                    // Ticks can arrive after the fragment is detached, and getString needs an
                    // attached fragment.
                    if (isAdded()) {
                        String buttonLabel = String.format("%s %s",
                                getString(R.string.sign_up_activation_code_button_resend_text),
                                DeviceUtils.formatMinutesSeconds(millisUntilFinished));
                        resendButton.setText(buttonLabel);
                    }
                }
                @Override public void onFinish() {
                    resendButton.setEnabled(true);
                    resendButton.setText(R.string.sign_up_activation_code_button_resend_text);
                }
            }.start();
        } else {
            resendButton.setText(R.string.sign_up_activation_code_button_resend_text);
            resendButton.setEnabled(true);
        }
        // With no arguments the flow counts as a sign-up: passwordRecovery stays false and the
        // flag is set to true.
        if (arguments != null) {
            passwordRecovery = arguments.getBoolean("password_recovery", false);
            preferences.setMediaImageMigrated(!passwordRecovery);
        } else {
            preferences.setMediaImageMigrated(true);
        }
    }

    /**
     * Cancelling stops further onTick and onFinish calls once the screen is no longer shown.
     */
    @Override public void onStop() {
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
        super.onStop();
    }

    /**
     * Handles the keyboard's Next or Done action. Returning true consumes the action even when
     * nothing is sent, so the default IME handling is skipped. Sending depends on the button's
     * enabled state, which the access-code listener keeps in step with PIN_PATTERN.
     */
    final boolean handleEditorAction(int actionId) {
        if (EditorInfo.IME_ACTION_NEXT == actionId ||
                EditorInfo.IME_ACTION_DONE == actionId) {
            if (sendPin.isEnabled()) {
                submitPinToServer();
            }
            return true;
        }
        return false;
    }

    final void showPinInfo() {
        // Spaces in the locally formatted number become no-break spaces (U+00A0), so the dialog
        // does not wrap the number across lines.
        String ownNumber = numberFormatter.toLocalFormat(preferences.getUsername()).replace(" ", "\u00A0");
        new DialogFactory.Builder(getActivity())
                .title(R.string.common_info)
                .content(R.string.sign_up_pop_up_info_header, ownNumber)
                .positiveText(R.string.common_ok)
                .show();
    }

    /**
     * Click path. A code without six digits gets the same error display as a rejection from the
     * server.
     */
    final void validateAndSubmit() {
        if (PIN_PATTERN.matcher(pin.getAccessCode()).find()) {
            reports.reportPinValidation();
            submitPinToServer();
        } else {
            onPinRejected();
        }
    }

    private void submitPinToServer() {
        reports.reportPinValidation();
        // Input stays disabled until onUserFound, onPinRejected or onRecoveryFailed calls
        // setInputEnabled(true).
        setInputEnabled(false);
        new PinValidationTask(this, pin.getAccessCode()).execute();
    }

    /**
     * In sign-up mode the resend is reported and registration runs again; the registration
     * callbacks here do nothing. While the timer exists, the button is disabled and start() runs
     * the countdown again from the full five minutes.
     */
    final void resendPin() {
        if (passwordRecovery) {
            new RecoveryTask(this).execute();
        } else {
            reports.reportPinResend();
            new RegisterTask(this).execute();
        }
        // The timer is gone after onStop; the button then stays usable.
        if (resendTimer != null) {
            resendButton.setEnabled(false);
            resendTimer.start();
        }
    }

    @Override
    public void onRegisterSuccess() {
        //no op
    }

    @Override
    public void onAlreadyRegistered() {
        //no op
    }

    @Override
    public void stopLoading() {
        //no op
    }

    /**
     * The number and recovery flag come from the activity's intent extras, not from the fragment
     * arguments. Password input is opened with request code 2.
     */
    @Override
    public void onUserFound() {
        if (!passwordRecovery) {
            reports.reportRegistrationComplete();
        }
        Bundle bundle = getActivity().getIntent().getExtras();
        String number = bundle.getString("number");
        boolean isRecovery = bundle.getBoolean("password_recovery");
        navigator.navigate(new PasswordInputNavigationBuilder()
                .setNumber(number)
                .setPasswordRecovery(isRecovery)
                .setRequestCode(2)
                .build())
                .execute();
        setInputEnabled(true);
    }

    @Override
    public void onPinRejected() {
        // pinCheck is hidden and the send button shown again. setInputEnabled then enables the
        // button only if the current code still holds six digits.
        title.setTextAppearance(getActivity(), R.style.SignUpErrorText_Connect);
        title.setText(getString(R.string.error_activation_code_incorrect));
        sendPin.setVisibility(View.VISIBLE);
        pinCheck.setVisibility(View.GONE);
        setInputEnabled(true);
    }

    @Override
    public void onRecoverySuccess() {
        //no op
    }

    @Override
    public void onRecoveryFailed() {
        setInputEnabled(true);
    }

    /**
     * Gives the task views the host activity as their Context. getActivity returns null once the
     * fragment is detached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * The send button needs both the flag and a six-digit code. For example, setInputEnabled(true)
     * with "12345" entered leaves it disabled.
     */
    private void setInputEnabled(boolean enabled) {
        pin.setEnabled(enabled);
        sendPin.setEnabled(PIN_PATTERN.matcher(pin.getAccessCode()).find() && enabled);
        infoIcon.setEnabled(enabled);
    }
}
