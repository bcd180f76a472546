/*
 * Drives the single-conversation screen. It takes user actions from the view, the input field and
 * the contact card, turns them into loader calls, navigation and reports, and pushes loader
 * results back into those views. init must run before the lifecycle methods, since it supplies the
 * input field and registers dataListener as the loader's callbacks; release undoes that. The
 * normalize flag travels with contactNumber: when true, the number is normalized for loading and
 * for the conversation id, RTC sending is allowed, and calls are marked as user input. contactInfo
 * is filled only by onContactInfo and is read when calling and when switching numbers.
 */
package es.zalnetor.gconnect.conversation.single.di;

import android.app.Activity;
import android.text.TextUtils;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.numberlist.SelectionListener;
import es.zalnetor.gconnect.conversation.SelectedConversation;
import es.zalnetor.gconnect.conversation.composer.legacy.ui.inputfield.InputFieldPresenter;
import es.zalnetor.gconnect.conversation.send.OutgoingMessage;
import es.zalnetor.gconnect.conversation.single.view.ContactCardListener;
import es.zalnetor.gconnect.conversation.single.view.ConversationView;
import es.zalnetor.gconnect.media.VoiceMailPlayer;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.DeepLinkMessage;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.FullContactInfo;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.TextMessage;
import es.zalnetor.gconnect.model.VoiceMailMessage;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.contracts.InCallDestination;
import es.zalnetor.gconnect.navigation.contracts.ConversationIdDestination;
import es.zalnetor.gconnect.navigation.builders.AddOrEditContactDestinationImpl;
import es.zalnetor.gconnect.navigation.builders.CameraPickerNavigationBuilder;
import es.zalnetor.gconnect.navigation.builders.ComposerNavigationBuilder;
import es.zalnetor.gconnect.navigation.builders.ContactDetailNavigationBuilder;
import es.zalnetor.gconnect.navigation.builders.DialerNavigationBuilder;
import es.zalnetor.gconnect.navigation.builders.FullScreenImageNavigationBuilder;
import es.zalnetor.gconnect.navigation.builders.ImagePreviewIntentBuilder;
import es.zalnetor.gconnect.navigation.builders.InCallRouter;
import es.zalnetor.gconnect.navigation.destinations.lookup.ContactFilter;
import es.zalnetor.gconnect.navigation.destinations.lookup.NavigationResolver;
import es.zalnetor.gconnect.normalization.PhoneNormalizer;
import es.zalnetor.gconnect.reports.AppEventReports;
import es.zalnetor.gconnect.reports.DialInReports;
import es.zalnetor.gconnect.reports.InviteReports;
import es.zalnetor.gconnect.rtc.calls.ActiveCallInfo;
import es.zalnetor.gconnect.util.DeviceUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * Coordinates the actions on the conversation screen
 * between its main collaborating components.
 */
public final class ConversationPresenter {

    /**
     * True when contactNumber came from user input. A switch from the view resets it to false, and
     * setNumber replaces it.
     */
    boolean normalize;

    /**
     * Display contact information and the different types of messages sent
     */
    ConversationView conversationView = ConversationView.EMPTY;
    private final ConversationView.ConversationEvents viewListener = new ConversationView.ConversationEvents() {

        @Override
        public void onCallContact() {
            // canCall checks the stored number of the loaded contact, while the call screen is
            // opened with contactNumber and the normalize flag. A refused check opens nothing, but
            // canCall may already have started a GSM handover or a reset.
            String number = contactInfo.getContactInfo().getNumber().getStored();
            if (canCall(number)) {
                conversationReporter.trackCallContact();
                navigator.navigate(new InCallRouter(activity)
                        .setCallNumber(contactNumber)
                        .setFromUserInput(normalize)
                        .setSource(InCallDestination.CallSource.CONVERSATION).getOptions())
                        .execute();
            }
        }

        @Override
        public boolean canCall(String number) {
            return conversationLoader.canCall(number);
        }

        @Override
        public void onAddContact(String number) {
            conversationReporter.trackAddContact();
            navigator.navigate(new AddOrEditContactDestinationImpl()
                    .withPhone(number)
                    .withRequestCode(100)
                    .getOptions())
                    .execute();
        }

        @Override
        public void onEventsDeleted(List<Event> list) {
            // The count is reported before the asynchronous deletion is queued.
            conversationReporter.trackMessagesDeleted(list.size());
            conversationLoader.deleteEvents(list);
        }

        @Override
        public void onEventsForwarded(List<Event> list) {
            // Forwarding opens the composer prefilled with the joined text of the selected events.
            NavigationOptions options = new ComposerNavigationBuilder().withMessage(joinEvents(list)).build();
            navigator.navigate(options).execute();
        }

        @Override
        public void onSwitchNumber(String number) {
            // Numbers picked here count as not from user input, so they are not normalized and RTC
            // sending is off.
            normalize = false;
            switchNumber(number);
        }

        @Override
        public void onEventsCopied(List<Event> list) {
            conversationReporter.trackMessagesCopied(list.size());
            conversationLoader.copyToClipboard(joinEvents(list));
        }


        private String joinEvents(List<Event> list) {
            // Uses each Event's toString, one per line; for example, two events give their two
            // strings separated by a newline.
            return TextUtils.join("\n", list);
        }

        @Override
        public void onVoicemailPlayed(VoiceMailMessage item, long position) {
            voiceMailPlayer.startPlayback(item, position);
            conversationReporter.trackVoicemailPlayed(position);
            // Only unread voicemails are marked read, so replaying one queues no use case.
            if (!item.isRead()) {
                conversationLoader.markRead(item.getUuid());
            }
        }

        @Override
        public void onVoicemailClicked(VoiceMailMessage voiceMail) {
            voiceMailPlayer.pause();
            conversationReporter.trackVoicemailPaused();
        }

        @Override
        public void onOpenDialer() {
            NavigationOptions navigation = new DialerNavigationBuilder().build();
            // With an active call, the dialer is replaced by the in-call screen for the peer,
            // marked as not from user input.
            if (callManager.hasActiveCall()) {
                String activeCalledNumber = callManager.getPeer();
                navigation = new InCallRouter(activity)
                        .setCallNumber(activeCalledNumber)
                        .setFromUserInput(false)
                        .getOptions();
            }
            navigator.navigate(navigation).execute();
        }

        @Override
        public void onRetry() {
            inputField.focusInput();
        }

        @Override
        public void onImageClicked(String path) {
            // A path whose file does not exist is ignored without feedback.
            if (DeviceUtils.fileExists(path)) {
                NavigationOptions options = new FullScreenImageNavigationBuilder().withLocalPath(path).build();
                navigator.navigate(options).execute();
            }
        }

        @Override
        public void onPhoneSelected(String cleanValue) {
            // The selected phone value is sent as a text message to the current contact.
            sendText(cleanValue);
        }

        @Override
        public void onGsmHandoverAccepted() {
            // Accepting reports false and declining reports true to the same dial-in report.
            reporter.reportDialInTuNoSip(false);
            conversationLoader.handoverToGsm();
        }

        @Override
        public void onGsmHandoverDeclined() {
            reporter.reportDialInTuNoSip(true);
        }

        @Override
        public void onResendText(TextMessage message) {
            // Resends allow SMS fallback and are flagged as resends, and the counters are reset
            // afterwards as for a new send.
            conversationLoader.sendMessage(new OutgoingMessage.Builder(message).withSmsAllowed(true).withResend(true).build());
            inputField.updateCounters("");
        }

        @Override
        public void onMediaClicked(MediaMessage message) {
            conversationLoader.sendMedia(message);
        }

        @Override
        public void onDeepLinkClicked(DeepLinkMessage message, int items) {
            String linkKey = message.getLinkKey();
            // The lite report fires only for links whose key maps to the all-contacts filter, but
            // every link is still resolved and opened.
            if (ContactFilter.ALL_CONTACTS.equals(ContactFilter.fromLabel(linkKey)))
                eventReporter.reportLiteFte(items);
            deepLinkNavigator.resolve(linkKey).execute();
        }

        @Override
        public void onContactClicked(ContactInfo contactInfo) {
            // Address-book contacts open their detail screen by uuid, and others are shown in the
            // conversation view.
            if (contactInfo.isInAddressBook()) {
                navigator.navigate(new ContactDetailNavigationBuilder().withContactId(contactInfo.getUuid()).build()).execute();
            } else {
                conversationView.showContact(contactInfo);
            }
        }
    };

    /**
     * Input field interactions.
     * Manages composition specifics
     */
    InputFieldPresenter inputField;
    private final InputFieldPresenter.PickerListener inputListener = new InputFieldPresenter.PickerListener() {
        @Override
        public void onSend(String message) {
            sendText(message);
        }

        @Override
        public void onSourceSelected(InputFieldPresenter.PickerListener.PickerSource pickerSource) {
            // A gallery pick opens the image preview and any other source opens the camera picker,
            // both bound to the single conversation for the normalized number.
            ConversationIdDestination option = pickerSource == InputFieldPresenter.PickerListener.PickerSource.GALLERY
                    ? new ImagePreviewIntentBuilder()
                    : new CameraPickerNavigationBuilder();
            String parsedNumber = normalizeNumber(contactNumber, normalize);
            NavigationOptions navigation = option
                    .setConversationId(ConversationId.forSingle(parsedNumber))
                    .getOptions();
            navigator.navigate(navigation).execute();
        }
    };

    /**
     * User device contacts and numbers shown to the user.
     * Manages selection and "tag"-kind of interactions
     */
    ContactCardListener contactsView = ContactCardListener.EMPTY;
    private final SelectionListener contactsListener = new SelectionListener() {
        @Override
        public void onSelect(String number) {
            // Selecting starts an invitation through the loader, while deselecting only records
            // the cancellation.
            conversationLoader.checkNumber(number);
            analytics.onInvite(R.string.action_invite_conversation, number);
        }

        @Override
        public void onDeselect(String number) {
            analytics.onInviteCancelled(R.string.action_invite_conversation, number);
        }
    };

    /**
     * Holds all the information on the conversation.
     * Updates each collaborator when necessary
     */
    String contactNumber;
    final ConversationDataLoader conversationLoader;
    private final ConversationDataLoader.Callbacks dataListener = new ConversationDataLoader.Callbacks() {
        @Override
        public void onEvents(List<Event> events) {
            conversationView.showEvents(events);
        }

        @Override
        public void onContactInfo(FullContactInfo info) {
            // Stored first so that onCallContact and switchNumber see the latest info, then the
            // header, input field and contact card are updated.
            contactInfo = info;
            conversationView.showFullContact(info);
            inputField.updateForContact(info.getContactInfo());
            contactsView.onContactSelected(info);
        }

        @Override
        public void onRecipientsCount(int numbersUnread) {
            // Receives the loader's ErrorType codes, which the view shows through showUnreadCount.
            conversationView.showUnreadCount(numbersUnread);
        }

        @Override
        public void onReset() {
            conversationView.hideEmpty();
        }

        @Override
        public void onEmpty() {
            conversationView.showEmpty();
        }

        @Override
        public void onActiveChanged(boolean inCall) {
            // The in-call flag drives the view's loading state.
            conversationView.setLoading(inCall);
        }
    };
    FullContactInfo contactInfo;
    final Activity activity;
    final NavigationManager navigator;

    /**
     * Tracks conversation interactions for reporting
     */
    final ConversationReporter conversationReporter;

    /**
     * Manages the selected conversation
     */
    private final SelectedConversation conversationFlow;

    /**
     * Plays voice mail messages
     */
    final VoiceMailPlayer voiceMailPlayer;

    /**
     * Inform of concurrent or active calls
     */
    final ActiveCallInfo callManager;
    private final PhoneNormalizer phoneNormalizer;

    /**
     * Interact with reporting systems
     */
    final DialInReports reporter;
    final InviteReports analytics;
    final AppEventReports eventReporter;
    final NavigationResolver deepLinkNavigator;

    @Inject
    public ConversationPresenter(ConversationDataLoader conversationLoader,
                                 Activity activity,
                                 NavigationManager navigator,
                                 ConversationReporter conversationReporter,
                                 VoiceMailPlayer voiceMailPlayer,
                                 SelectedConversation conversationFlow,
                                 ActiveCallInfo callManager,
                                 PhoneNormalizer phoneNormalizer,
                                 DialInReports reporter,
                                 InviteReports analytics,
                                 AppEventReports eventReporter,
                                 NavigationResolver deepLinkNavigator) {
        this.conversationLoader = conversationLoader;
        this.activity = activity;
        this.navigator = navigator;
        this.conversationReporter = conversationReporter;
        this.voiceMailPlayer = voiceMailPlayer;
        this.conversationFlow = conversationFlow;
        this.callManager = callManager;
        this.phoneNormalizer = phoneNormalizer;
        this.reporter = reporter;
        this.analytics = analytics;
        this.eventReporter = eventReporter;
        this.deepLinkNavigator = deepLinkNavigator;
    }

    /**
     * Must run before onStart, onResume or any view event: inputField is null until this runs, and
     * the loader's callbacks stay EMPTY until the last line.
     */
    public void init(ConversationView conversationView, ContactCardListener contactsView, InputFieldPresenter inputField, String contactNumber, boolean normalize) {
        this.conversationView = conversationView;
        this.inputField = inputField;
        this.inputField.setPickerListener(inputListener);
        // A null contact card is replaced by the no-op one, and the other arguments are used as
        // given.
        this.contactsView = (contactsView == null) ? ContactCardListener.EMPTY : contactsView;
        this.contactNumber = contactNumber;
        this.normalize = normalize;
        this.conversationView.setListener(viewListener);
        this.contactsView.onNumberSelected(contactsListener);
        this.conversationLoader.setCallbacks(dataListener);
    }

    public void release() {
        // Callbacks are cleared first so that late loader results go to the no-op receiver instead
        // of released views.
        conversationLoader.clearCallbacks();
        conversationView = ConversationView.EMPTY;
        contactsView = ContactCardListener.EMPTY;
        voiceMailPlayer.release();
    }

    public void onStart(String message) {
        String parsedNumber = normalizeNumber(contactNumber, normalize);
        // The contact is loaded synchronously before listening starts, then events are queued; a
        // message passed at launch is sent after that.
        boolean active = conversationLoader.loadContact(parsedNumber);
        conversationLoader.startListening();
        conversationLoader.loadConversation(parsedNumber);
        if (!TextUtils.isEmpty(message)) sendText(message);
        // Counts as an on-net opening only when the loaded contact is active.
        if (active) conversationReporter.trackOnnetConversationOpened();
    }

    public void onStop() {
        conversationLoader.stopListening();
    }

    public void onResume() {
        inputField.start();
        String parsedNumber = normalizeNumber(contactNumber, normalize);
        // Marks this conversation as the selected one while the screen is resumed, and onPause
        // clears it.
        conversationFlow.setConversationId(ConversationId.forSingle(parsedNumber));
    }

    public void onPause() {
        conversationFlow.clear();
        inputField.stop();
        voiceMailPlayer.onScreenOff();
    }

    public void setNumber(String number, boolean isNormalized) {
        // The flag is set before switching so that the loads and later sends use it.
        normalize = isNormalized;
        switchNumber(number);
    }

    void sendText(String draft) {
        // Sends to the raw contactNumber, not the normalized one, and allows RTC only for
        // user-input numbers.
        conversationLoader.sendMessage(new OutgoingMessage.Builder(draft)
                        .withPhoneNumber(contactNumber)
                        .withRtcAllowed(normalize)
                        .build()
        );
        inputField.updateCounters("");
    }

    void switchNumber(String number) {
        // Does nothing when the number is unchanged; TextUtils.equals also treats two nulls as
        // equal.
        if (!TextUtils.equals(contactNumber, number)) {
            conversationReporter.trackNumberSwitched();
            // selectContact delivers the new contact info synchronously through dataListener
            // before contactNumber is updated.
            boolean active = conversationLoader.selectContact(number);
            contactNumber = number;
            // An on-net or off-net switch is reported when contactInfo's active flag and
            // selectContact's result differ, and nothing is reported while no contact info is
            // held.
            if (contactInfo != null) {
                boolean wasRegistered = contactInfo.isActive();
                if (wasRegistered && !active) conversationReporter.trackSwitchedOffnet();
                if (!wasRegistered && active) conversationReporter.trackSwitchedOnnet();
            }
        }
    }

    String normalizeNumber(String contactNumber, boolean normalize) {
        // For example, with normalize false the number is returned unchanged; with true, whatever
        // PhoneNormalizer produces is returned.
        return (normalize) ? phoneNormalizer.normalize(contactNumber) : contactNumber;
    }
}
