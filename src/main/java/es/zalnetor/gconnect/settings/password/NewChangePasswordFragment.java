/*
 * Second step of changing the password: the user types and retypes a new password, and the current
 * password arrives in the arguments under "current_password". One text watcher on both fields
 * updates the check icons and the change button. A click compares the two fields, then either
 * sends an UpdateProfile holding the old and new passwords through UpdateProfileUseCase or shows a
 * mismatch dialog. On success the returned user replaces the stored user info, the RTC config is
 * refreshed and a dialog closes the activity. On failure the button is re-enabled.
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
import android.widget.ImageView;

import butterknife.BindView;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.models.UpdateProfile;
import es.zalnetor.gconnect.api.models.UserInfo;
import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.platform.ui.ConnectFragment;
import es.zalnetor.gconnect.reports.usage.ReportsFacade;
import es.zalnetor.gconnect.rtc.RtcServiceManager;
import es.zalnetor.gconnect.settings.SettingsView;
import es.zalnetor.gconnect.settings.password.change.UpdateProfileUseCase;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.DeviceUtils;

import javax.inject.Inject;

/**
 * Second step of the change password, where user inputs a new password.
 */
public class NewChangePasswordFragment extends ConnectFragment {

    public static final String TAG = NewChangePasswordFragment.class.getName();
    @Inject private TaskRunner taskExecutor;
    @Inject private UpdateProfileUseCase changePasswordRequest;
    @Inject private SettingsView settingsNavigator;
    @Inject private PreferenceStore userPreferences;
    @Inject private ReportsFacade reportsTracker;
    @Inject private RtcServiceManager rtcManager;
    @BindView(R.id.settings_change_password_button) Button changePasswordButton;
    @BindView(R.id.settings_account_cancel_button) Button cancelButton;
    @BindView(R.id.new_pass_text_view)EditText newPassword;
    @BindView(R.id.new_pass_check) ImageView newPasswordCheck;
    @BindView(R.id.retype_new_pass_text_view)EditText confirmPassword;
    @BindView(R.id.confirm_pass_check) ImageView confirmPasswordCheck;
    /**
     * Set in onCreate from the arguments and sent as the old password with each change request.
     */
    private String currentPassword;

    private ResultListener<UserInfo.User> callback = new ResultListener<UserInfo.User>() {
        @Override
        public void onSuccess(UserInfo.User user) {
            reportsTracker.reportChangePassword();
            UserInfo userInfo = new UserInfo(user);
            // Wraps the returned user in a new UserInfo and stores it, replacing what the
            // preferences held.
            userPreferences.setUserInfo(userInfo);
            rtcManager.updateConfig();
            settingsNavigator.showNeutralDialog(R.string.settings_password_changed, R.string.settings_password_changed_devices_logout, new SettingsView.ActionCallback() {
                @Override
                public void run() {
                    // Close the current screen
                    getActivity().finish();
                    return;
                }
            });
        }

        @Override
        public void onException(Exception exception) {
            // Re-enabled on every failure so the user can retry; only an ApiException produces a
            // message here.
            changePasswordButton.setEnabled(true);
            if (exception instanceof ApiException) {
                ApiException error = (ApiException) exception;
                settingsNavigator.handleApiException(error);
            }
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

            boolean securePassword = DeviceUtils.isValidPassword(newPassword.getText().toString());
            boolean secureConfirmPassword = DeviceUtils.isValidPassword(confirmPassword.getText().toString());
            // Each icon reflects only its own field's validity; whether the two fields match is
            // not checked until the click.
            newPasswordCheck.setVisibility(securePassword ? View.VISIBLE : View.INVISIBLE);
            confirmPasswordCheck.setVisibility(secureConfirmPassword ? View.VISIBLE : View.INVISIBLE);
            // Needs a valid new password and any non-empty confirmation. For example, a valid new
            // password with confirmation "a" enables the button, and the mismatch is then caught
            // by the click listener.
            changePasswordButton.setEnabled(securePassword
                    && !TextUtils.isEmpty(confirmPassword.getText()));
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // TextUtils.equals compares the characters of both fields, so equal text passes even
            // though the two Editable objects differ.
            if (TextUtils.equals(newPassword.getText(), confirmPassword.getText())) {
                // Disabled before sending so the request is not started twice; the failure
                // callback turns it back on.
                changePasswordButton.setEnabled(false);
                UpdateProfile profile = new UpdateProfile();
                profile.setPassword(newPassword.getText().toString());
                profile.setOldPassword(currentPassword);
                taskExecutor.execute(new UseCaseRequest(changePasswordRequest, profile), callback);
            } else {
                settingsNavigator.showNeutralDialog(R.string.error_password_not_match, R.string.error_password_not_match_try_again, null);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initOnCreate(savedInstanceState, R.string.change_password_new);
        // Reads the password confirmed in the first step. getArguments() must be non-null, so
        // whoever creates this fragment has to supply the arguments.
        currentPassword = getArguments().getString("current_password");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.change_password_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        newPassword.addTextChangedListener(passwordWatcher);
        // The same watcher is attached to both fields, so editing either one re-evaluates the
        // icons and the button together.
        confirmPassword.addTextChangedListener(passwordWatcher);
        changePasswordButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the whole activity and leaves the password unchanged.
                getActivity().finish();
            }
        });
    }
}
