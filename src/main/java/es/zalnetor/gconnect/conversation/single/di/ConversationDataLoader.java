/*
 * Loads one single conversation's contact header and events for whichever number was last
 * selected, and pushes the results to one Callbacks receiver that is never null. Contact info is
 * read synchronously, while event queries, sends, deletions and the other use cases go through the
 * TaskRunner. Once startListening has run, dispatcher notifications reload the contact and events
 * for currentNumber, and message-status changes post plan error actions to the main thread.
 * canCall and handoverToGsm share handoverNumber, so a call refused during a SIP call is handed to
 * GSM with the same number.
 */
package es.zalnetor.gconnect.conversation.single.di;

import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.calls.state.CallStateReader;
import es.zalnetor.gconnect.calls.state.CallStateValues;
import es.zalnetor.gconnect.calls.state.GsmCallLauncher;
import es.zalnetor.gconnect.contacts.sync.ActiveUsersSync;
import es.zalnetor.gconnect.conversation.ErrorType;
import es.zalnetor.gconnect.conversation.send.OutgoingMessage;
import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.callbacks.EmptyCallback;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.lite.invitation.InviteExecutor;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.FullContactInfo;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.networking.switcher.ui.SwitcherToggler;
import es.zalnetor.gconnect.rtc.calls.ActiveCallInfo;
import es.zalnetor.gconnect.rtc.messaging.StatusNotifier;
import es.zalnetor.gconnect.util.AppLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Listens for changes in data stores and delivers info to the app
 */
public class ConversationDataLoader {

    private static final String TAG = ConversationDataLoader.class.getSimpleName();
    /**
     * Number of the conversation on screen, set by loadContact and loadConversation and read by
     * every reload and by the asynchronous callbacks, so results use the number that is current
     * when they complete.
     */
    private String currentNumber;
    /**
     * Last number passed to canCall; nothing here clears it, so once canCall has run,
     * handoverToGsm prefers it over currentNumber.
     */
    private String handoverNumber;

    /**
     * Listen to data updates in the conversation, and in the frontend on what is displayed
     */
    public interface Callbacks {

        /**
         * No-op receiver used whenever no real one is set, so the loader can call callbacks
         * without null checks.
         */
        Callbacks EMPTY = new Callbacks() {

            @Override
            public void onEvents(List<Event> events) {
            }

            @Override
            public void onContactInfo(FullContactInfo info) {
            }

            @Override
            public void onActiveChanged(boolean inCall) {
            }

            @Override
            public void onRecipientsCount(int numbersUnread) {
            }

            @Override
            public void onReset() {
            }

            @Override
            public void onEmpty() {
            }
        };


        void onEvents(List<Event> events);

        void onContactInfo(FullContactInfo info);

        void onActiveChanged(boolean inCall);

        /**
         * In this class it only receives ErrorType codes such as SEND_ERROR, INVITE_ERROR,
         * PLAN_EXCEEDED and PLAN_EXPIRED.
         */
        void onRecipientsCount(int numbersUnread);

        void onReset();

        void onEmpty();
    }


    /**
     * Runs the copy use case directly on the caller's thread, not through the executor.
     */
    public void copyToClipboard(String text) {
        requestFactory.getCopyMessageUseCase().copyToClipboard(text);
    }


    /**
     * Package-private so PlanExceededAction and PlanExpiredAction can read the receiver that is
     * current when they run.
     */
    Callbacks callbacks = Callbacks.EMPTY;
    /**
     * Runs network and storage operations
     */
    private final TaskRunner executor;
    /**
     * Communications with the backend of other components
     */
    private final ActiveUsersSync contactInfoProvider;
    /**
     * Provides information about contacts and conversations
     */
    private final ConversationModule requestFactory;
    /**
     * Reacts to generic dataStore changes
     */
    private final ConversationEventDispatcher eventDispatcher;
    /**
     * Monitors changes in the message status
     */
    private final StatusNotifier statusMonitor;
    /**
     * Utility to check if we are in call
     */
    private final ActiveCallInfo callsHelper;
    /**
     * Utility to help toggling the network
     */
    private final SwitcherToggler networkSwitcher;
    /**
     * Sip to Gsm handover
     */
    private final GsmCallLauncher callStateMonitor;
    private CallStateReader callState;
    /**
     * Sends invitations
     */
    private final InviteExecutor liteSupport;

    /**
     * Runs the use case from getCallEventUseCase on the executor with the media message, and the
     * result is discarded.
     */
    public void sendMedia(MediaMessage event) {
        executor.execute(
                new UseCaseRequest(requestFactory.getCallEventUseCase(), event),
                new EmptyCallback());
    }

    @Inject
    public ConversationDataLoader(TaskRunner executor,
                                  ConversationModule requestFactory, ActiveUsersSync contactInfoProvider,
                                  ActiveCallInfo callsHelper,
                                  ConversationEventDispatcher eventDispatcher,
                                  SwitcherToggler switcherToggler,
                                  StatusNotifier statusMonitor,
                                  GsmCallLauncher callStateMonitor, CallStateReader callState, InviteExecutor liteSupport) {
        this.executor = executor;
        this.requestFactory = requestFactory;
        this.contactInfoProvider = contactInfoProvider;
        this.callsHelper = callsHelper;
        this.eventDispatcher = eventDispatcher;
        this.networkSwitcher = switcherToggler;
        this.statusMonitor = statusMonitor;
        this.callStateMonitor = callStateMonitor;
        this.callState = callState;
        this.liteSupport = liteSupport;
    }

    public void setCallbacks(Callbacks callbacks) {
        // A null argument falls back to Callbacks.EMPTY, which keeps the field non-null.
        this.callbacks = (callbacks == null) ? Callbacks.EMPTY : callbacks;
    }

    public void clearCallbacks() {
        callbacks = Callbacks.EMPTY;
    }

    /**
     * Must be paired with stopListening, because the dispatcher keeps its own sources subscribed
     * while it has any listener.
     */
    public void startListening() {
        eventDispatcher.addListener(dispatcherListener);
        statusMonitor.addListener(callStatusListener);
    }

    public void stopListening() {
        eventDispatcher.removeListener(dispatcherListener);
        statusMonitor.removeListener(callStatusListener);
    }

    /**
     * Conversation flow details
     */
    private final ConversationEventDispatcher.Listener dispatcherListener =
            new ConversationEventDispatcher.Listener() {
                @Override
                public void onEventsUpdated(String[] numbers) {
                    List<String> changed = Arrays.asList(numbers);
                    // Reloads when the changed numbers include currentNumber or the literal
                    // from_unknown marker. For example, an update for 600 and 700 while
                    // currentNumber is 700 reloads both events and header, while one for 600 alone
                    // does nothing.
                    if (changed.contains(currentNumber) || changed.contains("from_unknown")) {
                        loadConversation(currentNumber);
                        loadContact(currentNumber);
                    }
                }

                @Override
                public void onContactsChanged() {
                    loadContact(currentNumber);
                }

                @Override
                public void onCallsChanged() {
                    // Re-queries the in-call state on each notification, since the notification
                    // carries no payload.
                    callbacks.onActiveChanged(callsHelper.isInCall());
                }
            };

    private final ResultListener<List<Event>> eventsCallback = new ResultListener<List<Event>>() {
        @Override
        public void onSuccess(List<Event> result) {
            // Events are delivered first. Then the number current at delivery time goes to the
            // getDeleteSingleConversationUseCase use case, whose result is ignored.
            deliverEvents(result);
            String number = currentNumber;
            executor.execute(
                    new UseCaseRequest(requestFactory.getDeleteSingleConversationUseCase(), number),
                    new EmptyCallback()
            );
        }

        @Override
        public void onException(Exception exception) {
            // On failure the receiver still gets a call, with an empty list, and the follow-up use
            // case is not run.
            deliverEvents(Collections.<Event>emptyList());
        }

    };

    /**
     * Obtains the contact information to display in the conversation header
     *
     * @return whether the contact is active
     */
    public boolean loadContact(String number) {
        // Contact info is read synchronously, and its active flag is returned at once. The sync
        // started here refreshes the header when it completes.
        currentNumber = number;
        // Runs on the calling thread, so the header has been delivered once before this method
        // returns.
        FullContactInfo info = requestFactory.getContactsUseCase().loadFullContactInfo(number);
        // The sync finishes later through contactInfoCallback, which reloads the header for
        // whatever currentNumber is at that point.
        contactInfoProvider.syncActiveUser(info.getContactInfo(), contactInfoCallback);
        callbacks.onContactInfo(info);
        return info.isActive();
    }

    private final ActiveUsersSync.SyncCompleteListener contactInfoCallback = new ActiveUsersSync.SyncCompleteListener() {
        @Override
        public void onSyncComplete() {
            // Reads currentNumber at completion time, so if the number was switched in the
            // meantime, the header shows the new number's info.
            callbacks.onContactInfo(requestFactory.getContactsUseCase().loadFullContactInfo(currentNumber));
        }
    };

    /**
     * Conversation flow
     */

    private final Map<MessageEvent.Status, Runnable> statusActions = new HashMap<MessageEvent.Status, Runnable>(2) {{
        // Only these two statuses have actions. The runnables hold this loader and read its
        // callbacks when they run, so later setCallbacks or clearCallbacks calls take effect.
        put(MessageEvent.Status.PLAN_EXCEEDED_ERROR, PlanExceededAction.create(ConversationDataLoader.this));
        put(MessageEvent.Status.PLAN_EXPIRED_ERROR, PlanExpiredAction.create(ConversationDataLoader.this));
    }};

    private final StatusNotifier.StatusListener callStatusListener = new StatusNotifier.StatusListener() {
        @Override
        public void onStatusChanged(MessageEvent.Status status) {
            // Statuses missing from statusActions are ignored. Matches are posted to the main
            // thread instead of run on the notifier's thread.
            Runnable runnable = statusActions.get(status);
            if (runnable != null) executor.postToMain(runnable);
        }
    };

    /**
     * Loads the events of the conversation with the given number
     */
    public void loadConversation(String number) {
        // Set before the query is queued, so eventsCallback and dispatcher reloads refer to this
        // number.
        currentNumber = number;
        executor.execute(
                new UseCaseRequest(requestFactory.getConversationEventsQuery(), ConversationId.forSingle(number)),
                eventsCallback
        );
    }

    public void sendMessage(OutgoingMessage message) {
        // The network switcher is toggled before every send, including one that then fails.
        networkSwitcher.toggleWithToast();
        // A false return from the repository's send is reported as SEND_ERROR through
        // onRecipientsCount, and success is not reported.
        if (!requestFactory.getConversationRepository().send(message)) callbacks.onRecipientsCount(ErrorType.SEND_ERROR);
    }

    public void markRead(String uuid) {
        executor.execute(new UseCaseRequest(requestFactory.getDeleteGroupConversationUseCase(), uuid), new EmptyCallback());
    }

    private void deliverEvents(List<Event> result) {
        callbacks.onEvents(result);
    }

    public void deleteEvents(List<Event> events) {
        executor.execute(new UseCaseRequest(requestFactory.getDeleteEventsUseCase(), events), new EmptyCallback());
    }

    /**
     * Loads the contact and the conversation for the given number
     *
     * @return whether the contact is active
     */
    public boolean selectContact(String number) {
        // The contact is loaded first: its synchronous read delivers the header and returns the
        // active flag before the events query is queued.
        boolean found = loadContact(number);
        loadConversation(number);
        return found;
    }

    /**
     * Call methods
     */

    public void checkNumber(String number) {
        // Failures are sorted by errorCallback, and success is not reported.
        liteSupport.inviteUser(number, errorCallback);
    }

    public boolean canCall(String number) {
        // Recorded before the state check so that a later handoverToGsm uses this number.
        handoverNumber = number;
        boolean available;
        int stateValue = callState.getStateValue();
        // Three outcomes. In a SIP call a GSM call to this number is placed at once and the call
        // is refused; when not connected onReset is called and the call is refused; any other
        // state allows the call.
        if (stateValue == CallStateValues.IN_SIP_CALL) {
            AppLog.logDebug(TAG, "canceling Sip call and suggesting the user Gsm handover");
            handoverToGsm();
            available = false;
        } else if (stateValue == CallStateValues.NOT_CONNECTED) {
            AppLog.logDebug(TAG, "Cannot make call: not connected");
            callbacks.onReset();
            available = false;
        } else {
            available = true;
        }
        return available;
    }

    private final ResultListener<String> errorCallback = new ResultListener<String>() {
        @Override
        public void onSuccess(String result) {
        }

        @Override
        public void onException(Exception exception) {
            // Only an ApiException with error code -400 maps to SEND_ERROR. For example, an
            // ApiException with code -500, or any other exception type, maps to INVITE_ERROR.
            boolean badRequest = exception instanceof ApiException
                    && ((ApiException) exception).getErrorCode() == -400;
            if (badRequest) {
                callbacks.onRecipientsCount(ErrorType.SEND_ERROR);
            } else {
                callbacks.onRecipientsCount(ErrorType.INVITE_ERROR);
            }
        }
    };

    public void handoverToGsm() {
        // Falls back to currentNumber only while canCall has never been called.
        String number = (handoverNumber != null) ? handoverNumber : currentNumber;
        AppLog.logDebug(TAG, "handover to Gsm: " + number);
        callStateMonitor.placeGsmCall(number);
    }


}
