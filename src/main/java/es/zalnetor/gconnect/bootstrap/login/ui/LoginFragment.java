/*
 * Runs the login screen: number and password entry, the login request, and the forgot-password
 * path. onViewCreated fills the fields from one of two sources. After a wrong password it uses the
 * stored username; otherwise it uses the activity's arguments, falling back on a region derived
 * from the number held by masterDeviceChecker. onInputSettled enables Login only when the password
 * is non-empty and the number is valid. onSubmit stores the number as the username and runs a
 * LoginTask. As LoginView, this fragment receives onLoginSuccess, onUnauthorized or onLoginError.
 * Forgot password runs a RecoveryTask answered through onRecoverySuccess or onRecoveryFailed, and
 * setInputsEnabled locks the inputs while a task runs.
 */
package es.zalnetor.gconnect.bootstrap.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import es.zalnetor.gconnect.analytics.Analytics;
import es.zalnetor.gconnect.analytics.attributes.MsisdnAttribute;
import es.zalnetor.gconnect.ani.MasterDeviceChecker;
import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.bootstrap.PhoneNumberInputFragment;
import es.zalnetor.gconnect.bootstrap.login.AccountErrorHandler;
import es.zalnetor.gconnect.bootstrap.tasks.LoginTask;
import es.zalnetor.gconnect.bootstrap.tasks.LoginView;
import es.zalnetor.gconnect.bootstrap.tasks.RecoveryTask;
import es.zalnetor.gconnect.bootstrap.tasks.RecoveryView;
import es.zalnetor.gconnect.navigation.builders.StartScreenLauncher;
import es.zalnetor.gconnect.navigation.builders.GetNumberStepDestinationImpl;
import es.zalnetor.gconnect.navigation.builders.NumberInputNavigationBuilder;
import es.zalnetor.gconnect.navigation.contracts.DefaultSmsAppDestination;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.networking.cdc.CdcUpdateChecker;
import es.zalnetor.gconnect.normalization.NormalizationRouter;
import es.zalnetor.gconnect.platform.AccountAuthenticatorService;
import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;
import es.zalnetor.gconnect.platform.ui.dialog.DialogFactory;
import es.zalnetor.gconnect.reports.OnboardingReporter;
import es.zalnetor.gconnect.reports.ScreenEntryReporter;
import es.zalnetor.gconnect.util.KeyboardUtils;

import javax.inject.Inject;

public class LoginFragment extends PhoneNumberInputFragment implements LoginView, RecoveryView {

    private static final String TAG = LoginFragment.class.getName();

    /**
     * Set by LoginFragment_ViewBinding. working and forgotpassworking are progress rows shown in
     * place of login and forgotPassword while their task runs.
     */
    @BindView(R.id.login_button) Button login;
    @BindView(R.id.login_forgot_password_button) Button forgotPassword;
    @BindView(R.id.login_task_working) LinearLayout working;
    @BindView(R.id.login_task_forgotpass_working) LinearLayout forgotpassworking;
    @BindView(R.id.login_phone_number_editext) EditText number;
    @BindView(R.id.login_password_editext) EditText password;
    @BindView(R.id.login_error_text) TextView error;

    @Inject OnboardingReporter reporter;
    @Inject private MasterDeviceChecker masterDeviceChecker;
    @Inject private StartScreenLauncher startScreenLauncher;
    @Inject private CdcUpdateChecker cdcUpdateChecker;
    @Inject private NormalizationRouter normalizationRouter;
    @Inject private ScreenEntryReporter screenEntryReporter;
    @Inject AccountErrorHandler errorHandler;
    @Inject Analytics analytics;
    @Inject NavigationManager navigator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_single_step, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Edits to either field hide a shown error, for example the wrong-password
                // message.
                if (error.getVisibility() == View.VISIBLE) {
                    error.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (error.getVisibility() == View.VISIBLE) {
                    error.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Password edits re-check the Login button here. The number watcher above only
                // hides the error.
                onInputSettled();
            }
        });

        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Next and Done from the password keyboard submit only while Login is enabled.
                // Both are consumed either way; other actions return false.
                if (EditorInfo.IME_ACTION_NEXT == actionId
                        || EditorInfo.IME_ACTION_DONE == actionId) {
                    if (login.isEnabled()) {
                        onButtonClicked();
                    }
                    return true;
                }
                return false;
            }
        });

        forgotPassword.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  // With an empty field, recovery moves to the
                                                  // separate number-entry step instead of running
                                                  // here. With a number that getNormalizedNumber
                                                  // cannot turn into a non-null value, errorHandler is
                                                  // given an ApiException with code 400 rather than
                                                  // showing the inline error.
                                                  if (TextUtils.isEmpty(number.getText())) {
                                                      navigator.navigate(new GetNumberStepDestinationImpl().enable().getOptions()).execute();
                                                  } else {
                                            if (getNormalizedNumber() != null) {
                                                preferences.setUsername(getNormalizedNumber());
                                                analytics.trackAttribute(new MsisdnAttribute(preferences.getUsername()));
                                                reporter.reportEnterPinCodeScreen();

                                                // Inputs are locked and progress is shown before the
                                                // task starts; onRecoverySuccess and
                                                // onRecoveryFailed both undo this.
                                                setForgotPasswordWorking(true);
                                                new RecoveryTask(LoginFragment.this).execute();
                                            } else {
                                                errorHandler.handleRegisterError(new ApiException(400));
                                            }
                                        }
                                    }
                                });

        // wrong_password is set only by whoever starts LoginActivity with that extra. In that case
        // the number is rebuilt in local format from the username stored by a previous onSubmit.
        if (getArguments().getBoolean("wrong_password")) {
            number.setText(phoneNormalizer.toLocalFormat(preferences.getUsername()));
            password.requestFocus();
            KeyboardUtils.showKeyboard(getActivity());
            showWrongPassword();
        } else {
            final String suggested = masterDeviceChecker.getStoredNumber();
            // An empty stored number gives an empty default. This value is used only when the
            // arguments hold no non-null "number". A relaunch from onCountryChanged always passes
            // the typed text, so even an empty "" wins over it.
            String countryCode = TextUtils.isEmpty(suggested) ? "" : normalizationRouter.regionForCallingCode(suggested, suggested);
            password.setText(getArguments().getString("pass"));
            number.setText(getArguments().getString("number", countryCode));

            // Focus goes to whichever field still needs input: the number if it is empty,
            // otherwise the password.
            if (TextUtils.isEmpty(number.getText().toString())) {
                number.requestFocus();
            } else {
                password.requestFocus();
            }
            KeyboardUtils.showKeyboard(getActivity());
        }
    }

    /**
     * Re-checks the login button on resume while no task is running, since fields may have been
     * filled while the fragment was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        // setInputsEnabled(false) disables password while a task runs, so this check keeps
        // onInputSettled from re-enabling Login in the middle of a request.
        if (password.isEnabled()) {
            onInputSettled();
        }
    }

    @Override
    protected final void onInputSettled() {
        // For example, password "x" with a valid number enables Login. An empty password disables
        // it whatever the number is.
        boolean hasPassword = !password.getText().toString().isEmpty();
        boolean validNumber = isPhoneNumberValid();
        login.setEnabled(hasPassword && validNumber);
    }

    /**
     * Swaps the Login button for its progress row using GONE, so only one of the two takes space,
     * and locks or unlocks the inputs to match.
     */
    private void setWorkingVisible(boolean isWorking) {
        if (isWorking) {
            working.setVisibility(View.VISIBLE);
            login.setVisibility(View.GONE);
        } else {
            working.setVisibility(View.GONE);
            login.setVisibility(View.VISIBLE);
        }
        setInputsEnabled(!isWorking);
    }

    /**
     * Same swap as setWorkingVisible, but for the forgot-password button and its own progress row.
     */
    private void setForgotPasswordWorking(boolean isWorking) {
        if (isWorking) {
            forgotpassworking.setVisibility(View.VISIBLE);
            forgotPassword.setVisibility(View.GONE);
        } else {
            forgotpassworking.setVisibility(View.GONE);
            forgotPassword.setVisibility(View.VISIBLE);
        }
        setInputsEnabled(!isWorking);
    }

    /**
     * On enable, Login's state is derived again from the fields rather than forced on. On disable,
     * it is forced off. prefixSpinner is the country spinner kept by the parent class.
     */
    private void setInputsEnabled(boolean enabled) {
        forgotPassword.setEnabled(enabled);
        number.setEnabled(enabled);
        password.setEnabled(enabled);
        prefixSpinner.setEnabled(enabled);
        if (enabled) {
            onInputSettled();
        } else {
            login.setEnabled(false);
        }
    }

    private void showWrongPassword() {
        number.requestFocus();
        KeyboardUtils.showKeyboard(getActivity());
        // Clearing the password must come before the error is shown. The password watcher fires on
        // this setText and would hide an already visible error; it also runs onInputSettled, which
        // disables Login because the password is now empty.
        password.setText("");
        error.setVisibility(View.VISIBLE);
        error.setTextColor(android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.error));
        error.setText(R.string.error_login_user_pass);
    }

    @Override
    protected final int getNumberInputId() {
        return R.id.login_phone_number_editext;
    }

    @Override
    protected final int getSpinnerId() {
        return R.id.login_country_spinner;
    }

    @Override
    protected final int getButtonId() {
        return R.id.login_button;
    }

    @Override
    protected final void onCountryChanged(String countryCode) {
        // The relaunched activity gets no wrong_password extra, so its fragment takes the normal
        // branch and restores the number and password from the extras.
        if (!this.countryCode.equals(countryCode)) {
            this.countryCode = countryCode;
            // Relaunch the login screen, keeping the typed number and password
            Intent login = new Intent(getActivity(), LoginActivity.class);
            login.putExtra("number", number.getText().toString());
            login.putExtra("pass", password.getText().toString());
            startActivity(login);
            getActivity().overridePendingTransition(0, 0);
            getActivity().finish();
        }
    }

    @Override
    protected final void onSubmit() {
        String enteredNumber = getNormalizedNumber();
        // Only a number accepted by masterDeviceChecker is logged in. Any other number gets a
        // dialog whose positive button opens the default SMS app destination, while cancel does
        // nothing.
        if (masterDeviceChecker.matchesStoredNumber(enteredNumber)) {
            // The username is stored before the task, so onLoginSuccess can read it when adding
            // the account.
            preferences.setUsername(getNormalizedNumber());
            analytics.trackAttribute(new MsisdnAttribute(preferences.getUsername()));
            setWorkingVisible(true);
            new LoginTask(this, password.getText().toString()).execute();
        } else {
            new DialogFactory.Builder(getActivity())
                    .title(R.string.dialog_no_another_number_ani)
                    .content(R.string.dialog_no_another_number_ani_message)
                    .positiveText(R.string.dialog_logout_ani_button_ok)
                    .negativeText(R.string.common_cancel)
                    .positiveCallback(new ActionCallback() {
                        @Override
                        public void onClick() {
                            NavigationOptions options = new DefaultSmsAppDestination().getOptions();
                            navigator.navigate(options).execute();
                        }
                    })
                    .build()
                    .show();
        }
    }

    /**
     * The two branches differ only in fromLogin(), which is added when the field held a
     * number. Both finish this activity afterwards.
     */
    @Override
    public void onRecoverySuccess() {
        // Progress is cleared and the inputs are unlocked before navigating.
        setForgotPasswordWorking(false);
        if (!TextUtils.isEmpty(number.getText())) {
            navigator.navigate(new NumberInputNavigationBuilder()
                    .withNumber(preferences.getUsername())
                    .fromLogin()
                    .forPasswordRecovery()
                    .build())
                    .execute();
        } else {
            navigator.navigate(new NumberInputNavigationBuilder()
                    .withNumber(preferences.getUsername())
                    .forPasswordRecovery()
                    .build())
                    .execute();
        }

        getActivity().finish();
    }

    @Override
    public void onRecoveryFailed() {
        setForgotPasswordWorking(false);
    }

    @Override
    public void onLoginSuccess() {
        // Reports, hides the keyboard and launches the start screen. It then adds the synced
        // account with the stored username and the password still in the field, since only
        // showWrongPassword clears it. Last, it runs the update check and restores the Login
        // button.
        screenEntryReporter.reportEntering();
        reporter.reportPasswordError();
        KeyboardUtils.hideKeyboard(getActivity());
        startScreenLauncher.launch();
        AccountAuthenticatorService.addSyncedAccount(getActivity(), getActivity().getIntent(), preferences.getUsername(), password.getText().toString());
        cdcUpdateChecker.onAppUpdate();
        setWorkingVisible(false);
    }

    @Override
    public void onUnauthorized() {
        // showWrongPassword clears the password and shows the combined user and password error.
        showWrongPassword();
    }

    @Override
    public void onLoginError() {
        setWorkingVisible(false);
    }

    @Override
    public Context getContext() {
        // Supplies the hosting activity as Context for LoginView and RecoveryView. It is null
        // while the fragment is detached.
        return getActivity();
    }

}
