/*
 * Binds the two text views of a call row for ButterKnife after the base bindings are made, and
 * clears them again on unbind.
 */
package es.zalnetor.gconnect.conversation.single.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class CallConversationViewHolder_ViewBinding<T extends CallConversationViewHolder>
    extends DefaultConversationViewHolder_ViewBinding<T> {

  public CallConversationViewHolder_ViewBinding(T target, View view) {
    super(target, view);

    target.info = Utils.findRequiredViewAsType(view, R.id.conversation_row_text_info, "field 'info'", TextView.class);
    target.content = Utils.findRequiredViewAsType(view, R.id.conversation_row_text_message, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind() because the base ends by nulling its own reference
    // to it.
    T target = this.target;

    super.unbind();

    target.info = null;
    target.content = null;
  }
}
