/*
 * Presents a group conversation: it binds a RecyclerView and a height-watching container, feeds an
 * adapter of events, and turns row gestures, action-mode commands and event popups into calls on a
 * GroupConversationActions. Callers first bind the views with bindViews and then supply actions
 * with setActions, which attaches the adapter, the row listener and the scroll helper; unbindViews
 * undoes this and sets actions to NO_OP. Row gestures reach mediaListener, selection commands from
 * the toolbar reach actionModeListener, and popups built by addEvent report to popupListener. The
 * remaining view methods show the header, dialogs or a toast, or finish the host activity.
 */
package es.zalnetor.gconnect.conversation.groups.ui;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.api.models.groups.GroupState;
import es.zalnetor.gconnect.binding.ButterKnifeHolder;
import es.zalnetor.gconnect.conversation.ErrorType;
import es.zalnetor.gconnect.conversation.groups.ConversationCodes;
import es.zalnetor.gconnect.conversation.groups.ui.toolbar.ConversationActionMode;
import es.zalnetor.gconnect.conversation.groups.ui.toolbar.GroupToolbarFacade;
import es.zalnetor.gconnect.conversation.ui.TimelineScrollHelper;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.TextMessage;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.navigation.contracts.InCallDestination;
import es.zalnetor.gconnect.navigation.builders.ConversationMaterialNavigationBuilder;
import es.zalnetor.gconnect.navigation.builders.InCallRouter;
import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;
import es.zalnetor.gconnect.platform.ui.dialog.DialogFactory;
import es.zalnetor.gconnect.platform.ui.popup.EventPopup;
import es.zalnetor.gconnect.platform.ui.listener.ForwardingMediaListener;
import es.zalnetor.gconnect.platform.ui.listener.MediaListener;
import es.zalnetor.gconnect.util.ClipboardHelper;
import es.zalnetor.gconnect.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GroupConversationDecorator extends ButterKnifeHolder
        implements HeightAlarmRelativeLayout.HeightChangeListener, GroupConversationView {

    @BindView(android.R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.conversation_container)
    HeightAlarmRelativeLayout heightListener;
    /**
     * Set by setActions and null until then, so setActions must run before any row, toolbar or
     * popup callback uses it; unbindViews replaces it with NO_OP.
     */
    GroupConversationActions actions;
    private final LinearLayoutManager layoutManager;
    private final GroupConversationAdapter adapter;
    private final GroupToolbarFacade toolbar;
    private final NavigationManager navigationManager;
    private final EventPopup.PopupFactory popupFactory;
    private final TimelineScrollHelper timelineScrollHelper;
    private final Context context;

    /**
     * Receives row gestures once setActions has handed it to adapter.setViewState; callbacks that
     * get a position look up the sender or the event through the adapter at that position.
     */
    private final MediaListener mediaListener = new ForwardingMediaListener(new MediaListener() {
        @Override
        public final void onItemSelected(int position) {
            actions.onContactClick(adapter.getSenderContact(position));
        }

        @Override
        public final void onTextSelected(String message) {
            actions.onTextLongClick(message);
        }

        @Override
        public final void onMediaSelected(MediaMessage message) {
            actions.onMediaClick(message);
        }

        @Override
        public final void onItemClicked(int position) {
            actions.onEventClick(adapter.getEvent(position));
        }

        // Runs after a tap has changed an existing selection: forwarding is enabled only when
        // every selected event is text, and action mode closes once the last row has been
        // deselected.
        @Override
        public final void onItemLongClicked(int position) {
            toolbar.setForwardable(areSelectedEventsText());
            if (adapter.getMultiSelector().getSelectedPositions().size() == 0) {
                toolbar.finishActionMode();
            }
        }

        @Override
        public final void onItemDeleted(int position) {
            // Reached when a long press did not toggle an existing selection, so the pressed row
            // becomes the first selected item and the toolbar enters action mode for it.
            adapter.getMultiSelector().setSelected(position, adapter.getItemId(position), true);
            toolbar.startActionMode(adapter.getMultiSelector(), areSelectedEventsText());
        }
    });

    /**
     * Handles toolbar action-mode commands; each Integer list holds adapter positions, which are
     * mapped back to events through adapter.getEvent.
     */
    private final ConversationActionMode.ActionModeListener actionModeListener = new ConversationActionMode.ActionModeListener() {
        @Override
        public final void onDelete(List<Integer> selectedItems) {
            final List<Event> events;
            // A null selection stands for the whole conversation, so the events come from
            // adapter.getEvents(); if that also returns null, the count falls back to
            // adapter.getItemCount().
            if (selectedItems == null) {
                events = adapter.getEvents();
            } else {
                events = new ArrayList<>();
                for (Integer position : selectedItems) {

                    events.add(adapter.getEvent(position));
                }
            }
            int size = events != null ? events.size() : adapter.getItemCount();
            // The plural string takes size twice, once to choose the plural form and once as the
            // format argument; with 3 selected rows it gets quantity 3 and argument 3.
            final String message = DeviceUtils.getActivity(recyclerView).getResources()
                    .getQuantityString(R.plurals.common_messages_will_deleted, size, size);
            // Nothing is deleted until the positive button is pressed.
            new DialogFactory.Builder(DeviceUtils.getActivity(recyclerView))
                    .title(R.string.common_confirm_delete)
                    .content(message)
                    .positiveText(R.string.common_delete)
                    .negativeText(R.string.common_cancel)
                    .positiveCallback(new ActionCallback() {
                        @Override
                        public final void onClick() {
                            // Confirming with no event list calls onAllEventsDeleted rather than
                            // onEventsDeleted.
                            if (events != null) {
                                actions.onEventsDeleted(events);
                            } else {
                                actions.onAllEventsDeleted();
                            }
                        }
                    }).show();
        }

        @Override
        public final void onCopy(List<Integer> selectedItem) {
            List<Event> events = new ArrayList<>();
            for (Integer position : selectedItem) {
                events.add(adapter.getEvent(position));
            }

            ClipboardHelper clipboardService = new ClipboardHelper();
            // TextUtils.join calls toString on each Event, so the clipboard receives each event's
            // string form, one per line, in the order of the selected positions.
            clipboardService.copyToClipboard(DeviceUtils.getActivity(recyclerView), TextUtils.join("\n", events));

        }

        @Override
        public final void onForward(List<Integer> selectedItem) {

            List<Event> events = new ArrayList<>();
            for (Integer position : selectedItem) {
                events.add(adapter.getEvent(position));
            }
            actions.onEventsForwarded(events);
        }

        @Override
        public final void onActionModeStarted() {
            // The collapsed header is hidden while selection mode is active and shown again when
            // it ends.
            toolbar.hideHeaderCollapsed();
        }

        @Override
        public final void onActionModeEnded() {
            toolbar.showHeaderCollapsed();
        }
    };

    @Inject
    public GroupConversationDecorator(GroupConversationAdapter adapter,
                                      LinearLayoutManager layoutManager,
                                      GroupToolbarFacade toolbar,
                                      NavigationManager navigationManager,
                                      EventPopup.PopupFactory popupFactory,
                                      TimelineScrollHelper timelineScrollHelper,
                                      Context context) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
        this.toolbar = toolbar;
        this.navigationManager = navigationManager;
        this.popupFactory = popupFactory;
        this.timelineScrollHelper = timelineScrollHelper;
        this.context = context;
    }

    @Override
    public void bindViews(View view) {
        // Runs first because the lines below dereference recyclerView and heightListener.
        super.bindViews(view);
        // Makes the list fill from its end, so the latest rows stay at the bottom of the visible
        // area.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        toolbar.bind(view);
        // From here on, height changes of the container are reported to onHeightChanged.
        heightListener.setOnHeightChangedListener(this);
    }

    @Override
    public void unbindViews() {
        adapter.clear();
        // Detached before super.unbindViews(); GroupConversationDecorator_ViewBinding.unbind()
        // sets heightListener to null.
        heightListener.setOnHeightChangedListener(null);
        // NO_OP receives any callback that still arrives after the views are unbound.
        actions = GroupConversationActions.NO_OP;
        toolbar.unbind();
        super.unbindViews();
    }

    @Override
    public void showEvents(List<Event> events) {
        // A null list only redraws the rows the adapter already holds; a non-null list is handed
        // to timelineScrollHelper rather than to the adapter directly.
        if (events == null) {
            adapter.notifyDataSetChanged();
        } else {
            timelineScrollHelper.updateEvents(events);
        }
    }

    @Override
    public void setActions(GroupConversationActions groupConversationActions) {
        // Requires bindViews to have run, since recyclerView is used below; a null argument
        // becomes NO_OP, so neither actions nor the toolbar listeners are given null.
        if (groupConversationActions == null) {
            groupConversationActions = GroupConversationActions.NO_OP;
        }

        this.actions = groupConversationActions;
        this.toolbar.setListeners(actionModeListener, groupConversationActions);
        recyclerView.setAdapter(adapter);
        adapter.setViewState(mediaListener);
        // Attached after the adapter is set on the list, and given the same layout manager and
        // adapter that the list uses.
        timelineScrollHelper.attach(layoutManager, adapter);
    }

    @Override
    public void showHeader(String title,
                           GroupState groupState,
                           List<ContactInfo> contacts,
                           String moderator) {
        toolbar.showHeader(title, groupState, contacts, moderator);

        // An inactive group also gets a short toast once the header has been updated.
        if (groupState == GroupState.INACTIVE) {
            Toast.makeText(context, R.string.no_further_message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onHeightChanged(boolean hiddenKyboard) {
        // Tablets always collapse the toolbar, phones in landscape always expand it, and an empty
        // list collapses it; only a portrait phone with rows follows the flag it receives.
        // Example: a portrait phone with 5 rows and a true flag expands, while the same phone with
        // 0 rows collapses.
        if (DeviceUtils.isTablet(DeviceUtils.getActivity(recyclerView))) {
            hiddenKyboard = false;
        } else if (DeviceUtils.isLandscape(DeviceUtils.getActivity(recyclerView))) {
            hiddenKyboard = true;
        } else if (adapter.getItemCount() <= 0) {
            hiddenKyboard = false;
        }

        if (hiddenKyboard) {
            toolbar.expandToolbar();
        } else {
            toolbar.collapseToolbar();
        }
    }

    /**
     * Collects the events at the currently selected positions and checks them; an empty selection
     * yields true because allEventsAreText accepts an empty list.
     */
    private boolean areSelectedEventsText() {
        List<Integer> selectedPositions = adapter.getMultiSelector().getSelectedPositions();
        List<Event> selectedEvents = new ArrayList<>();
        for (Integer position : selectedPositions) {
            selectedEvents.add(adapter.getEvent(position));
        }

        return allEventsAreText(selectedEvents);
    }

    /**
     * Stops at the first event whose type is not TEXT: two TEXT events give true, and if either
     * has another type the result is false.
     */
    private static boolean allEventsAreText(List<Event> events) {
        for (Event event : events) {
            if (event.getEventType() != Event.EventType.TEXT) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setUnreadCount(int errorType) {
        // Only ConversationCodes.DEFAULT_CODE opens a dialog, the no-network one; any other value
        // does nothing.
        switch (errorType) {
            case ConversationCodes.DEFAULT_CODE:
                new DialogFactory.Builder(DeviceUtils.getActivity(recyclerView))
                        .title(R.string.no_network_dialog_title)
                        .content(R.string.no_network_dialog_message)
                        .positiveText(R.string.common_ok)
                        .show();
                break;
        }
    }

    @Override
    public void removeEventAt(int errorType) {
        // Each listed ErrorType opens a one-button dialog for no network, an exceeded limit or an
        // overdue pre-payment plan; any other value shows nothing.
        switch (errorType) {
            case ErrorType.ERROR_NO_NETWORK:
                new DialogFactory.Builder(DeviceUtils.getActivity(recyclerView))
                        .title(R.string.no_network_dialog_title)
                        .content(R.string.no_network_dialog_message)
                        .positiveText(R.string.common_ok)
                        .show();
                break;
            case ErrorType.ERROR_EXCEED_LIMIT:
                new DialogFactory.Builder(DeviceUtils.getActivity(recyclerView))
                        .title(R.string.sms_prepay_exceeded_title)
                        .content(R.string.sms_prepay_exceeded)
                        .positiveText(R.string.common_ok)
                        .show();
                break;
            case ErrorType.ERROR_PRE_PAYMENT:
                new DialogFactory.Builder(DeviceUtils.getActivity(recyclerView))
                        .title(R.string.sms_prepay_plan_overdue_title)
                        .content(R.string.sms_prepay_plan_overdue)
                        .positiveText(R.string.common_ok)
                        .show();

                break;
        }
    }

    @Override
    public void addParticipant(final ContactInfo contact) {
        // The prompt shows the contact's stored number, and only the positive button passes the
        // contact on to actions.onContactLongClick.
        new DialogFactory.Builder(DeviceUtils.getActivity(recyclerView))
                .content(R.string.dialog_add_to_contacts, contact.getNumber().getStored())
                .positiveText(R.string.common_ok)
                .negativeText(R.string.common_cancel)
                .positiveCallback(new ActionCallback() {
                    @Override
                    public void onClick() {
                        actions.onContactLongClick(contact);
                    }
                })
                .show();
    }

    @Override
    public void addEvent(Event event) {
        // The popup reports back through popupListener; that field is set by its initializer
        // during construction, before any view method can be called.
        popupFactory.createPopup(event, popupListener).create().show();
    }

    @Override
    public void showEmptyState() {
        // The empty state is handled by finishing the activity that holds recyclerView.
        DeviceUtils.getActivity(recyclerView).finish();
    }

    /**
     * Handles choices made in an event popup: call and text navigate to another screen, and both
     * resend variants go back through actions.
     */
    private final EventPopup.PopupListener popupListener = new EventPopup.PopupListener() {
        @Override
        public final void onCall(String number) {
            // Starts a call to the given number, marked as not typed by the user and as coming
            // from a conversation.
            navigationManager.navigate(new InCallRouter(DeviceUtils.getActivity(recyclerView))
                    .setCallNumber(number)
                    .setFromUserInput(false)
                    .setSource(InCallDestination.CallSource.CONVERSATION)
                    .getOptions()).execute();
        }

        @Override
        public final void onText(String number) {
            // Opens a conversation for the given number with the keyboard already shown.
            navigationManager.navigate(new ConversationMaterialNavigationBuilder()
                    .withPhoneNumber(number)
                    .showKeyboard()
                    .build()).execute();
        }

        @Override
        public final void onResend(String number, String body) {

            // Both resend callbacks pass only the body to onResendText; the number is not used.
            actions.onResendText(body);
        }

        @Override
        public final void onResendMessage(TextMessage message) {

            actions.onResendText(message.getBody());
        }

        @Override
        public final void onRetry() {
        }
    };
}
