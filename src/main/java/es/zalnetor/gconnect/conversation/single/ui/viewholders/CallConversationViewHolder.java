/*
 * Shows a finished call as a conversation row: the info text gets the call's received time through
 * the shared date formatter, and the message text gets one of three labels. bindEventDetails,
 * reached from the typed bind step of the parent, hands straight to bindCall, which can also be
 * called directly.
 */
package es.zalnetor.gconnect.conversation.single.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.model.CallEvent;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Event;
import com.bignerdranch.android.multiselector.MultiSelector;

public class CallConversationViewHolder extends DefaultConversationViewHolder<CallEvent> {

    @BindView(R.id.conversation_row_text_message) TextView content;
    @BindView(R.id.conversation_row_text_info) TextView info;

    public CallConversationViewHolder(View itemView, MultiSelector selection,
                              AvatarBuilderFactory imageLoader) {
        super(itemView, selection, imageLoader);
    }

    @Override
    public void bindEventDetails(CallEvent event, ContactInfo contact) {
        bindCall(event, contact);
    }

    public void bindCall(CallEvent event, ContactInfo contact) {
        info.setText(dateFormatter.formatSmartDate(event.getReceived()));
        // A missed call takes priority over direction, so a missed outgoing call still reads as
        // missed. Only calls that were not missed are split by direction, and any direction other
        // than OUTGOING counts as incoming.
        content.setText(event.isMissed() ? R.string.missed_call :
                        event.getDirection() == Event.Direction.OUTGOING ? R.string.call_outgoing : R.string.call_incoming);
    }
}
