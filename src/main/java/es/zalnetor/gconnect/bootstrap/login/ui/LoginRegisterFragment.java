/*
 * Controls the welcome screen, which offers log in, sign up and a choice of environment.
 * onViewCreated binds loginView to the inflated view with this fragment as its LoginController,
 * then dismisses notifications. It asks loginNavigator for the environment list, handing the
 * result to loginView, and reports the welcome screen.
 */
package es.zalnetor.gconnect.bootstrap.login.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.bootstrap.country.EnvironmentInfo;
import es.zalnetor.gconnect.bootstrap.login.LoginController;
import es.zalnetor.gconnect.bootstrap.login.LoginNavigator;
import es.zalnetor.gconnect.bootstrap.login.LoginView;
import es.zalnetor.gconnect.platform.ui.ConnectFragment;
import es.zalnetor.gconnect.reports.OnboardingReporter;

import java.util.List;

import javax.inject.Inject;

public class LoginRegisterFragment extends ConnectFragment implements LoginController {

    @Inject private LoginNavigator loginNavigator;
    @Inject private LoginView loginView;
    @Inject private OnboardingReporter reporter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_register, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before loadEnvironments, because the result callback writes into
        // loginView.
        loginView.bind(view, this);
        loginNavigator.dismissNotifications();
        loginNavigator.loadEnvironments(new LoginNavigator.Callback<List<EnvironmentInfo>>() {
            @Override
            public void onResult(List<EnvironmentInfo> environmentInfos) {
                // The list goes to loginView unchanged; the choice made from it returns through
                // selectEnvironment.
                loginView.showEnvironments(environmentInfos);
            }
        });
        reporter.reportWelcomeScreen();
    }

    @Override public void logIn() {
        loginNavigator.openLogin();
        // The hosting activity is finished once the login screen is opened, so back from there
        // does not return to this welcome screen.
        getActivity().finish();
    }

    @Override public void signUp() {
        loginNavigator.openSignUp();
        // Like logIn, this finishes the hosting activity after opening the sign-up screen.
        getActivity().finish();
    }

    @Override public void selectEnvironment(EnvironmentInfo environmentInfo) {
        // Only saves the choice; it neither navigates nor reloads the list.
        loginNavigator.saveEnvironment(environmentInfo);
    }

}
