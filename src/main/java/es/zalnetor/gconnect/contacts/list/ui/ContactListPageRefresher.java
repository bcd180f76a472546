/*
 * Forwards the page renderer's all-contacts event to the decorator's presenter as a go-to-contacts
 * click; instances come only from create.
 */
package es.zalnetor.gconnect.contacts.list.ui;

final class ContactListPageRefresher implements ContactListPageRenderer.PageRendererListener {

    private final ContactListDecorator decorator;

    private ContactListPageRefresher(ContactListDecorator decorator) {
        this.decorator = decorator;
    }

    public static ContactListPageRenderer.PageRendererListener create(final ContactListDecorator decorator) {
        return new ContactListPageRefresher(decorator);
    }

    @Override
    public void onAllContactsSelected() {
        // The presenter field is read when the event fires, not when the listener is created.
        decorator.presenter.onGoToContactsClicked();
    }

}
