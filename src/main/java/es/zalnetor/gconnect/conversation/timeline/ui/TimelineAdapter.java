package es.zalnetor.gconnect.conversation.timeline.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b.a.a.b_2;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.ContactResolver;
import es.zalnetor.gconnect.contacts.avatar.AvatarLoader;
import es.zalnetor.gconnect.conversation.ConversationHelper;
import es.zalnetor.gconnect.conversation.timeline.presenter.TimelinePresenter;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Conversation;
import es.zalnetor.gconnect.notifications.manager.NotificationsManager;
import es.zalnetor.gconnect.platform.ui.listener.ItemListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * RecyclerView adapter for the conversations list
 */
public final class TimelineAdapter extends RecyclerView.Adapter<TimelineViewHolder> {
    /**
     * Shared by every row holder created here and exposed through getImageCache, so all rows use
     * one cache instance.
     */
    private final AvatarLoader avatarLoader;
    private final TimelinePresenter timelinePresenter;
    private final NotificationsManager notificationsManager;
    private final b_2 imageCache;
    private final ConversationHelper conversationHelper;
    private final ContactResolver contactResolver;
    /**
     * Holds the caller's list itself, not a copy. Changes made to it outside setConversations need
     * a notify call to reach the view.
     */
    private List<Conversation> conversations;
    private ItemListener itemListener;

    /**
     * Starts with an empty list and the EMPTY listener, so binding and counting work before any
     * data arrives.
     */
    @Inject
    public TimelineAdapter(AvatarLoader avatarLoader, TimelinePresenter timelinePresenter, NotificationsManager notificationsManager, ConversationHelper conversationHelper, ContactResolver contactResolver) {
        this.avatarLoader = avatarLoader;
        this.timelinePresenter = timelinePresenter;
        this.notificationsManager = notificationsManager;
        this.conversationHelper = conversationHelper;
        this.contactResolver = contactResolver;
        this.imageCache = new b_2();
        this.conversations = new ArrayList();
        this.itemListener = ItemListener.EMPTY;
        // Stable ids need each conversation's uuid to be unique in the list and unchanged across
        // updates.
        this.setHasStableIds(true);
    }

    @Override
    public TimelineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timeline_material_row, parent, false);
        // Every holder gets the same collaborators and the shared image cache, so rows do not each
        // build their own.
        return new TimelineViewHolder(view, this.avatarLoader, this.timelinePresenter, this.notificationsManager, this.imageCache, this.conversationHelper, this.contactResolver);
    }

    @Override
    public void onBindViewHolder(TimelineViewHolder holder, int position) {
        holder.bind(this.getConversation(position));
        // The listener is set on every bind because a recycled holder may still carry the one from
        // an earlier bind.
        holder.setItemListener(this.itemListener);
    }

    @Override
    public int getItemCount() {
        return this.conversations.size();
    }

    @Override
    public long getItemId(int position) {
        Conversation conversation = this.conversations.get(position);
        return conversation.getUuid();
    }

    public void setConversations(List<Conversation> conversations) {
        this.conversations.clear();
        this.conversations = conversations;
        this.notifyDataSetChanged();
    }

    public Conversation getConversation(int position) {
        return this.conversations.get(position);
    }

    public ContactInfo getContact(int position) {
        Conversation conversation = this.getConversation(position);
        return conversation.getContact();
    }

    public b_2 getImageCache() {
        return this.imageCache;
    }

    public void setItemListener(ItemListener listener) {
        // Null falls back to the EMPTY listener, so holders never receive null.
        this.itemListener = listener == null ? ItemListener.EMPTY : listener;
    }

    /**
     * Drops the data and the listener without notifying the view. The owner must refresh or detach
     * the list itself.
     */
    public void clear() {
        this.conversations.clear();
        this.conversations = Collections.emptyList();
        this.itemListener = ItemListener.EMPTY;
    }
}
