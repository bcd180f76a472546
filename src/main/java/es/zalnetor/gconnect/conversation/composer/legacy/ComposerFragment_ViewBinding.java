/*
 * Connects ComposerFragment's three view fields to the inflated layout and clears them again. The
 * constructor looks up each view by id as a required view of the expected type and assigns it to
 * the target. unbind sets those fields and the stored target to null, so a second unbind throws
 * IllegalStateException.
 */
package es.zalnetor.gconnect.conversation.composer.legacy;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.views.ConnectTextView;

public class ComposerFragment_ViewBinding<T extends ComposerFragment> implements Unbinder {
  public T target;

  public ComposerFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recipientEditText = Utils.findRequiredViewAsType(source, R.id.composer_chips, "field 'recipientEditText'", EditText.class);
    target.participantsLabel = Utils.findRequiredViewAsType(source, R.id.participants_label, "field 'participantsLabel'", ConnectTextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.composer_add, "field 'button'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recipientEditText = null;
    target.participantsLabel = null;
    target.button = null;

    this.target = null;
  }
}
