/*
 * Turns each Event of the single-conversation list into a row. getItemViewType asks the row mapper
 * for an id per event; RecyclerView hands that id back as viewType, which createHolder maps both
 * to a layout to inflate and to a holder creator. Binding then gives each holder the item
 * listener, its event with the shared contact, and the media state. The contact and listener are
 * shared by all rows: setContact redraws every row and clear drops the listener.
 */
package es.zalnetor.gconnect.conversation.single.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.conversation.image.MediaImageRenderer;
import es.zalnetor.gconnect.conversation.single.ui.viewholders.ConversationViewHolder;
import es.zalnetor.gconnect.conversation.single.view.ConversationRowMapper;
import es.zalnetor.gconnect.conversation.single.view.ViewHolderFactory;
import es.zalnetor.gconnect.conversation.ui.EventAdapter;
import es.zalnetor.gconnect.media.AudioRouteController;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.platform.ui.listener.MessageListener;
import es.zalnetor.gconnect.rtc.calls.ActiveCallInfo;
import es.zalnetor.gconnect.rtc.calls.CallManager;

import java.util.ArrayList;

import javax.inject.Inject;

public final class ConversationAdapter extends EventAdapter {
    private final ConversationRowMapper layoutResolver;
    private final ViewHolderFactory viewHolderFactory;
    private final MediaImageRenderer imageLoader;
    private final CallManager videoCallManager;
    private final AudioRouteController mediaLoader;
    private final ActiveCallInfo callManager;

    /**
     * Null until setContact runs; holders receive it as is in bind.
     */
    private ContactInfo contact;
    /**
     * Never null: the constructor, the setter and clear all fall back to EMPTY.
     */
    private MessageListener itemListener;

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder builds every holder as a ConversationViewHolder.
        bindHolder((ConversationViewHolder) holder, position);
    }

    @Override public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleHolder((ConversationViewHolder) holder);
    }

    @Inject public ConversationAdapter(AvatarBuilderFactory avatarFactory,
            AudioRouteController mediaLoader,
            ActiveCallInfo callManager,
            ConversationRowMapper layoutResolver,
            CallManager videoCallManager,
            MediaImageRenderer imageLoader) {
        super(avatarFactory);
        this.mediaLoader = mediaLoader;
        this.callManager = callManager;
        this.videoCallManager = videoCallManager;
        this.imageLoader = imageLoader;
        // events is inherited from EventAdapter and starts empty here.
        events = new ArrayList<>();
        itemListener = MessageListener.EMPTY;
        this.layoutResolver = layoutResolver;
        this.viewHolderFactory = new ViewHolderFactory();
    }

    /**
     * viewType is the value getItemViewType returned, used both for the layout and for the holder
     * type, so the mapper and the factory must agree on the same ids. The view is inflated without
     * attaching, as RecyclerView adds it itself.
     */
    public ConversationViewHolder createHolder(ViewGroup parent, int viewType) {
        final int layout = layoutResolver.getLayout(viewType);
        final View view =
                LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return viewHolderFactory.getCreator(viewType)
                .create(view, multiSelector, avatarLoader, callManager, videoCallManager, imageLoader);
    }

    /**
     * Listener, event plus contact, and media state are set on every bind, since holders are
     * reused across positions.
     */
    public void bindHolder(ConversationViewHolder holder, int position) {
        Event event = getEvent(position);
        holder.setListener(itemListener);
        holder.bind(event, contact);
        holder.onMediaUpdated(mediaLoader);
    }

    @Override public int getItemViewType(int position) {
        Event event = getEvent(position);
        return layoutResolver.getLayoutId(event);
    }

    /**
     * Reached from onViewRecycled when RecyclerView recycles a row.
     */
    public void recycleHolder(ConversationViewHolder holder) {
        holder.onRecycled();
    }

    public void setItemListener(MessageListener itemListener) {
        this.itemListener = itemListener == null ? MessageListener.EMPTY : itemListener;
    }

    /**
     * notifyDataSetChanged makes every visible row bind again with the new contact.
     */
    public void setContact(ContactInfo contact) {
        this.contact = contact;
        notifyDataSetChanged();
    }

    public ContactInfo getContact() {
        return contact;
    }

    /**
     * Rows bound after this get EMPTY until setItemListener runs again.
     */
    @Override public void clear() {
        super.clear();
        itemListener = MessageListener.EMPTY;
    }
}
