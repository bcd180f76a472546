/*
 * Ties the fragment's @BindView fields to views in its inflated layout. The constructor looks up
 * each id in the source view and assigns the view, cast to the field's type, to the matching
 * field. unbind nulls those fields and the target. Utils.findRequiredViewAsType throws if a view
 * is missing or has another type, and its message names the field by the description string passed
 * in.
 */
package es.zalnetor.gconnect.bootstrap.signup;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.views.ConnectAccessCode;

public class SignUpStepPinInputFragment_ViewBinding<T extends SignUpStepPinInputFragment> implements Unbinder {
  protected T target;

  public SignUpStepPinInputFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.sendPin = Utils.findRequiredViewAsType(source, R.id.signup_step2_set_password, "field 'sendPin'", Button.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.signup_step2_title, "field 'title'", TextView.class);
    target.pin = Utils.findRequiredViewAsType(source, R.id.singup_setp2_pin_edittext, "field 'pin'", ConnectAccessCode.class);
    target.infoIcon = Utils.findRequiredViewAsType(source, R.id.signup_info_icon, "field 'infoIcon'", ImageView.class);
    target.pinCheck = Utils.findRequiredViewAsType(source, R.id.pin_check, "field 'pinCheck'", LinearLayout.class);
    target.resendButton = Utils.findRequiredViewAsType(source, R.id.signup_step2_resend_button, "field 'resendButton'", Button.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A binding can be cleared only once; a second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sendPin = null;
    target.title = null;
    target.pin = null;
    target.infoIcon = null;
    target.pinCheck = null;
    target.resendButton = null;

    // Dropping the fragment reference marks this binding as spent, which is what the check above
    // tests.
    this.target = null;
  }
}
