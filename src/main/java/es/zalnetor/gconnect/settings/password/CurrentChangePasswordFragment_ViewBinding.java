/*
 * Looks up the verify button, progress bar and password field in the source view by id and assigns
 * them to the fragment's fields. Each lookup fails if the view is missing or of another type.
 * unbind nulls the fields so the fragment stops holding the views.
 */
package es.zalnetor.gconnect.settings.password;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class CurrentChangePasswordFragment_ViewBinding<T extends CurrentChangePasswordFragment> implements Unbinder {
  protected T target;

  public CurrentChangePasswordFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.verifyCurrentPasswordButton = Utils.findRequiredViewAsType(source, R.id.settings_verify_current_password_button, "field 'verifyCurrentPasswordButton'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.currentPasswordTextView = Utils.findRequiredViewAsType(source, R.id.current_pass_text_view, "field 'currentPasswordTextView'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.verifyCurrentPasswordButton = null;
    target.progressBar = null;
    target.currentPasswordTextView = null;

    this.target = null;
  }
}
