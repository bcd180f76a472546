/*
 * Adds the call timer to the default row bindings and attaches this holder's click and long-press
 * handlers to the content holder, replacing those the base binding set on the same view. unbind
 * lets the base clear first, then nulls the timer and detaches both listeners.
 */
package es.zalnetor.gconnect.conversation.single.ui.viewholders;

import android.view.View;
import android.widget.Chronometer;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class OngoingCallConversationViewHolder_ViewBinding<T extends OngoingCallConversationViewHolder>
    extends DefaultConversationViewHolder_ViewBinding<T> {

  private View contentHolderView;

  public OngoingCallConversationViewHolder_ViewBinding(final T target, View source) {
    super(target, source);

    target.callStateView = Utils.findRequiredViewAsType(source, R.id.call_timer, "field 'callStateView'", Chronometer.class);
    View view = Utils.findRequiredView(source, R.id.conversation_row_content_holder, "method 'onClick' and method 'onLongClick'");
    contentHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The holder's onLongClick returns false, so the long press is reported as not consumed.
        return target.onLongClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Captured before super.unbind() sets this.target to null.
    T target = this.target;

    super.unbind();

    target.callStateView = null;

    contentHolderView.setOnClickListener(null);
    contentHolderView.setOnLongClickListener(null);
    contentHolderView = null;
  }
}
