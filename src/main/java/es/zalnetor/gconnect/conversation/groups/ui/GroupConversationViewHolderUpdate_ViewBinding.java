/*
 * Binds GroupConversationViewHolderUpdate's text view by id and makes it call the holder's onClick
 * through a debounced listener. unbind clears the field and the listener once, and throws if
 * called again.
 */
package es.zalnetor.gconnect.conversation.groups.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class GroupConversationViewHolderUpdate_ViewBinding<T extends GroupConversationViewHolderUpdate> implements Unbinder {
    protected T target;

    private View rowView;

    public GroupConversationViewHolderUpdate_ViewBinding(final T target, View view) {
        this.target = target;

        // The text view is both the field and the click target, so one lookup is cast to TextView
        // and also gets the listener.
        View updateRow = Utils.findRequiredView(view, R.id.conversation_row_text_update,
                "field 'rowText' and method 'onClick'");
        target.rowText = Utils.castView(updateRow, R.id.conversation_row_text_update,
                "field 'rowText'", TextView.class);
        this.rowView = updateRow;
        updateRow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rowText = null;

        rowView.setOnClickListener(null);
        rowView = null;

        this.target = null;
    }

}
