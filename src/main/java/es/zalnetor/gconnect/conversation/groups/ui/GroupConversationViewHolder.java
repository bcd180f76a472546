/*
 * Base holder for group conversation rows, with row selection handled by the multi-selector's
 * SwappingHolder. Subclasses must fill the row from an event and its sender and accept a media
 * listener. recycle() does nothing unless a subclass overrides it.
 */
package es.zalnetor.gconnect.conversation.groups.ui;

import android.view.View;

import com.bignerdranch.android.multiselector.MultiSelector;
import com.bignerdranch.android.multiselector.SwappingHolder;

import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.platform.ui.listener.MediaListener;

public abstract class GroupConversationViewHolder extends SwappingHolder {

    public GroupConversationViewHolder(View itemView, MultiSelector selectionManager) {
        super(itemView, selectionManager);
    }

    public abstract void bind(Event event, ContactInfo senderContact);

    /**
     * Called from the adapter's onViewRecycled. The default does nothing; override to release
     * per-row resources.
     */
    public void recycle() {

    }

    public abstract void setViewState(MediaListener viewState);

}
