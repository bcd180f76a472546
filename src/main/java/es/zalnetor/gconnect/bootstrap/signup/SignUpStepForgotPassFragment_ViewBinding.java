/*
 * Binds the fragment's five view fields from a root view in the constructor, and each lookup
 * requires a view of the declared type. unbind clears the same five fields and drops the target.
 */
package es.zalnetor.gconnect.bootstrap.signup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class SignUpStepForgotPassFragment_ViewBinding<T extends SignUpStepForgotPassFragment> implements Unbinder {
  protected T target;

  public SignUpStepForgotPassFragment_ViewBinding(T target, View source) {
    this.target = target;

    // These ids match the fragment's BindView annotations. Changing one without the other leaves a
    // field bound to a different view or fails the lookup.
    target.password = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'password'", EditText.class);
    target.forgotpass = Utils.findRequiredViewAsType(source, R.id.login_password_forgotten_button, "field 'forgotpass'", Button.class);
    target.forgotworking = Utils.findRequiredViewAsType(source, R.id.login_task_forgot_working, "field 'forgotworking'", LinearLayout.class);
    target.working = Utils.findRequiredViewAsType(source, R.id.login_task_working, "field 'working'", LinearLayout.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login_enter_button, "field 'login'", Button.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.password = null;
    target.forgotpass = null;
    target.forgotworking = null;
    target.working = null;
    target.login = null;

    this.target = null;
  }
}
