/*
 * Routes clicks on the conversation toolbar's menu items to the facade's current callbacks: call,
 * add contact and delete conversation. It returns true for those three item ids and false for any
 * other, so clicks it does not know are left unconsumed.
 */
package es.zalnetor.gconnect.conversation.single.ui.toolbar;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import es.zalnetor.gconnect.R;

/**
 * Click listener to receive events on the toolbar menu.
 */
final class ConversationMenuClickListener implements Toolbar.OnMenuItemClickListener {

    /**
     * The facade is read on every click, so a callbacks object swapped by attach or detach takes
     * effect without recreating this listener.
     */
    private final ConversationToolbarFacade facade;

    private ConversationMenuClickListener(ConversationToolbarFacade facade) {
        this.facade = facade;
    }

    /**
     * The constructor is private, so instances come only through this factory, typed as the plain
     * toolbar interface.
     */
    public static Toolbar.OnMenuItemClickListener create(ConversationToolbarFacade facade) {
        return new ConversationMenuClickListener(facade);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Starts as handled; only the default branch for unknown ids turns it to false.
        boolean eventHandle = true;
        ConversationToolbarFacade data = facade;
        switch (item.getItemId()) {
            case R.id.menu_conversation_call:
                data.callbacks.onCallContact();
                break;

            case R.id.menu_conversation_add_contact:
                // The contact stays null until the facade's updateContact runs, so a click before
                // then does nothing; otherwise the stored form of the contact's number is passed
                // on.
                if (data.contact != null) {
                    data.callbacks.onAddContact(
                            data.contact.getContactInfo().getNumber().getStored());
                }
                break;

            case R.id.menu_conversation_delete:
                data.callbacks.onDeleteConversation();
                break;

            default:
                eventHandle = false;
                break;
        }
        return eventHandle;
    }
}
