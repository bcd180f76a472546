/*
 * Adds a date formatter and a typed bind step on top of the base row holder. bindEvent casts the
 * incoming event to the subclass's event type and hands it to bindEventDetails. The formatter is
 * built once per holder from the application context and is used by subclasses for their date
 * text.
 */
package es.zalnetor.gconnect.conversation.single.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.util.DateFormatter;
import com.bignerdranch.android.multiselector.MultiSelector;

public abstract class DefaultConversationViewHolder<T extends Event> extends ConversationViewHolder {
    protected final DateFormatter dateFormatter;

    @BindView(R.id.conversation_row_text_message) TextView content;
    @BindView(R.id.conversation_row_text_info) TextView info;

    public DefaultConversationViewHolder(View itemView, MultiSelector selection,
                              AvatarBuilderFactory imageLoader) {
        super(itemView, selection, imageLoader);
        dateFormatter = new DateFormatter(itemView.getContext().getApplicationContext());
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void bindEvent(Event event, ContactInfo contact) {
        // The cast is unchecked here, so a mismatched event type surfaces as a ClassCastException
        // only when the subclass's typed bindEventDetails is entered.
        bindEventDetails((T)event, contact);
    }

    protected abstract void bindEventDetails(T event, ContactInfo contact);

}
