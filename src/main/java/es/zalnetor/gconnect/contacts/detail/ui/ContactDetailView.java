/*
 * Declares the operations a presenter can call on the contact detail screen, plus the row Listener
 * through which number actions come back. Each interface carries an EMPTY implementation whose
 * methods do nothing. It can be used where no real view or listener is attached, so callers avoid
 * null checks.
 */
package es.zalnetor.gconnect.contacts.detail.ui;

import es.zalnetor.gconnect.model.ContactInfo;

import java.util.List;

/**
 * Interface for the View that diplays the information of a contact and its call actions.
 */
public interface ContactDetailView {

    ContactDetailView EMPTY = new ContactDetailView() {

        @Override
        public final void loadPhoto(ContactInfo contactInfo) {
        }

        @Override
        public final void showNumbers(List<ContactInfo> numberList,
                List<ContactInfo> tugoNumberList, boolean display) {
        }

        @Override
        public final void setListener(Listener listener) {
        }

        @Override
        public final void showProgress() {
        }

        @Override
        public final void hideProgress() {
        }

        @Override
        public final void showInviteError() {
        }

        @Override
        public final void showNoConnectionDialog() {
        }
    };

    void loadPhoto(ContactInfo contactInfo);

    /**
     * display goes to every row adapter built for the two lists, and in ContactDetailDecorator it
     * also toggles the progress bar.
     */
    void showNumbers(List<ContactInfo> numberList, List<ContactInfo> tugoNumberList, boolean display);

    void setListener(Listener listener);

    void showProgress();

    void hideProgress();

    void showInviteError();

    void showNoConnectionDialog();

    /**
     * Each callback takes the number of the row concerned; ContactDetailDecorator passes its
     * listener into each row adapter.
     */
    public interface Listener {

        Listener EMPTY = new Listener() {

            @Override
            public final void onCallClicked(String number) {
            }

            @Override
            public final void onMessageClicked(String number) {
            }

            @Override
            public final void onInviteAccepted(String number) {
            }

            @Override
            public final void onInviteDeclined(String number) {
            }
        };

        void onCallClicked(String phoneNumber);

        void onMessageClicked(String phoneNumber);

        void onInviteAccepted(String number);

        void onInviteDeclined(String number);
    }
}
