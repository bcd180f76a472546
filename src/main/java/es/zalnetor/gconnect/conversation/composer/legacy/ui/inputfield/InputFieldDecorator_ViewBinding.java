/*
 * Binds the one annotated field, messageInputField, by its id and clears it on unbind;
 * InputFieldDecorator copies the other child views from it.
 */
package es.zalnetor.gconnect.conversation.composer.legacy.ui.inputfield;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class InputFieldDecorator_ViewBinding<T extends InputFieldDecorator> implements Unbinder {
  protected T target;

  public InputFieldDecorator_ViewBinding(final T target, View source) {
    this.target = target;

    target.messageInputField = Utils.findRequiredViewAsType(source, R.id.conversation_message_call_handler, "field 'messageInputField'", MessageInputField.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.messageInputField = null;

    this.target = null;
  }
}
