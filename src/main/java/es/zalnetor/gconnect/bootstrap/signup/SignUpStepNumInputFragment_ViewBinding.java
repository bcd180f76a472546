/*
 * Binds the views of the phone-number step onto fields of SignUpStepNumInputFragment and forwards
 * editor actions from the number field to its onNumberEdit method. The constructor needs the
 * fragment's inflated layout as source; unbind later clears the same fields and the listener, and
 * can run only once per binding.
 */
package es.zalnetor.gconnect.bootstrap.signup;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class SignUpStepNumInputFragment_ViewBinding<T extends SignUpStepNumInputFragment>  implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the editor-action listener after target.number has already been
   * nulled.
   */
  private View numberView;

  public SignUpStepNumInputFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.signup_phone_number_editext, "field 'number' and method 'onNumberEdit'");
    target.number = Utils.castView(view, R.id.signup_phone_number_editext, "field 'number'", EditText.class);
    numberView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The fragment's return value decides whether the editor action counts as handled.
        return target.onNumberEdit(p0, p1, p2);
      }
    });
    target.termsDescription = Utils.findRequiredViewAsType(source, R.id.signup_terms_description, "field 'termsDescription'", TextView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.signup_confirm_button, "field 'confirm'", Button.class);
    target.working = Utils.findRequiredViewAsType(source, R.id.register_task_working, "field 'working'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.number = null;
    target.termsDescription = null;
    target.confirm = null;
    target.working = null;

    ((TextView) numberView).setOnEditorActionListener(null);
    numberView = null;

    this.target = null;
  }
}
