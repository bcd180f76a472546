/*
 * Builds the dialog for a group update event. The title is the name the contact repository returns
 * for the event's party, and the call and text buttons are wired to the listener. Unlike the other
 * popups, it shows no custom body view.
 */
package es.zalnetor.gconnect.platform.ui.popup;

import android.app.Dialog;
import android.content.Context;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.GroupUpdateEvent;
import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;
import es.zalnetor.gconnect.platform.ui.dialog.DialogFactory.Builder;
import es.zalnetor.gconnect.util.DeviceUtils;

final class GroupUpdatePopup extends EventPopup {
    private final Context context;
    private final ContactRepository contactProvider;

    public GroupUpdatePopup(Event event, PopupListener listener, Context context, ContactRepository contactProvider) {
        super(event, listener);
        this.context = context;
        this.contactProvider = contactProvider;
    }

    @Override
    public Dialog create() {
        // The cast relies on PopupFactory sending only GROUP_UPDATE events here; any other type
        // throws ClassCastException.
        GroupUpdateEvent groupEvent = (GroupUpdateEvent) event;
        final String with = groupEvent.getWith();

        // getName() is called directly on the returned contact, so the title is whatever name the
        // repository gives for this party.
        ContactInfo contactInfo = contactProvider.getContactByNumber(with);
        // For a party that is not a phone number, both button labels are 0, though the callbacks
        // are still attached.
        boolean showActions = DeviceUtils.isPhoneNumber(with);

        return new Builder(context)
                .title(contactInfo.getName())
                .positiveText(showActions ?
                        R.string.call :
                        0)
                .negativeText(showActions ?
                        R.string.common_text :
                        0)
                .positiveCallback(new ActionCallback() {
                    @Override
                    public void onClick() {
                        listener.onCall(with);
                    }
                })
                .negativeCallback(new ActionCallback() {
                    @Override
                    public void onClick() {
                        listener.onText(with);
                    }
                })
                .build();
    }
}
