/*
 * Wires the login screen. The log-in and sign-up buttons forward to the controller, and the
 * environment chooser is bound to the same controller. The button row stays invisible until
 * showEnvironments delivers the list. bind must run before showEnvironments, because buttonsLayout
 * and the delegate are set up there.
 */
package es.zalnetor.gconnect.bootstrap.login.impl;

import android.view.View;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.bootstrap.country.EnvironmentInfo;
import es.zalnetor.gconnect.bootstrap.login.EnvironmentView;
import es.zalnetor.gconnect.bootstrap.login.LoginController;
import es.zalnetor.gconnect.bootstrap.login.LoginView;

import java.util.List;

import javax.inject.Inject;

public class LoginViewImpl implements LoginView {

    @Inject
    private EnvironmentView environmentView;
    LoginController controller;

    private View buttonsLayout;

    @Override
    public void bind(View parent, LoginController controller) {
        parent.findViewById(R.id.login_or_register_connected_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the field at click time rather than the bind parameter, so clicks
                        // go to whichever controller bind stored last.
                        LoginViewImpl.this.controller.logIn();
                    }
                });
        parent.findViewById(R.id.login_or_register_new_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginViewImpl.this.controller.signUp();
                    }
                });
        buttonsLayout = parent.findViewById(R.id.login_register_buttons_layout);
        // Assigned after the listeners are registered, which is fine because clicks can only
        // arrive later.
        this.controller = controller;
        environmentView.bind(parent, controller);
        // INVISIBLE keeps the row's space in the layout while hiding it until environments load.
        setButtonsVisibility(View.INVISIBLE);
    }

    @Override
    public void showEnvironments(List<EnvironmentInfo> environments) {
        environmentView.showEnvironments(environments);
        // The buttons appear only after the chooser has received the list, even when that list is
        // empty.
        setButtonsVisibility(View.VISIBLE);
    }

    private void setButtonsVisibility(int visibility) {
        buttonsLayout.setVisibility(visibility);
    }

}
