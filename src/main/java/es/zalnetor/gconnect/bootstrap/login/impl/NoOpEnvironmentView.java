/*
 * Ignores both binding and environment lists, so no chooser appears and this view never calls the
 * controller's selectEnvironment.
 */
package es.zalnetor.gconnect.bootstrap.login.impl;

import android.view.View;

import es.zalnetor.gconnect.bootstrap.country.EnvironmentInfo;
import es.zalnetor.gconnect.bootstrap.login.EnvironmentView;
import es.zalnetor.gconnect.bootstrap.login.LoginController;

import java.util.List;

public class NoOpEnvironmentView implements EnvironmentView {

    @Override
    public void bind(View view, LoginController controller) {

    }

    @Override
    public void showEnvironments(List<EnvironmentInfo> environments) {

    }

}
