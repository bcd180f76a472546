/*
 * Handles dialer actions for the view it is attached to: it searches contacts as the user types,
 * places or routes calls, and opens messaging or contact creation. Search and redial run as use
 * cases on the TaskRunner, and their callbacks write back to the view that was current when the
 * request started. A ChangeNotifier listener, registered only between attach and detach, re-runs
 * the search whenever contacts change. While detached, view is the no-op DialerView, so calls on
 * it do nothing.
 */
package es.zalnetor.gconnect.dialer.presentation;

import android.app.Activity;
import android.text.TextUtils;

import es.zalnetor.gconnect.calls.state.CallStateReader;
import es.zalnetor.gconnect.calls.state.CallStateValues;
import es.zalnetor.gconnect.calls.state.GsmCallLauncher;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.contacts.observer.ChangeNotifier;
import es.zalnetor.gconnect.contacts.observer.ContactChangeListener;
import es.zalnetor.gconnect.dialer.preferences.DialerPreferences;
import es.zalnetor.gconnect.dialer.usecase.ContactSearchUseCase;
import es.zalnetor.gconnect.dialer.usecase.DialedNumberCallback;
import es.zalnetor.gconnect.dialer.usecase.LastDialedNumberUseCase;
import es.zalnetor.gconnect.dialer.usecase.SearchResultsCallback;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.navigation.builders.AddOrEditContactDestinationImpl;
import es.zalnetor.gconnect.navigation.builders.ConversationMaterialNavigationBuilder;
import es.zalnetor.gconnect.navigation.builders.InCallRouter;
import es.zalnetor.gconnect.navigation.contracts.InCallDestination;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;

import javax.inject.Inject;

public final class DialerPresenter {

    final DialerPreferences lastDialedNumberStore;
    final GsmCallLauncher gsmCallLauncher;
    final CallStateReader callStateReader;
    final Activity activity;
    final ContactRepository contactSearch;
    final TaskRunner executor;
    final NavigationManager navigator;
    private final ChangeNotifier contactsObserver;
    // The executor holds its listeners weakly, so the latest request's callbacks are kept here.
    private SearchResultsCallback searchCallback;
    private DialedNumberCallback dialedNumberCallback;

    private final DialerView.Listener viewListener = new DialerView.Listener() {

        @Override
        public void onSearch(String query) {
            // Each keystroke starts a new search; the field keeps only the newest callback, and
            // each callback carries its own query so results are shown with the query they match.
            executor.execute(new UseCaseRequest<>(new ContactSearchUseCase(contactSearch), query),
                searchCallback = new SearchResultsCallback(view, query));
        }

        @Override
        public void onCall(String number) {
            // An empty number is a redial request: it loads the last confirmed number into the
            // input instead of placing a call.
            if (TextUtils.isEmpty(number)) {
                executor.execute(new UseCaseRequest<>(new LastDialedNumberUseCase(lastDialedNumberStore), null),
                    dialedNumberCallback = new DialedNumberCallback(view));
            } else {

                // Clearing the input makes the decorator's text watcher fire onSearch with an
                // empty query.
                view.setNumber("");

                int callState = callStateReader.getStateValue();
                if (callState == 0) {
                    // A missing state (0) falls back to UNKNOWN
                    callState = CallStateValues.UNKNOWN;
                }
                // GSM state goes to gsmCallLauncher, TUGO shows the no-connection dialog, and
                // every other value, UNKNOWN included, opens the in-call screen with the number
                // flagged as user input from the dialer.
                switch (callState) {
                    case CallStateValues.GSM:
                        // Place the call through the native telephony
                        gsmCallLauncher.placeGsmCall(number);
                        break;
                    case CallStateValues.TUGO:
                        view.showNoConnectionDialog();
                        break;
                    default:
                        NavigationOptions options = new InCallRouter(activity)
                            .setCallNumber(number)
                            .setFromUserInput(true)
                            .setSource(InCallDestination.CallSource.DIALER)
                            .getOptions();

                        navigator.navigate(options).execute();
                        break;
                }
                // Saved on every branch, including the no-connection dialog; this updates only the
                // last-dialed slot, not the confirmed one that redial reads.
                lastDialedNumberStore.saveLastDialedNumber(number);
            }
        }

        @Override
        public void onSendMessage(String number) {
            // The number here is the adapter's current query, as passed on by the decorator.
            navigator.navigate(new ConversationMaterialNavigationBuilder()
                .withPhoneNumber(number)
                .withFromUserInput(true)
                .build()).execute();
        }

        @Override
        public void onAddContact(String number) {
            navigator.navigate(new AddOrEditContactDestinationImpl()
                .withPhone(number)
                .withRequestCode(100)
                .getOptions()).execute();
        }
    };

    private final ContactChangeListener contactsListener = new ContactChangeListener() {
        @Override
        public void onChanged(long localContactId) {
            // The changed contact id is ignored, and any change simply repeats the search on the
            // current input.
            view.searchCurrentInput();
        }
    };

    DialerView view = DialerView.EMPTY;

    @Inject
    public DialerPresenter(
            TaskRunner executor,
            ContactRepository contactSearch,
            NavigationManager navigator,
            Activity activity,
            DialerPreferences lastDialedNumberStore,
            ChangeNotifier contactsObserver,
            GsmCallLauncher gsmCallLauncher,
            CallStateReader callStateReader) {
        super();
        this.executor = executor;
        this.contactSearch = contactSearch;
        this.navigator = navigator;
        this.activity = activity;
        this.lastDialedNumberStore = lastDialedNumberStore;
        this.contactsObserver = contactsObserver;
        this.gsmCallLauncher = gsmCallLauncher;
        this.callStateReader = callStateReader;
    }

    public void attach(DialerView dialerView) {
        // A null view becomes the no-op view, so the listener and callbacks never dereference
        // null.
        view = dialerView != null ? dialerView : DialerView.EMPTY;
        view.setListener(viewListener);
        contactsObserver.addListener(contactsListener);
    }

    public void detach() {
        // Resetting to EMPTY keeps later calls and contact-change events from reaching the old
        // view.
        view = DialerView.EMPTY;
        contactsObserver.removeListener(contactsListener);
    }
}
