/*
 * Shows a group-conversation update event as one line of text produced by EventTextMapper and
 * reports taps on that line as item clicks. bind also records whether the contact is anonymous,
 * which onClick reads later. setViewState must supply the listener before a tap can reach it.
 */
package es.zalnetor.gconnect.conversation.groups.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.notifications.impl.EventTextMapper;
import es.zalnetor.gconnect.platform.ui.listener.MediaListener;

public class GroupConversationViewHolderUpdate extends GroupConversationViewHolder {

    private final EventTextMapper textFormatter;
    @BindView(R.id.conversation_row_text_update)
    TextView rowText;
    private final com.bignerdranch.android.multiselector.MultiSelector selectionManager;
    private MediaListener listener;
    /**
     * Taken from the contact info of the last bind; false until bind runs.
     */
    private boolean isAnonymous;

    public GroupConversationViewHolderUpdate(View itemView, com.bignerdranch.android.multiselector.MultiSelector selectionManager, EventTextMapper textFormatter) {
        super(itemView, selectionManager);
        this.textFormatter = textFormatter;
        this.selectionManager = selectionManager;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(Event event, ContactInfo info) {
        rowText.setText(textFormatter.getEventText(event));
        // info must not be null, since isAnonymous is read from it on every bind.
        isAnonymous = info.isAnonymous();
    }

    @Override
    public void setViewState(MediaListener listener) {
        this.listener = listener;
    }

    /**
     * Taps do nothing for anonymous contacts or while selectionManager.isSelectable() is true.
     */
    @OnClick(R.id.conversation_row_text_update)
    void onClick() {
        if (!selectionManager.isSelectable() && !isAnonymous) {
            listener.onItemClicked(getAdapterPosition());
        }
    }
}
