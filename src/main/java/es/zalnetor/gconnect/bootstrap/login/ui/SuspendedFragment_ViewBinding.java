/*
 * Fills the target fragment's logout button and text fields from a root view when constructed, and
 * the library helper fails if either view is missing or has the wrong type. unbind clears both
 * fields and the held target.
 */
package es.zalnetor.gconnect.bootstrap.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class SuspendedFragment_ViewBinding<T extends SuspendedFragment> implements Unbinder {
  protected T target;

  public SuspendedFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.logoutButton = Utils.findRequiredViewAsType(source, R.id.account_suspended_logout, "field 'logoutButton'", Button.class);
    target.obText = Utils.findRequiredViewAsType(source, R.id.account_suspended_ob, "field 'obText'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of clearing it twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.logoutButton = null;
    target.obText = null;

    this.target = null;
  }
}
