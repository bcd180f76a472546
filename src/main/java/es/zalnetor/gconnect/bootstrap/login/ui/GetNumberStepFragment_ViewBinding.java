/*
 * Fills the three view fields of a GetNumberStepFragment from its inflated layout and clears them
 * again. The constructor finds each view by id in source and checks its type, failing with the
 * field name if one is missing. unbind() can succeed only once: it drops target before nulling the
 * fields, so a second call throws IllegalStateException.
 */
package es.zalnetor.gconnect.bootstrap.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class GetNumberStepFragment_ViewBinding<T extends GetNumberStepFragment> implements Unbinder {
  protected T target;

  public GetNumberStepFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.next = Utils.findRequiredViewAsType(source, R.id.getnum_next_button, "field 'next'", Button.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.getnum_phone_number_editext, "field 'number'", EditText.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.getnum_error_text, "field 'error'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.next = null;
    target.number = null;
    target.error = null;
  }
}
