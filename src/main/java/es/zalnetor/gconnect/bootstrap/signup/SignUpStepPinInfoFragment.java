/*
 * Shows the phone number a PIN was sent to, with a button that moves the flow on. In password
 * recovery the button opens number input for recovery; otherwise it asks SignUpActivityNumberInput
 * to finish sign-up. The host activity must be SignUpActivityNumberInput, because both the click
 * handler and onPause cast to it. onPause sets its suppress-resume flag and the click clears it
 * before moving on. Prepaid users get a fixed message and no alert link, while others get an
 * underlined link that opens a web page.
 */
package es.zalnetor.gconnect.bootstrap.signup;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.navigation.builders.NumberInputNavigationBuilder;
import es.zalnetor.gconnect.navigation.builders.WebContentNavigationBuilder;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.normalization.PhoneNormalizer;
import es.zalnetor.gconnect.platform.ui.ConnectFragment;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

import javax.inject.Inject;

public class SignUpStepPinInfoFragment extends ConnectFragment {
    public static final String TAG = SignUpStepPinInfoFragment.class.getSimpleName();

    @BindView(R.id.send_pin_ok) Button next;
    @BindView(R.id.signup_validation_alert) TextView noSignal;
    @BindView(R.id.signup_pin_info) TextView numberText;

    @Inject NavigationManager navigator;

    @Inject
    private UserProfileStore vsimPreferences;

    @Inject
    private PhoneNormalizer phoneNormalizer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.signup_step_pin_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);

        next.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {

                ((SignUpActivityNumberInput)getActivity()).setSuppressResume(false);

                if(getArguments().getBoolean("password_recovery")) {

                    if (getArguments().getBoolean("password_recovery")) {
                        navigator.navigate(new NumberInputNavigationBuilder().forPasswordRecovery().build()).execute();
                    } else {
                        navigator.navigate(new NumberInputNavigationBuilder().build()).execute();
                    }

                }else{
                    ((SignUpActivityNumberInput)getActivity()).completeSignUp(true);
                }
            }
        });

        String localFormat = getArguments().getString("number");
        // Spaces become non-breaking spaces so the formatted number wraps as one unit and is not
        // split across lines.
        localFormat = phoneNormalizer.toLocalFormat(localFormat).replace(" ", "\u00A0");
        numberText.setText(getString(R.string.sign_up_activation_pin_info, localFormat));
        boolean forgotPass = getArguments().getBoolean("from_login", false);

        // Later setText calls replace the first: prepaid users see a fixed text, and from_login
        // users see the reset text built from the raw, unformatted number.
        if(vsimPreferences.isPrepaid()){
            numberText.setText(R.string.vsim_user_forgot_pass);
        } else if (forgotPass){
            numberText.setText(getString(R.string.sign_up_activation_reset_password,getArguments().getString("number")));
        }

        if(vsimPreferences.isPrepaid()) {
            noSignal.setVisibility(View.INVISIBLE);
        } else {
            SpannableString content = new SpannableString(noSignal.getText());
            // The span runs from 0 to the full length, so the whole alert text reads as an
            // underlined link.
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            noSignal.setText(content);
            noSignal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAlert(getString(R.string.sign_up_validation_alert_url));
                }
            });
        }

    }

    @Override
    public void onPause() {
        // Set on every pause, so the activity keeps the flag until the next button click clears
        // it.
        super.onPause();
        ((SignUpActivityNumberInput) getActivity()).setSuppressResume(true);
    }

    /**
     * Opens the given URL in the web content screen, titled with the app name.
     */
    public void showAlert(String url) {
        navigator.navigate(new WebContentNavigationBuilder()
                .withTitle(R.string.app_name)
                .withUrl(url)
                .build()).execute();
    }

}
