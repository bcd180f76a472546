/*
 * Lets the user type a new password twice and keeps the check icons, hint color and submit button
 * in step with the typed text. Once both entries match, it sends the password through
 * SetPasswordTask. Each text change in either field runs the four update methods in turn.
 * setFormEnabled disables the fields and shows the progress view while the task runs, and the
 * SetPasswordView callbacks re-enable them. On success the account is registered, and the flow
 * either launches the start screen or, in recovery mode, waits on a dialog. A conflict leads to
 * the forgot-password screen.
 */
package es.zalnetor.gconnect.bootstrap.signup;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.bootstrap.tasks.SetPasswordTask;
import es.zalnetor.gconnect.bootstrap.tasks.SetPasswordView;
import es.zalnetor.gconnect.navigation.builders.StartScreenLauncher;
import es.zalnetor.gconnect.navigation.builders.ForgotPassNavigationBuilder;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.networking.cdc.CdcUpdateChecker;
import es.zalnetor.gconnect.platform.AccountAuthenticatorService;
import es.zalnetor.gconnect.platform.ui.ConnectFragment;
import es.zalnetor.gconnect.platform.ui.dialog.DialogFactory;
import es.zalnetor.gconnect.reports.OnboardingReporter;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.DeviceUtils;
import es.zalnetor.gconnect.util.KeyboardUtils;

import javax.inject.Inject;

public class SignUpStepPassFragment extends ConnectFragment implements SetPasswordView {

    @BindView(R.id.signup_step3_password1_edittext) EditText firstPasswordField;
    @BindView(R.id.signup_step3_password2_edittext) EditText secondPasswordField;

    @BindView(R.id.signup_step3_enter_connect) Button enterConnect;
    @BindView(R.id.signup_step3_hint) TextView hintText;

    @BindView(R.id.signup_step3_password1_check) ImageView password1check;
    @BindView(R.id.signup_step3_password2_check) ImageView password2check;
    @BindView(R.id.signup_step3_title) TextView title;
    @BindView(R.id.password_check) LinearLayout working;

    @Inject private NavigationManager navigator;

    @Inject private PreferenceStore userPreferences;

    @Inject private OnboardingReporter reporter;

    @Inject
    StartScreenLauncher controller;

    @Inject private CdcUpdateChecker cdcUpdateChecker;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.initOnCreate(savedInstanceState, R.string.screen_id_password_setup);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        KeyboardUtils.showKeyboard(getActivity());

        return inflater.inflate(R.layout.signup_step_pass_input, container, false);
    }

    /**
     * Read from the "password_recovery" argument, default false; it chooses the title and the step
     * that follows a successful save.
     */
    private boolean passwordRecovery;

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle.
        passwordRecovery = getArguments().getBoolean("password_recovery", false);
        if (passwordRecovery) {
            title.setText(R.string.password_create_new);
        } else {
            // The set-password screen is reported only in the plain sign-up flow, not in recovery.
            reporter.reportSetPasswordScreen();
        }
        KeyboardUtils.showKeyboard(getActivity());
    }

    @OnClick(R.id.signup_step3_enter_connect)  public void onEnterClick() {
        submitPassword();
    }

    @OnFocusChange(R.id.signup_step3_password1_edittext)  public void onPassword1FocusChange(View v, boolean hasFocus) {
        // Flashes the hint when the first field loses focus while its check icon is invisible,
        // which updatePassword1Check sets for a password DeviceUtils rejects.
        if (password1check.getVisibility() == View.INVISIBLE && !hasFocus) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.hint_flash);
            hintText.startAnimation(animation);
        }
    }

    /**
     * Both fields share this handler, so editing either one re-evaluates both checks; the second
     * check depends on the first field's text as well.
     */
    @OnTextChanged(callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED, value = {R.id.signup_step3_password1_edittext,
            R.id.signup_step3_password2_edittext})
    public void onPasswordTextChanged() {
        updatePassword1Check();
        updatePassword2Check();
        updateHintColor();
        updateEnterButton();
    }

    @OnEditorAction(R.id.signup_step3_password2_edittext)
    public boolean onPassword2Edit(TextView v, int actionId, KeyEvent event) {
                /* Next or Done action */
        if (EditorInfo.IME_ACTION_NEXT == actionId
                || EditorInfo.IME_ACTION_DONE == actionId) {

            if (enterConnect.isEnabled()) {
                submitPassword();
                return true;
            }
            // Reached when the button is disabled, meaning at least one entry is invalid: the hint
            // flashes and the keyboard stays up for correction.
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.hint_flash);
            hintText.startAnimation(animation);
            KeyboardUtils.showKeyboard(getActivity());
        }
        return false;
    }

    private void submitPassword() {

        // Matching is checked only here, while updateEnterButton enables the button on validity
        // alone; two valid but different entries therefore enable the button yet end at the
        // mismatch dialog.
        if (TextUtils.equals(firstPasswordField.getText(), secondPasswordField.getText())) {

            reporter.reportSetPassword();
            // Disabling the form before execute keeps the fields from being edited while the task
            // works; the SetPasswordView callbacks turn it back on.
            setFormEnabled(false);
            new SetPasswordTask(this, firstPasswordField.getText().toString()).execute();
        } else {
            new DialogFactory.Builder(getActivity())
                    .title(R.string.error_password_not_match)
                    .content(R.string.error_password_not_match_try_again)
                    .positiveText(R.string.common_ok)
                    .cancelable(false)
                    .show();
        }
    }

    private void updatePassword1Check() {
        boolean valid = DeviceUtils.isValidPassword(firstPasswordField.getText().toString());
        password1check.setVisibility(valid ? View.VISIBLE : View.INVISIBLE);
    }

    private void updatePassword2Check() {
        boolean valid = DeviceUtils.isValidPassword(secondPasswordField.getText().toString());
        boolean equals = TextUtils.equals(secondPasswordField.getText(), firstPasswordField.getText());
        // The second icon shows only when the second entry is valid and equals the first.
        boolean b = valid && equals;
        password2check.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
    }

    private void updateHintColor() {

        boolean valid1 = DeviceUtils.isValidPassword(firstPasswordField.getText().toString());
        boolean valid2 = DeviceUtils.isValidPassword(secondPasswordField.getText().toString());
        int color = android.graphics.Color.BLACK;
        // The hint stays black while either entry is invalid and turns gray once both pass
        // validation.
        if (valid1 && valid2) {
            color = android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.gray);
        }
        hintText.setTextColor(color);
    }

    private void updateEnterButton() {
        String password1 = firstPasswordField.getText().toString();
        String password2 = secondPasswordField.getText().toString();
        boolean enabled = DeviceUtils.isValidPassword(password1) && DeviceUtils.isValidPassword(password2);
        enterConnect.setEnabled(enabled);
    }

    private void setFormEnabled(boolean enabled) {
        firstPasswordField.setEnabled(enabled);
        secondPasswordField.setEnabled(enabled);
        // The button and the progress view swap places: enabled shows the button, disabled shows
        // the working view.
        enterConnect.setVisibility(enabled? View.VISIBLE: View.GONE);
        working.setVisibility(enabled? View.GONE: View.VISIBLE);
        // Re-running the updates recomputes icons, hint and button from the current text, so the
        // button's enabled state matches the fields again after the task ends.
        updatePassword1Check();
        updatePassword2Check();
        updateHintColor();
        updateEnterButton();
    }

    @Override
    public void onPasswordSet() {
        setFormEnabled(true);
        KeyboardUtils.hideKeyboard(getActivity());
        // The password comes from the first field, which still holds the submitted text because
        // setFormEnabled(true) does not clear it.
        AccountAuthenticatorService.addSyncedAccount(getActivity(), getActivity().getIntent(), userPreferences.getUsername(), firstPasswordField.getText().toString());
        cdcUpdateChecker.onAppUpdate();
        // In recovery, the flow continues only from the callback of this non-cancelable dialog. In
        // sign-up, controller.launch() runs at once.
        if (passwordRecovery) {
            new DialogFactory.Builder(getActivity())
                    .title(R.string.settings_password_changed)
                    .content(R.string.settings_password_changed_devices_logout)
                    .positiveText(R.string.common_ok)
                    .cancelable(false)
                    .positiveCallback(SignUpStepPassListener.create(this))
                    .show();
        } else {
            controller.launch();
        }

    }

    @Override
    public void onPasswordConflict() {
        setFormEnabled(true);
        // A conflict sends the user to the forgot-password flow instead of letting them retry
        // here.
        navigator.navigate(new ForgotPassNavigationBuilder().build()).execute();
    }

    @Override
    public void onPasswordError() {
        // On error only the form is re-enabled, leaving the typed passwords in place for another
        // try.
        setFormEnabled(true);
    }

    @Override
    public Context getContext() {
        return getActivity();
    }


}
