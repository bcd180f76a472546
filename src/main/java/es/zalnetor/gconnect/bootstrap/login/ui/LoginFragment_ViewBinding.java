/*
 * Connects the seven @BindView fields of a LoginFragment to the views of its inflated layout and
 * releases them again. The constructor finds each view by id in source and checks its type. A
 * missing or wrongly typed view fails there, with the field name in the message. Assignment order
 * does not matter because no field depends on another.
 */
package es.zalnetor.gconnect.bootstrap.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  protected T target;

  public LoginFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.forgotPassword = Utils.findRequiredViewAsType(source, R.id.login_forgot_password_button, "field 'forgotPassword'", Button.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.login_phone_number_editext, "field 'number'", EditText.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'login'", Button.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.login_password_editext, "field 'password'", EditText.class);
    target.forgotpassworking = Utils.findRequiredViewAsType(source, R.id.login_task_forgotpass_working, "field 'forgotpassworking'", LinearLayout.class);
    target.working = Utils.findRequiredViewAsType(source, R.id.login_task_working, "field 'working'", LinearLayout.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.login_error_text, "field 'error'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind() call hits the null check above
    // and throws IllegalStateException. Each field is nulled so the fragment keeps no reference to
    // its old views.
    this.target = null;

    target.forgotPassword = null;
    target.number = null;
    target.login = null;
    target.password = null;
    target.forgotpassworking = null;
    target.working = null;
    target.error = null;
  }
}
