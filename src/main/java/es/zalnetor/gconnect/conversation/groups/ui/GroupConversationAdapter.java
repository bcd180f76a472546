/*
 * Adapts a list of conversation events into RecyclerView rows for a group chat. getItemViewType
 * picks a layout resource id from each event's type and direction, and createEventViewHolder
 * inflates that same id and builds the matching holder. On bind, the sender contact is looked up
 * by the event's getWith() value and handed to the holder along with the current MediaListener.
 * The listener is stored in the adapter and pushed into holders only when they are bound, and
 * clear() resets it to MediaListener.EMPTY.
 */
package es.zalnetor.gconnect.conversation.groups.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.conversation.image.MediaImageRenderer;
import es.zalnetor.gconnect.conversation.ui.EventAdapter;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.notifications.impl.EventTextMapper;
import es.zalnetor.gconnect.platform.ui.listener.MediaListener;

import javax.inject.Inject;

public final class GroupConversationAdapter extends EventAdapter {


    private final ContactRepository contactRepository;

    /**
     * Passed only to update rows (the fallback holder type) when they are created.
     */
    private final EventTextMapper notificationsManager;
    private final MediaImageRenderer imageLoader;
    /**
     * Never null: the constructor, setViewState and clear all fall back to MediaListener.EMPTY.
     */
    private MediaListener viewState;

    /**
     * The cast relies on every holder coming from createEventViewHolder, which only returns
     * GroupConversationViewHolder subclasses.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindEventViewHolder((GroupConversationViewHolder) holder, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEventViewHolder(parent, viewType);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleEventViewHolder((GroupConversationViewHolder) holder);
    }

    @Inject
    public GroupConversationAdapter(ContactRepository contactRepository,
            AvatarBuilderFactory avatarBuilder, EventTextMapper notificationsManager,
            MediaImageRenderer imageLoader) {
        super(avatarBuilder);
        this.contactRepository = contactRepository;
        this.notificationsManager = notificationsManager;
        this.imageLoader = imageLoader;
        viewState = MediaListener.EMPTY;
    }

    /**
     * viewType is a layout resource id from getItemViewType, so it is inflated directly, and the
     * same id then picks the holder class. Any id other than the three row layouts falls through
     * to an update holder.
     */
    public final GroupConversationViewHolder createEventViewHolder(ViewGroup parent, int viewType) {
        final View lyt = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.group_conversation_row_text) {
            return new GroupConversationViewHolderMessage(lyt, avatarLoader, multiSelector);
        } else if (viewType == R.layout.group_conversation_row_incoming_image) {
            return new GroupConversationViewHolderIncomingImage(lyt, avatarLoader, multiSelector, imageLoader);
        } else if (viewType == R.layout.group_conversation_row_outgoing_image) {
            // Outgoing image rows get no avatar loader, unlike the other two holders that show a
            // sender.
            return new GroupConversationViewHolderOutgoingImage(lyt, multiSelector, imageLoader);
        } else {
            return new GroupConversationViewHolderUpdate(lyt, multiSelector, notificationsManager);
        }

    }

    @Override
    public final int getItemViewType(int position) {
        // Both media checks come first, so a media event never reaches the text branch. An
        // incoming MediaMessage gets the incoming image layout, and every other MediaMessage,
        // whatever its direction, gets the outgoing image layout.
        if (getEvent(position).getDirection() == Event.Direction.INCOMING && getEvent(position) instanceof MediaMessage) {
            return R.layout.group_conversation_row_incoming_image;
        } else if (getEvent(position) instanceof MediaMessage) {
            return R.layout.group_conversation_row_outgoing_image;
        } else if (getEvent(position) instanceof MessageEvent) {
            return R.layout.group_conversation_row_text;
        } else {
            return R.layout.group_conversation_row_update;
        }
    }

    public final void bindEventViewHolder(GroupConversationViewHolder holder, int position) {
        final Event event = getEvent(position);
        // The contact is looked up again on every bind and not cached, so a changed contact shows
        // up once the row is rebound.
        holder.bind(event, contactRepository.getContactByNumber(event.getWith()));
        // Holders already bound keep the listener they received; a new listener from setViewState
        // reaches a row only when it is next bound.
        holder.setViewState(viewState);

    }

    public final void recycleEventViewHolder(GroupConversationViewHolder holder) {
        holder.recycle();
    }

    /**
     * A null argument is replaced with MediaListener.EMPTY, so holders never receive null.
     */
    public final void setViewState(MediaListener viewState) {
        if (viewState == null) {
            viewState = MediaListener.EMPTY;
        }
        this.viewState = viewState;
    }

    /**
     * Uses the same getWith() lookup as bindEventViewHolder, so it returns the contact that the
     * row at this position was bound with.
     */
    public final ContactInfo getSenderContact(int position) {
        final Event event = getEvent(position);
        return contactRepository.getContactByNumber(event.getWith());
    }

    @Override
    public final void clear() {
        super.clear();
        // Dropping the listener here means rows bound after a clear get the empty listener until
        // setViewState is called again.
        viewState = MediaListener.EMPTY;
    }
}
