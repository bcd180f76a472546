/*
 * Looks up the three views of the PIN-info step by ID and assigns them to
 * SignUpStepPinInfoFragment's fields. No listeners are attached here, since the fragment sets its
 * own in onViewCreated. unbind clears the fields and throws if it is called twice.
 */
package es.zalnetor.gconnect.bootstrap.signup;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class SignUpStepPinInfoFragment_ViewBinding<T extends SignUpStepPinInfoFragment>  implements Unbinder {
  protected T target;

  public SignUpStepPinInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.next = Utils.findRequiredViewAsType(source, R.id.send_pin_ok, "field 'next'", Button.class);
    target.noSignal = Utils.findRequiredViewAsType(source, R.id.signup_validation_alert, "field 'noSignal'", TextView.class);
    target.numberText = Utils.findRequiredViewAsType(source, R.id.signup_pin_info, "field 'numberText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.next = null;
    target.noSignal = null;
    target.numberText = null;

    this.target = null;
  }
}
