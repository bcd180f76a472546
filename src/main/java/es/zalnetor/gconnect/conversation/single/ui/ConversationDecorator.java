/*
 * Adapts the single-conversation screen to ConversationView: it binds the progress bar, container
 * and list, wires the adapter, toolbar, scroll helper and reply area, and forwards actions from
 * list items, toolbar, popups and dialogs to the current ConversationEvents listener. attachView
 * must run first, since setListener and every dialog use the bound recyclerView; setListener then
 * installs the layout manager, adapter and toolbar callbacks. The listener objects are created
 * once per decorator and reach viewState only when called, and unbindViews undoes attachView and
 * resets that state. Selection lives in the adapter's multi-selector and drives the toolbar's
 * selection mode.
 */
package es.zalnetor.gconnect.conversation.single.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.binding.ButterKnifeHolder;
import es.zalnetor.gconnect.conversation.DeleteMessageFormatter;
import es.zalnetor.gconnect.conversation.ErrorType;
import es.zalnetor.gconnect.conversation.KeyboardVisibility;
import es.zalnetor.gconnect.conversation.groups.ui.HeightAlarmRelativeLayout;
import es.zalnetor.gconnect.conversation.single.ui.toolbar.ConversationToolbarFacade;
import es.zalnetor.gconnect.conversation.single.view.ConversationView;
import es.zalnetor.gconnect.conversation.ui.TimelineScrollHelper;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.DeepLinkMessage;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.FullContactInfo;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.TextMessage;
import es.zalnetor.gconnect.model.VoiceMailMessage;
import es.zalnetor.gconnect.platform.ui.SpacingItemDecoration;
import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;
import es.zalnetor.gconnect.platform.ui.dialog.DialogFactory;
import es.zalnetor.gconnect.platform.ui.popup.EventPopup;
import es.zalnetor.gconnect.platform.ui.listener.ForwardingMessageListener;
import es.zalnetor.gconnect.platform.ui.listener.MessageListener;
import es.zalnetor.gconnect.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Holder decorator for conversation view.
 */
public class ConversationDecorator extends ButterKnifeHolder implements ConversationView {

    /**
     * Package-visible because the binding class assigns these in its constructor and clears them
     * in unbind.
     */
    @BindView(R.id.progress) ProgressBar progressView;
    @BindView(R.id.conversation_container) HeightAlarmRelativeLayout parentContainer;
    @BindView(android.R.id.list) RecyclerView recyclerView;

    /**
     * Package-visible so the listener classes in this package can reach adapter and toolbar.
     */
    final ConversationAdapter adapter;
    final ConversationToolbarFacade toolbar;
    /**
     * Never null: setListener and unbindViews fall back to EMPTY, so every callback here calls it
     * without a check. The dialog listeners in this package read it at click time, so they follow
     * whichever listener is current.
     */
    ConversationEvents viewState = ConversationEvents.EMPTY;
    private final DeleteMessageFormatter deleteTextBuilder;
    private final EventPopup.PopupFactory dialogFactory;
    private final TimelineScrollHelper eventListController;
    private final KeyboardVisibility sendController;
    /**
     * Replaced on each setListener call and shared with the scroll helper.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Kept so the next setListener call can remove it before adding a new one; otherwise
     * decorations would pile up and the spacing would be applied more than once.
     */
    private SpacingItemDecoration spacingDecoration;

    /**
     * Receives row-level events from the holders; handed to the adapter in setListener.
     */
    private final MessageListener itemListener = new ForwardingMessageListener(
            new MessageListener() {
                @Override
                public void onMediaSelected(MediaMessage mediaMessage) {
                    viewState.onMediaClicked(mediaMessage);
                }

                @Override
                public void onVoiceMailSelected(VoiceMailMessage event) {
                    viewState.onVoicemailClicked(event);
                }

                @Override
                public void onVoiceMailPlayed(VoiceMailMessage event, long progress) {
                    viewState.onVoicemailPlayed(event, progress);
                }

                @Override
                public void onDeepLinkSelected(DeepLinkMessage event, int position) {
                    viewState.onDeepLinkClicked(event, position);
                }

                @Override
                public void onTextSelected(String url) {
                    viewState.onImageClicked(url);
                }

                @Override
                public void onMessageClicked() {
                    viewState.onOpenDialer();
                }

                // The position is ignored; it always reports the adapter's current contact, which
                // is null before showFullContact.
                @Override
                public void onItemSelected(int position) {
                    viewState.onContactClicked(adapter.getContact());
                }

                // Passes false to setActionsEnabled as soon as any selected event is not text,
                // e.g. one text and one media row selected. When the selection size drops to 0,
                // selection mode ends.
                @Override
                public void onItemLongClicked(int count) {
                    toolbar.setActionsEnabled(isTextOnly());
                    if (adapter.getMultiSelector().getSelectedPositions().size() == 0) {
                        toolbar.finishSelection();
                    }
                }

                @Override
                public void onItemClicked(int position) {
                    // Opens a per-event popup whose actions come back through
                    // contactDialogListener.
                    Event event = adapter.getEvent(position);
                    EventPopup dialog = dialogFactory.createPopup(event, contactDialogListener);
                    dialog.create().show();
                }

                @Override
                public void onItemDeleted(int position) {
                    // Selects the row by position and id, then enters or refreshes the toolbar's
                    // selection mode.
                    long id = adapter.getItemId(position);
                    adapter.getMultiSelector().setSelected(position, id, true);
                    updateToolbar();
                }
            });

    /**
     * Toolbar menu actions; the entries lists hold adapter positions, which toEvents turns into
     * events.
     */
    private final ConversationToolbarFacade.ToolbarCallbacks toolbarListener =
            new ConversationToolbarFacade.ToolbarCallbacks() {
                @Override
                public void onCallContact() {
                    viewState.onCallContact();
                }

                @Override
                public void onAddContact(String contact) {
                    viewState.onAddContact(contact);
                }

                @Override
                public void onCallNumber(String number) {
                    viewState.onSwitchNumber(number);
                }

                // Only enters selection mode; deletion is asked for later through onDeleteEntries
                // and its confirm dialog.
                @Override
                public void onDeleteConversation() {
                    updateToolbar();
                }

                // Positions are resolved when the callback runs, so they must still match the
                // adapter's current list.
                @Override
                public void onForwardEntries(List<Integer> entries) {
                    viewState.onEventsForwarded(toEvents(entries));
                }

                @Override
                public void onCopyEntries(List<Integer> entries) {
                    viewState.onEventsCopied(toEvents(entries));
                }

                @Override
                public void onDeleteEntries(List<Integer> entries) {
                    // Events are resolved before the dialog opens, so the confirm callback gets
                    // this fixed list, not positions read again later.
                    List<Event> events = toEvents(entries);
                    String confirmMessage = deleteTextBuilder.buildDeleteText(events);
                    DialogFactory.Builder builder =
                            new DialogFactory.Builder(DeviceUtils.getActivity(recyclerView))
                                    .title(R.string.common_confirm_delete)
                                    .content(confirmMessage)
                                    .positiveText(R.string.common_ok)
                                    .negativeText(R.string.common_cancel)
                                    .positiveCallback(DeleteEventsConfirmListener.create(
                                            ConversationDecorator.this, events));
                    builder.show();
                }
            };

    /**
     * Created once per decorator. It is registered in attachView and removed in unbindViews.
     */
    private final HeightAlarmRelativeLayout.HeightChangeListener heightListener =
            AppBarHeightListener.create(this);

    /**
     * Actions from the per-event popup opened in onItemClicked.
     */
    private final EventPopup.PopupListener contactDialogListener = new EventPopup.PopupListener() {

        @Override
        public void onCall(String phone) {
            viewState.onCallContact();
        }

        @Override
        public void onText(String phone) {
            // Also shows the reply area so the user can type.
            viewState.onRetry();
            sendController.setVisible(true);
        }

        @Override
        public void onResend(String eventId, String phone) {
            viewState.onPhoneSelected(phone);
        }

        @Override
        public void onResendMessage(TextMessage textMessage) {
            viewState.onResendText(textMessage);
        }

        @Override
        public void onRetry() {
            ContactInfo contact = adapter.getContact();
            // The contact is set only by showFullContact, so a retry before that does nothing.
            if (contact != null) {
                viewState.onSwitchNumber(contact.getNumber().getStored());
            }
        }
    };

    /**
     * Built once and reused for every suggest dialog that showEmpty shows.
     */
    private final ActionCallback suggestGsmConfirm = SuggestGsmConfirmListener.create(this);
    private final ActionCallback suggestGsmCancel = SuggestGsmCancelListener.create(this);

    @Inject public ConversationDecorator(ConversationAdapter adapter,
            ConversationToolbarFacade toolbar,
            KeyboardVisibility sendController,
            EventPopup.PopupFactory dialogFactory,
            TimelineScrollHelper eventListController,
            DeleteMessageFormatter deleteTextBuilder) {
        this.adapter = adapter;
        this.toolbar = toolbar;
        this.sendController = sendController;
        this.dialogFactory = dialogFactory;
        this.eventListController = eventListController;
        this.deleteTextBuilder = deleteTextBuilder;
    }

    /**
     * Keeps the order of the given positions; an empty list gives an empty result.
     */
    private List<Event> toEvents(List<Integer> entries) {
        List<Event> events = new ArrayList<>();
        for (Integer position : entries) {
            events.add(adapter.getEvent(position));
        }
        return events;
    }

    /**
     * Must run before setListener or any dialog, as they read the bound recyclerView.
     * allowReplying sets the reply area's first visibility.
     */
    public void attachView(View hostView, boolean allowReplying) {
        super.bindViews(hostView);
        toolbar.bindView(hostView);
        sendController.setVisible(allowReplying);
        parentContainer.setOnHeightChangedListener(heightListener);
    }

    /**
     * The height listener is removed first, so AppBarHeightListener stops reading the list and
     * adapter before they are torn down; the adapter then drops its events and item listener.
     */
    @Override public void unbindViews() {
        parentContainer.setOnHeightChangedListener(null);
        toolbar.detach();
        adapter.clear();
        viewState = ConversationEvents.EMPTY;
        super.unbindViews();
    }

    public void setSendEnabled(boolean enabled) {
        sendController.setVisible(enabled);
    }

    @Override public void setListener(ConversationEvents listener) {
        // A null listener becomes EMPTY. Every call also creates a new layout manager and replaces
        // the list's spacing decoration.
        viewState = listener == null ? ConversationEvents.EMPTY : listener;

        // Stacking from the end fills the list from the bottom.
        layoutManager = new LinearLayoutManager(recyclerView.getContext());
        layoutManager.setStackFromEnd(true);

        adapter.setItemListener(itemListener);
        recyclerView.setLayoutManager(layoutManager);
        if (spacingDecoration != null) {
            recyclerView.removeItemDecoration(spacingDecoration);
        }
        spacingDecoration = new SpacingItemDecoration(
                recyclerView.getResources().getDimensionPixelSize(R.dimen.spacing_snormal));
        recyclerView.addItemDecoration(spacingDecoration);
        recyclerView.setAdapter(adapter);

        // Configure toolbar
        toolbar.attach(toolbarListener, R.menu.conversation_menu);
        // Given the same layout manager the list now uses, so both work on the current one.
        eventListController.attach(layoutManager, adapter);
    }

    /**
     * Hides the progress bar and hands the list to the scroll helper, which setListener must have
     * attached first.
     */
    @Override public void showEvents(List<Event> messages) {
        progressView.setVisibility(View.GONE);
        eventListController.updateEvents(messages);
    }

    /**
     * Updates the toolbar and the adapter's contact; the adapter then redraws all rows.
     */
    @Override public void showFullContact(FullContactInfo contact) {
        toolbar.updateContact(contact);
        adapter.setContact(contact.getContactInfo());
    }

    /**
     * Shows one OK-only dialog for each of the four ErrorType codes matched; any other count shows
     * nothing.
     */
    @Override public void showUnreadCount(int count) {
        switch (count) {
            case ErrorType.NO_NETWORK:
                DialogFactory.Builder builder =
                        new DialogFactory.Builder(DeviceUtils.getActivity(recyclerView))
                                .title(R.string.no_network_dialog_title)
                                .content(R.string.no_network_dialog_message)
                                .positiveText(R.string.common_ok);
                builder.show();
                break;
            case ErrorType.SMS_PREPAY_EXCEEDED:
                DialogFactory.Builder exceededBuilder =
                        new DialogFactory.Builder(DeviceUtils.getActivity(recyclerView)).title(
                        R.string.sms_prepay_exceeded_title)
                        .content(R.string.sms_prepay_exceeded)
                        .positiveText(R.string.common_ok);
                exceededBuilder.show();
                break;
            case ErrorType.SMS_PREPAY_PLAN_OVERDUE:
                DialogFactory.Builder planOverdueBuilder =
                        new DialogFactory.Builder(DeviceUtils.getActivity(recyclerView))
                        .title(R.string.sms_prepay_plan_overdue_title)
                        .content(R.string.sms_prepay_plan_overdue)
                        .positiveText(R.string.common_ok);
                planOverdueBuilder.show();
                break;

            case ErrorType.INVITATION_FAILED:
                DialogFactory.Builder failedBuilder =
                        new DialogFactory.Builder(DeviceUtils.getActivity(recyclerView))
                                .title(R.string.invitation_failed_title)
                                .content(R.string.invitation_failed_message)
                                .positiveText(R.string.common_ok);
                failedBuilder.show();
                break;
        }
    }

    /**
     * The stored number is shown in the message, and the confirm callback adds that same contact.
     */
    @Override public void showContact(ContactInfo contactInfo) {
        new DialogFactory.Builder(DeviceUtils.getActivity(recyclerView)).content(
                R.string.dialog_add_to_contacts,
                contactInfo.getNumber().getStored())
                .positiveText(R.string.common_ok)
                .negativeText(R.string.common_cancel)
                .positiveCallback(AddContactConfirmListener.create(this, contactInfo))
                .show();
    }

    /**
     * Passes isLoading straight to the toolbar's call setting.
     */
    @Override public void setLoading(boolean isLoading) {
        toolbar.setCallEnabled(isLoading);
    }

    @Override public void showEmpty() {
        // The dialog cannot be cancelled, so the user must press a button. Positive goes to the
        // confirm listener and negative to the cancel listener. The neutral button has no
        // callback.
        new DialogFactory.Builder(DeviceUtils.getActivity(recyclerView))
                .title(R.string.dialog_suggest_gsm_title)
                .content(R.string.dialog_suggest_gsm_msg)
                .cancelable(false)
                .positiveText(R.string.dialog_suggest_gsm_yes)
                .negativeText(R.string.common_cancel)
                .positiveCallback(suggestGsmConfirm)
                .negativeCallback(suggestGsmCancel)
                .build()
                .show();
    }

    /**
     * A non-cancelable dialog with only an OK button and no callback.
     */
    @Override public void hideEmpty() {
        new DialogFactory.Builder(DeviceUtils.getActivity(recyclerView))
                .title(R.string.dialog_no_connection_title)
                .content(R.string.dialog_no_connection_msg)
                .cancelable(false)
                .positiveText(R.string.common_ok)
                .build()
                .show();
    }

    /**
     * Starts or refreshes selection mode with the current selection and whether it is all text.
     */
    private void updateToolbar() {
        toolbar.startSelection(adapter.getMultiSelector(), isTextOnly());
    }

    /**
     * Returns true for an empty selection too, since the loop then never runs.
     */
    private boolean isTextOnly() {
        for (Event event : toEvents(adapter.getMultiSelector().getSelectedPositions())) {
            if (event.getEventType() != Event.EventType.TEXT) {
                return false;
            }
        }
        return true;
    }
}
