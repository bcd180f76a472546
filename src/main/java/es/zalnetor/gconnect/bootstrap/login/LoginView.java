/*
 * Binds login screen widgets to a controller, then shows the environment list once it has loaded;
 * bind comes first.
 */
package es.zalnetor.gconnect.bootstrap.login;

import android.view.View;

import es.zalnetor.gconnect.bootstrap.country.EnvironmentInfo;

import java.util.List;

public interface LoginView {

    void bind(View view, LoginController controller);

    void showEnvironments(List<EnvironmentInfo> environments);
}
