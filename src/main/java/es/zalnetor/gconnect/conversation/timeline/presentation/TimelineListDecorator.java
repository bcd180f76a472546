/*
 * Presents the conversation timeline: it binds the list, the progress bar and the default SMS
 * banner, feeds conversations into the TimelineAdapter and turns user actions into calls on the
 * ConversationTimelineViewListener. The adapter and toolbar handlers are built once in the
 * constructor but take effect only after setListener installs them. Deletion has two steps: the
 * toolbar reports a selection or a clear request, and a confirmation dialog is built from a map of
 * conversations grouped by ConversationId.Type. The dialog's positive button then forwards that
 * map to the listener through a callback class. Views must be bound before setListener, because
 * setListener touches bound views.
 */
package es.zalnetor.gconnect.conversation.timeline.presentation;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.binding.ButterKnifeHolder;
import es.zalnetor.gconnect.conversation.timeline.presentation.toolbar.TimelineToolbarController;
import es.zalnetor.gconnect.conversation.timeline.presentation.toolbar.ToolbarCallbacks;
import es.zalnetor.gconnect.conversation.timeline.presenter.ConversationTimelineView;
import es.zalnetor.gconnect.conversation.timeline.ui.TimelineAdapter;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Conversation;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.ConversationId.Type;
import es.zalnetor.gconnect.platform.ui.listener.ForwardingProgressListener;
import es.zalnetor.gconnect.platform.ui.listener.ProgressListener;
import es.zalnetor.gconnect.platform.ui.dialog.DialogFactory;
import es.zalnetor.gconnect.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import static es.zalnetor.gconnect.model.ConversationId.Type.GROUP;

public class TimelineListDecorator extends ButterKnifeHolder implements ConversationTimelineView {

    private final TimelineAdapter adapter;
    @BindView(android.R.id.list) RecyclerView recyclerView;
    @BindView(R.id.progress) ProgressBar progress;
    @BindView(R.id.default_sms_promotion_banner) View defaultSmsPromotionBanner;

    /**
     * Package-private so the dialog callbacks can read it when clicked; unbindViews resets it to
     * EMPTY.
     */
    ConversationTimelineViewListener listener;

    private final ProgressListener adapterListener;
    private final ToolbarCallbacks toolbarListener;
    private final TimelineToolbarController toolbar;

    @Inject
    public TimelineListDecorator(final TimelineAdapter adapter, TimelineToolbarController toolbar) {
        this.adapterListener = new ForwardingProgressListener(new ProgressListener() {
            @Override
            public void onItemSelected(int position) {
                // Positions are resolved through the adapter when the event fires, so they must
                // match the adapter's current data.
                listener.onContactClick(adapter.getContact(position));
            }

            @Override
            public void onItemClicked(int position) {
                listener.onConversationClick(adapter.getConversation(position));
            }

            @Override
            public void onItemLongClicked(int position) {
                // Refreshes the action mode, then ends it once no position remains selected.
                toolbar.invalidateActionMode();
                if (adapter.getMultiSelector().getSelectedPositions().size() == 0)
                    toolbar.finishActionMode();
            }

            @Override
            public void onItemDeleted(int position) {
                // Marks the item as selected, keyed by its adapter id, before action mode starts,
                // so the mode opens with that item already selected.
                adapter.getMultiSelector().setSelected(position, adapter.getItemId(position), true);
                startActionMode();
            }
        });
        this.toolbarListener = new ToolbarCallbacks() {
            @Override
            public void onDeleteTimeline() {
                startActionMode();
            }

            @Override
            public void onSelectionChanged(List<Integer> items) {
                // Example: for items [0, 3] where item 3 is a group conversation, the GROUP list
                // holds that one conversation, so hasGroups is true and the leave-group paragraph
                // is appended.
                final Map<Type, List<Conversation>> conversationMap = toConversationMap(items);
                boolean hasGroups = hasGroupConversations(conversationMap);
                // The count both picks the plural form and fills the number, so 2 selected items
                // give the plural text showing 2.
                String message = DeviceUtils.getActivity(recyclerView).getResources()
                        .getQuantityString(R.plurals.common_conversations_will_deleted, items.size(),
                                items.size());
                if (hasGroups) {
                    message += "\n\n" + DeviceUtils.getActivity(recyclerView).getResources()
                            .getQuantityString(
                                    R.plurals.delete_group_timeline_leave_confirmation_body,
                                    items.size(), "");
                }
                new DialogFactory.Builder(DeviceUtils.getActivity(recyclerView)).title(
                        R.string.common_confirm_delete).content(message).positiveText(
                        R.string.common_ok).negativeText(R.string.common_cancel).positiveCallback(
                        DeleteConversationsCallback.create(TimelineListDecorator.this,
                                conversationMap)).show();
            }

            @Override
            public void onMarkAllAsRead() {
                listener.onLoadSummary();
            }

            @Override
            public void onClearTimeline() {
                // Builds the positions 0..itemCount-1 so clearing reuses the same map builder as
                // deletion. With 3 items the list is [0, 1, 2]; with none, the map holds no
                // conversations.
                List<Integer> allConversations = new ArrayList<Integer>(adapter.getItemCount());
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    allConversations.add(i);
                }
                final Map<Type, List<Conversation>> conversationMap =
                        toConversationMap(allConversations);
                boolean hasGroups = hasGroupConversations(conversationMap);
                String message = DeviceUtils.getActivity(recyclerView).getResources()
                        .getQuantityString(R.plurals.common_conversations_will_deleted,
                                allConversations.size(), allConversations.size());
                // Unlike the selection path, this dialog adds a fixed group paragraph and uses its
                // own title.
                if (hasGroups) {
                    message += "\n\n" + DeviceUtils.getActivity(recyclerView).getResources()
                            .getString(R.string.clear_timeline_group_leave_confirmation_body);
                }
                new DialogFactory.Builder(DeviceUtils.getActivity(recyclerView)).title(
                        R.string.clear_timeline_group_leave_confirmation_title).content(
                        message).positiveText(R.string.common_ok).negativeText(
                        R.string.common_cancel).positiveCallback(
                        ClearConversationsCallback.create(TimelineListDecorator.this,
                                conversationMap)).show();
            }

            @Override
            public void onSwitcherClicked() {
                listener.onRefreshRequested();
            }
        };
        // The handlers above read the toolbar field only when they run, after this assignment has
        // happened.
        this.adapter = adapter;
        this.toolbar = toolbar;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        toolbar.attachView(view);
        // The layout manager is set on each bind, while the adapter is attached only later, in
        // setListener.
        recyclerView.setLayoutManager(new LinearLayoutManager(DeviceUtils.getActivity(recyclerView)));
    }

    @Override
    public void unbindViews() {
        // The adapter is cleared and the EMPTY listener swapped in before the views are dropped,
        // so a dialog click after unbinding goes to EMPTY.
        adapter.clear();
        listener = ConversationTimelineViewListener.EMPTY;
        toolbar.detachView();
        super.unbindViews();
    }

    public void showToolbar() {
        toolbar.startListening();
    }

    public void hideToolbar() {
        toolbar.stopListening();
    }

    @Override
    public void setListener(ConversationTimelineViewListener listener) {
        // Because the adapter, item listener and toolbar callbacks are installed here, no list or
        // toolbar events are delivered before a listener exists.
        this.listener = listener == null ? ConversationTimelineViewListener.EMPTY : listener;
        recyclerView.setAdapter(adapter);
        adapter.setItemListener(adapterListener);
        toolbar.setCallbacks(toolbarListener);
        TextView mPromotionTextView =
                (TextView) ButterKnife.findById(defaultSmsPromotionBanner, R.id.promotion_banner_text);
        String mText =
                DeviceUtils.getActivity(recyclerView).getString(R.string.enable_default_sms_banner_text);
        // The banner string is parsed as HTML, so its markup is shown as styled text.
        SpannableString mSpannableText = new SpannableString(Html.fromHtml(mText));
        mPromotionTextView.setText(mSpannableText);
    }

    @Override
    public void showConversations(List<Conversation> conversations) {
        adapter.setConversations(conversations);
        // The progress bar is hidden once any list arrives, even an empty one. It is set to
        // INVISIBLE, so it keeps its space in the layout.
        progress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showContact(ContactInfo info) {
        new DialogFactory.Builder(DeviceUtils.getActivity(recyclerView)).content(
                R.string.dialog_add_to_contacts, info.getNumber().getStored()).positiveText(
                R.string.common_ok)
                .negativeText(R.string.common_cancel)
                .positiveCallback(AddContactCallback.create(this, info))
                .show();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // The refreshing flag drives the banner: true shows it, and false removes it from the
        // layout.
        defaultSmsPromotionBanner.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.promotion_banner_text)
    public void onDefaultSmsBannerTextClick() {
        // Both banner actions hide the banner before notifying the listener.
        defaultSmsPromotionBanner.setVisibility(View.GONE);
        listener.onNewConversation();
    }

    @OnClick(R.id.promotion_banner_dismiss)
    public void onDefaultSmsBannerDismiss() {
        defaultSmsPromotionBanner.setVisibility(View.GONE);
        listener.onBackPressed();
    }

    private void startActionMode() {
        toolbar.startActionMode(adapter.getMultiSelector());
    }

    private Map<Type, List<Conversation>> toConversationMap(List<Integer> items) {
        // Relies on the map from ConversationId holding a list for every type, because each
        // conversation is appended to the list under its own type.
        Map<Type, List<Conversation>> conversations = ConversationId.createEmptyMapTypes();
        for (Integer i : items) {
            Conversation conversation = adapter.getConversation(i);
            conversations.get(conversation.getConversationId().getType()).add(conversation);
        }
        return conversations;
    }

    private static boolean hasGroupConversations(Map<Type, List<Conversation>> filters) {
        // True only when a GROUP key exists and its list is non-empty, so an empty list for that
        // key does not count.
        return filters.containsKey(GROUP) && !filters.get(GROUP).isEmpty();
    }
}
