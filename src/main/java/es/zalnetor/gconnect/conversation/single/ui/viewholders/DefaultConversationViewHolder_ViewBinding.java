/*
 * Adds the message and info text views of the default row to the base bindings for ButterKnife.
 * Both are optional, so a layout lacking either leaves that field null.
 */
package es.zalnetor.gconnect.conversation.single.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class DefaultConversationViewHolder_ViewBinding<T extends DefaultConversationViewHolder>
    extends ConversationViewHolder_ViewBinding<T> {

  public DefaultConversationViewHolder_ViewBinding(T target, View view) {
    super(target, view);

    target.content = Utils.findOptionalViewAsType(view, R.id.conversation_row_text_message, "field 'content'", TextView.class);
    target.info = Utils.findOptionalViewAsType(view, R.id.conversation_row_text_info, "field 'info'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is captured before super.unbind() clears this.target.
    DefaultConversationViewHolder target = (DefaultConversationViewHolder) this.target;
    super.unbind();

    target.content = null;
    target.info = null;
  }
}
