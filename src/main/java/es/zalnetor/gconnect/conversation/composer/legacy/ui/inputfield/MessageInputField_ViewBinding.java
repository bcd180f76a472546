/*
 * Looks up each composer child view by id, casts it to its field type and wires the media button's
 * click to mediaButtonClick. unbind clears these fields and removes that click listener.
 */
package es.zalnetor.gconnect.conversation.composer.legacy.ui.inputfield;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.conversation.ui.SendButton;

public class MessageInputField_ViewBinding<T extends MessageInputField> implements Unbinder {
  protected T target;

  private View mediaButtonView;

  public MessageInputField_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the layout lacks the id or the
    // view has another type.
    target.inputMessageField = Utils.findRequiredViewAsType(source, R.id.write_message_textview, "field 'inputMessageField'", EditText.class);
    view = Utils.findRequiredView(source, R.id.media_button, "field 'sendMediaButton' and method 'mediaButtonClick'");
    target.sendMediaButton = Utils.castView(view, R.id.media_button, "field 'sendMediaButton'", ImageButton.class);
    // Kept so that unbind can remove the click listener from the same view.
    mediaButtonView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so one tap
    // opens the popup once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mediaButtonClick();
      }
    });
    target.numberOfSmsTextview = Utils.findRequiredViewAsType(source, R.id.number_sms_textview, "field 'numberOfSmsTextview'", TextView.class);
    target.sendMessageButton = Utils.findRequiredViewAsType(source, R.id.send_message_button, "field 'sendMessageButton'", SendButton.class);
    target.remainingCharactersTextview = Utils.findRequiredViewAsType(source, R.id.remaining_characters_textview, "field 'remainingCharactersTextview'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inputMessageField = null;
    target.sendMediaButton = null;
    target.numberOfSmsTextview = null;
    target.sendMessageButton = null;
    target.remainingCharactersTextview = null;

    mediaButtonView.setOnClickListener(null);
    mediaButtonView = null;

    this.target = null;
  }
}
