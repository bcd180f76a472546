package es.zalnetor.gconnect.contacts.list.view;

import es.zalnetor.gconnect.contacts.list.load.ContactListState;
import es.zalnetor.gconnect.model.ContactInfo;

/**
 * Represents the main view in the contacts list screen
 */
public interface ContactListView {

    /**
     * Used by the presenter whenever no view is bound, so its calls become no-ops.
     */
    ContactListView EMPTY = new ContactListView() {
        @Override
        public void renderState(ContactListState state) {

        }

        @Override
        public void selectTab(ContactListState.Tab tab) {

        }

        @Override
        public void setListener(Listener listener) {

        }
    };

    void renderState(ContactListState state);

    /**
     * Only moves the visible tab; loading is triggered separately by the presenter.
     */
    void selectTab(ContactListState.Tab tab);

    void setListener(Listener listener);

    interface Listener {
        /**
         * Lets a view hold a listener before the presenter sets one without null checks.
         */
        Listener EMPTY = new Listener() {
            @Override
            public void onAllSelected() {

            }

            @Override
            public void onTuSelected() {

            }

            @Override
            public void onAddContactClicked() {

            }

            @Override
            public void onGoToContactsClicked() {

            }

            @Override
            public void onFavoritesSelected() {

            }

            @Override
            public void onTabSelected(ContactListState.Tab tab) {

            }

            @Override
            public void onSearchTextChanged(String query) {

            }

            @Override
            public void onContactClicked(ContactInfo contact) {

            }
        };

        /**
         * Each of these tab callbacks makes the presenter switch and save the tab and reload
         * without a search.
         */
        void onAllSelected();

        void onTuSelected();

        void onAddContactClicked();

        void onGoToContactsClicked();

        void onFavoritesSelected();

        /**
         * Used by the presenter only for dismissal reports, not to change tab.
         */
        void onTabSelected(ContactListState.Tab tab);

        /**
         * Loads with this query; later reloads repeat it until a tab callback clears it.
         */
        void onSearchTextChanged(String query);

        void onContactClicked(ContactInfo contact);
    }
}
