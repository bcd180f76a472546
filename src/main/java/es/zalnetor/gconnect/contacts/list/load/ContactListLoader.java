/*
 * Loads the contact list in the background and hands each result to a View. It remembers the tab
 * override and the last search query, so reload repeats the previous request. Between start and
 * stop it is registered with the ChangeNotifier, whose changes trigger a reload. setView should
 * come before load so results reach the right view and the page is set.
 */
package es.zalnetor.gconnect.contacts.list.load;

import es.zalnetor.gconnect.contacts.observer.ChangeNotifier;
import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import javax.inject.Inject;

public final class ContactListLoader {

    private final ChangeNotifier contactsNotifier;
    private final ContactListUseCase useCase;
    private final PreferenceStore preferences;
    private final TaskRunner taskRunner;

    /**
     * Created in the field initializer with this, before the constructor body runs; the same
     * instance is added and removed so stop undoes start.
     */
    private ChangeNotifier.Listener changeListener = ContactChangeHandler.create(this);

    /**
     * Package-private so ContactChangeHandler can forward changes to it; never null after
     * construction or setView.
     */
    View view;

    private int tabIndex;
    private String query;

    @Inject
    public ContactListLoader(ChangeNotifier contactsNotifier, ContactListUseCase useCase,
            PreferenceStore preferences, TaskRunner taskRunner) {
        this.contactsNotifier = contactsNotifier;
        this.useCase = useCase;
        this.preferences = preferences;
        this.taskRunner = taskRunner;
        view = View.EMPTY;
        query = null;
    }

    /**
     * A page of -1 makes getTab use the saved preference; any other value must be a valid Tab
     * ordinal or getTab throws.
     */
    public final void setView(View view, int page) {
        tabIndex = page;
        this.view = view == null ? View.EMPTY : view;
    }

    public final void start() {
        contactsNotifier.addListener(changeListener);
    }

    public final void stop() {
        contactsNotifier.removeListener(changeListener);
    }

    /**
     * Reuses the stored query, so a change during a search refreshes the search results.
     */
    public final void reload() {
        load(query);
    }

    /**
     * Drops the page override so getTab falls back to preferences, saves the ordinal through
     * setContactListPage, and reloads without a search query.
     */
    public final void selectTab(ContactListState.Tab tab) {
        tabIndex = -1;
        preferences.setContactListPage(tab.ordinal());
        load(null);
    }

    public final ContactListState.Tab getTab() {
        // -1 means the tab stored in the preferences is used
        return tabIndex == -1 ? ContactListState.Tab.values()[preferences.getContactListPage()] :
                ContactListState.Tab.values()[tabIndex];
    }

    /**
     * Stores the query first so later reloads repeat it; null means no search. The result is
     * delivered through resultListener on completion.
     */
    public final void load(String query) {
        this.query = query;
        ContactListState state = new ContactListState(getTab(), query);
        taskRunner.execute(new UseCaseRequest<>(useCase, state), resultListener);
    }

    public interface View {

        View EMPTY = new View() {
            @Override
            public final void renderState(ContactListState state) {}

            @Override
            public final void onContactChanged(long contact) {}
        };

        void renderState(ContactListState state);

        void onContactChanged(long contact);
    }

    private ResultListener<ContactListState> resultListener = new ResultListener<ContactListState>() {
        @Override
        public void onSuccess(ContactListState state) {
            // Renders into whichever view is set when the task finishes, not when it started.
            view.renderState(state);
        }

        @Override
        public void onException(Exception e) {

        }
    };
}
