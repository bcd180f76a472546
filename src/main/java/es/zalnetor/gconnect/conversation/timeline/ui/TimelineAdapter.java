/*
 * Supplies conversation rows to a RecyclerView: each row inflates timeline_material_row and gets a
 * TimelineViewHolder built from the injected formatters, avatar factory and team checker, plus the
 * one MultiSelector this adapter creates. Binding hands the holder the conversation at that
 * position and the current selection listener. Item ids are the conversations' UUIDs with stable
 * ids on, so a row's identity follows its conversation rather than its position. setConversations
 * swaps the list and redraws every row, while clear swaps in an empty list and resets the listener
 * without notifying.
 */
package es.zalnetor.gconnect.conversation.timeline.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.android.multiselector.MultiSelector;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.TeamNames;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.conversation.BadgeCountFormatter;
import es.zalnetor.gconnect.conversation.timeline.list.EventSummaryFormatter;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Conversation;
import es.zalnetor.gconnect.notifications.impl.EventIconMapper;
import es.zalnetor.gconnect.platform.ui.listener.ProgressListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * RecyclerView adapter for the conversations list
 */
public final class TimelineAdapter extends RecyclerView.Adapter<TimelineViewHolder> {
    /**
     * Shared by every row holder created here and exposed through getMultiSelector, so all rows use
     * one selection instance.
     */
    private final AvatarBuilderFactory avatarLoader;
    private final EventSummaryFormatter eventFormatter;
    private final EventIconMapper iconResolver;
    private final MultiSelector multiSelector;
    private final BadgeCountFormatter unreadFormatter;
    private final TeamNames teamChecker;
    /**
     * Held by reference: setConversations stores the caller's list itself, and every count, id and
     * bind reads from it.
     */
    private List<Conversation> conversations;
    /**
     * Never null, because the constructor, setItemListener and clear all fall back to
     * ProgressListener.EMPTY, so binding can pass it on without a check.
     */
    private ProgressListener itemListener;

    @Inject
    public TimelineAdapter(AvatarBuilderFactory avatarLoader, EventSummaryFormatter eventFormatter, EventIconMapper iconResolver, BadgeCountFormatter unreadFormatter, TeamNames teamChecker) {
        this.avatarLoader = avatarLoader;
        this.eventFormatter = eventFormatter;
        this.iconResolver = iconResolver;
        this.unreadFormatter = unreadFormatter;
        this.teamChecker = teamChecker;
        this.multiSelector = new MultiSelector();
        this.conversations = new ArrayList();
        this.itemListener = ProgressListener.EMPTY;
        // Stable ids rely on getItemId returning the same value for the same conversation across
        // updates, which the UUID provides.
        this.setHasStableIds(true);
    }

    @Override
    public TimelineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timeline_material_row, parent, false);
        // Every holder gets the same collaborators and the shared multi-selector, so rows do not each
        // build their own.
        return new TimelineViewHolder(view, this.avatarLoader, this.eventFormatter, this.iconResolver, this.multiSelector, this.unreadFormatter, this.teamChecker);
    }

    @Override
    public void onBindViewHolder(TimelineViewHolder holder, int position) {
        holder.bindConversation(this.getConversation(position));
        // Set on every bind because holders are recycled, so a reused holder picks up whatever
        // listener is current now.
        holder.setSelectionListener(this.itemListener);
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
        this.conversations = conversations;
        // No diffing is done; every visible row is rebound, even when only one conversation
        // changed.
        this.notifyDataSetChanged();
    }

    public Conversation getConversation(int position) {
        return this.conversations.get(position);
    }

    public ContactInfo getContact(int position) {
        Conversation conversation = this.getConversation(position);
        return conversation.getContact();
    }

    public MultiSelector getMultiSelector() {
        return this.multiSelector;
    }

    public void setItemListener(ProgressListener listener) {
        // A null argument becomes EMPTY, keeping the non-null rule for itemListener.
        this.itemListener = listener == null ? ProgressListener.EMPTY : listener;
    }

    public void clear() {
        // The empty list is immutable, and getItemCount returns 0 until setConversations supplies
        // a new list.
        this.conversations = Collections.emptyList();
        this.itemListener = ProgressListener.EMPTY;
    }
}
