/*
 * Collects a phone number on a screen of its own and starts password recovery for it. It
 * implements the hooks of PhoneNumberInputFragment. The three id getters name the number field,
 * the country spinner and the button, onInputSettled enables Next only while isPhoneNumberValid()
 * holds, and onSubmit handles a press. onSubmit stores the normalized number as the username in
 * preferences2 and runs a RecoveryTask with this fragment as its RecoveryView. onRecoverySuccess
 * reads that stored username back to navigate onward, then closes the activity.
 */
package es.zalnetor.gconnect.bootstrap.login.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.analytics.Analytics;
import es.zalnetor.gconnect.analytics.attributes.MsisdnAttribute;
import es.zalnetor.gconnect.bootstrap.PhoneNumberInputFragment;
import es.zalnetor.gconnect.bootstrap.tasks.RecoveryTask;
import es.zalnetor.gconnect.bootstrap.tasks.RecoveryView;
import es.zalnetor.gconnect.navigation.builders.NumberInputNavigationBuilder;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.reports.OnboardingReporter;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.KeyboardUtils;

import javax.inject.Inject;

public class GetNumberStepFragment extends PhoneNumberInputFragment implements RecoveryView {

    /**
     * Set from the inflated view by GetNumberStepFragment_ViewBinding and nulled again by its
     * unbind().
     */
    @BindView(R.id.getnum_next_button) Button next;
    @BindView(R.id.getnum_phone_number_editext) EditText number;
    @BindView(R.id.getnum_error_text) TextView error;

    @Inject protected OnboardingReporter reporter;
    @Inject private NavigationManager navigator;
    @Inject private PreferenceStore preferences2;
    @Inject private Analytics analytics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_single_step_getnum, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        KeyboardUtils.showKeyboard(getActivity());

        number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the number hides an error left by a failed onSubmit. INVISIBLE,
                // unlike GONE, keeps the view's space, so the layout does not shift.
                if (error.getVisibility() == View.VISIBLE) {
                    error.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        number.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Next and Done on the soft keyboard act as a press of the button, but only while
                // it is enabled. Either action returns true, so it is consumed even when nothing
                // happens; other actions return false and keep their default handling.
                if (EditorInfo.IME_ACTION_NEXT == actionId
                        || EditorInfo.IME_ACTION_DONE == actionId) {
                    if (next.isEnabled()) {
                        onButtonClicked();
                    }
                    return true;
                }
                return false;
            }

        });
    }


    @Override
    protected final int getNumberInputId() {
        return R.id.getnum_phone_number_editext;
    }

    @Override
    protected final int getSpinnerId() {
        return R.id.getnum_country_spinner;
    }

    @Override
    protected final int getButtonId() {
        return R.id.getnum_next_button;
    }

    @Override
    protected final void onCountryChanged(String countryCode) {
        // Validity depends on the country, so the button is re-checked only on a real change.
        // Picking the same country again only resets the hint.
        if (!this.countryCode.equals(countryCode)) {
            this.countryCode = countryCode;
            onInputSettled();
        }
        number.setHint(R.string.login_mobile_number);
    }

    @Override
    protected final void onInputSettled() {
        boolean enabled = isPhoneNumberValid();
        next.setEnabled(enabled);
    }

    @Override
    protected final void onSubmit() {
        String currentnumber = getNormalizedNumber();
        // A null normalized number skips storing and recovery and shows the login_getnum_no_num
        // message in the error color instead.
        if (currentnumber != null) {
            // This store runs before getUsername() is read for analytics and later for
            // navigation, so keep it first.
            preferences2.setUsername(currentnumber);
            analytics.trackAttribute(new MsisdnAttribute(preferences2.getUsername()));
            reporter.reportEnterPinCodeScreen();
            // This fragment is passed as the RecoveryView that receives onRecoverySuccess or
            // onRecoveryFailed.
            new RecoveryTask(this).execute();
        } else {
            error.setVisibility(View.VISIBLE);
            error.setTextColor(ContextCompat.getColor(getActivity(), R.color.error));
            error.setText(R.string.login_getnum_no_num);
        }
    }

    @Override
    public void onRecoverySuccess() {
        KeyboardUtils.hideKeyboard(getActivity());
        // The destination gets the username stored by onSubmit, is marked as coming from login and
        // as password recovery, and is executed before the activity is finished.
        navigator.navigate(new NumberInputNavigationBuilder()
                .withNumber(preferences2.getUsername())
                .fromLogin()
                .forPasswordRecovery()
                .build())
                .execute();
        getActivity().finish();
    }

    @Override
    public void onRecoveryFailed() {

    }

    /**
     * Gives RecoveryView the hosting activity as its Context. getActivity() is null while the
     * fragment is detached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

}
