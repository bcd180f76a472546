/*
 * First step of changing the password: the user retypes the current password, which is checked
 * before moving on. The text watcher keeps the verify button enabled only while the field is
 * non-empty. A click disables the button, shows the progress bar and runs PasswordLoginUseCase
 * through the TaskRunner with the typed text. On success the fragment navigates to the next step,
 * carrying the same typed password. On failure it shows a dialog whose action clears the field and
 * re-enables the button.
 */
package es.zalnetor.gconnect.settings.password;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.navigation.builders.ChangePasswordDestinationImpl;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.platform.ui.ConnectFragment;
import es.zalnetor.gconnect.settings.SettingsView;
import es.zalnetor.gconnect.settings.password.change.PasswordLoginUseCase;

import javax.inject.Inject;

/**
 * The first step of changing password
 * user needs to identify himself first
 *
 */
public class CurrentChangePasswordFragment extends ConnectFragment {

    public static final String TAG = CurrentChangePasswordFragment.class.getSimpleName();
    @Inject private TaskRunner taskExecutor;
    @Inject private NavigationManager requestDispatcher;
    @Inject private SettingsView settingsNavigator;
    @Inject private PasswordLoginUseCase passwordVerifier;
    @BindView(R.id.settings_verify_current_password_button) Button verifyCurrentPasswordButton;
    @BindView(R.id.progress) ProgressBar progressBar;
    @BindView(R.id.current_pass_text_view) EditText currentPasswordTextView;

    /**
     * Receives the verification result; both branches hide the progress bar that the click
     * listener showed.
     */
    private ResultListener verifyCallback = new ResultListener() {
        @Override
        public void onSuccess(Object result) {
            progressBar.setVisibility(View.INVISIBLE);
            // The password is read from the field again here rather than captured at click time,
            // and the field stays editable while the check runs.
            requestDispatcher
                    .navigate(new ChangePasswordDestinationImpl()
                    .setCurrentPassword(currentPasswordTextView.getText().toString())
                    .getOptions())
                            .execute();
        }

        @Override
        public void onException(Exception exception) {
            progressBar.setVisibility(View.INVISIBLE);
            settingsNavigator.showNeutralDialog(R.string.error_password_incorrect, R.string.error_password_not_match_try_again,
                    new SettingsView.ActionCallback() {
                        @Override
                        public void run() {
                            // Re-enable button, clear old password and allow user to type again
                            verifyCurrentPasswordButton.setEnabled(true);
                            // Clearing the text fires the watcher, which sees an empty field and
                            // disables the button again, so the setEnabled(true) above lasts only
                            // until this line.
                            currentPasswordTextView.setText("");
                            currentPasswordTextView.requestFocus();
                            return;
                        }
                    });
        }
    };

    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            Editable currentPassword = currentPasswordTextView.getText();
            // Enabled only for non-empty input, so an emptied field cannot be submitted through
            // the button.
            verifyCurrentPasswordButton.setEnabled(!TextUtils.isEmpty(currentPassword));
        }
    };

    private View.OnClickListener verifyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Disabling first blocks repeated taps while the check runs. The button comes back
            // when the text changes or through the failure dialog's action.
            verifyCurrentPasswordButton.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            taskExecutor.execute(new UseCaseRequest(passwordVerifier,
                    currentPasswordTextView.getText().toString()), verifyCallback);
        }
    };

    /**
     * Takes no arguments; unlike the second step, nothing is passed in a Bundle.
     */
    public static CurrentChangePasswordFragment newInstance() {
        return new CurrentChangePasswordFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initOnCreate(savedInstanceState, R.string.change_password_current);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.change_password_current, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        currentPasswordTextView.addTextChangedListener(passwordWatcher);
        verifyCurrentPasswordButton.setOnClickListener(verifyClickListener);
    }

}
