package es.zalnetor.gconnect.calls.failure.dialog;

import android.content.Context;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.calls.failure.ErrorDialogProvider;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.platform.ui.dialog.DialogFactory;

import java.util.Collections;

import javax.inject.Inject;

/**
 * Marks the called contact as inactive and saves it in the contact repository
 * before building the dialog.
 */
public class OnNetNotSubscribedDialog implements ErrorDialogProvider {

    private final Context context;
    private final ContactRepository contacts;

    @Inject
    public OnNetNotSubscribedDialog(Context context, ContactRepository contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    @Override
    public DialogFactory.Builder createDialog(ContactInfo contact) {
        // The caller's contact object is changed in place and must not be null. The save happens
        // on every call, even if the dialog is never shown.
        contact.setActive(false);
        contacts.saveContacts(Collections.singletonList(contact));

        String name = contact.getName();
        // The title is formatted with the contact's name. This dialog offers Call and Cancel
        // instead of a single OK, and does not set cancelable(false).
        return new DialogFactory.Builder(context)
                .title(R.string.on_net_call_destination_not_subscribed_title, name)
                .content(R.string.on_net_call_destination_not_subscribed_body)
                .positiveText(R.string.common_call)
                .negativeText(R.string.common_cancel);
    }
}
