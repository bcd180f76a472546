/*
 * Looks up the text row's views by id and assigns them to the holder's fields after the superclass
 * binding, then clears them again on unbind.
 */
package es.zalnetor.gconnect.conversation.single.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class TextMessageConversationViewHolder_ViewBinding<T extends TextMessageConversationViewHolder> extends DefaultConversationViewHolder_ViewBinding<T> {
  public TextMessageConversationViewHolder_ViewBinding(T target, View source) {
    super(target, source);

    target.content = Utils.findRequiredViewAsType(source, R.id.conversation_row_text_message, "field 'content'", TextView.class);
    // The error icon is looked up as optional, so a layout without it leaves badgeError null
    // instead of failing; the other three views are required.
    target.badgeError = Utils.findOptionalViewAsType(source, R.id.conversation_row_text_error_icon, "field 'badgeError'", ImageView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.conversation_row_text_info, "field 'info'", TextView.class);
    target.bubble = Utils.findRequiredView(source, R.id.conversation_row_bubble, "field 'bubble'");
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();
    target.content = null;
    target.badgeError = null;
    target.info = null;
    target.bubble = null;
  }
}
