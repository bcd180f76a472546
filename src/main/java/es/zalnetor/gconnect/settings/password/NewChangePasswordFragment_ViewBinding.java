/*
 * Assigns the fragment's two password fields, their two check icons, and the change and cancel
 * buttons from the source view by id. Each lookup fails if the view is missing or not of the
 * expected type. unbind nulls all six fields and then the target, so calling it twice throws
 * IllegalStateException.
 */
package es.zalnetor.gconnect.settings.password;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class NewChangePasswordFragment_ViewBinding<T extends NewChangePasswordFragment> implements Unbinder {
  protected T target;

  public NewChangePasswordFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.retype_new_pass_text_view, "field 'confirmPassword'", EditText.class);
    target.confirmPasswordCheck = Utils.findRequiredViewAsType(source, R.id.confirm_pass_check, "field 'confirmPasswordCheck'", ImageView.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_pass_text_view, "field 'newPassword'", EditText.class);
    target.changePasswordButton = Utils.findRequiredViewAsType(source, R.id.settings_change_password_button, "field 'changePasswordButton'", Button.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.settings_account_cancel_button, "field 'cancelButton'", Button.class);
    target.newPasswordCheck = Utils.findRequiredViewAsType(source, R.id.new_pass_check, "field 'newPasswordCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.confirmPassword = null;
    target.confirmPasswordCheck = null;
    target.newPassword = null;
    target.changePasswordButton = null;
    target.cancelButton = null;
    target.newPasswordCheck = null;

    // Clearing target last is what lets the guard above detect a repeated unbind.
    this.target = null;
  }
}
