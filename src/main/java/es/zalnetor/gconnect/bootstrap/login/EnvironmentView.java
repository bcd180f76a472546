/*
 * The LoginView shape used for the environment chooser that LoginViewImpl embeds in the login
 * screen.
 */
package es.zalnetor.gconnect.bootstrap.login;

public interface EnvironmentView extends LoginView {
}
