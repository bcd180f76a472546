/*
 * Inflates and fills the shared detail view used as the body of the call, voicemail, text, media
 * and invitation popups. It resolves the displayed party from the group store or the contact
 * repository, labels the date by direction and event type, and formats the timestamp. For calls it
 * also adds a duration. A fresh view is inflated on each call to createView, so each dialog owns
 * its own layout.
 */
package es.zalnetor.gconnect.platform.ui.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.model.CallEvent;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.Event.Direction;
import es.zalnetor.gconnect.model.Event.EventType;
import es.zalnetor.gconnect.storage.db.GroupDao;
import es.zalnetor.gconnect.util.DateFormatter;
import es.zalnetor.gconnect.util.DeviceUtils;

import javax.inject.Inject;

final class PopupViewBuilder {
    private final Activity activity;
    private final DateFormatter dateFormatter;
    private final GroupDao groupStore;
    private final ContactRepository contactProvider;

    @Inject
    public PopupViewBuilder(Activity activity, DateFormatter dateFormatter, GroupDao groupStore, ContactRepository contactProvider) {
        this.activity = activity;
        this.dateFormatter = dateFormatter;
        this.groupStore = groupStore;
        this.contactProvider = contactProvider;
    }

    public View createView(Event event) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with a null parent because the view is handed to a dialog builder rather than
        // attached here.
        View popupLayout = inflater.inflate(R.layout.event_popup_material, null);

        TextView contactTitle = ButterKnife.findById(popupLayout, R.id.event_popup_contact_title);
        TextView contact = ButterKnife.findById(popupLayout, R.id.event_popup_contact);

        TextView dateTitle = ButterKnife.findById(popupLayout, R.id.event_popup_date_title);
        TextView date = ButterKnife.findById(popupLayout, R.id.event_popup_date);

        TextView durationTitle = ButterKnife.findById(popupLayout, R.id.event_popup_duration_title);
        TextView duration = ButterKnife.findById(popupLayout, R.id.event_popup_duration);

        // Contact
        contactTitle.setText(event.getDirection() == Direction.INCOMING ?
                R.string.activity_popup_body_direction_from :
                R.string.activity_popup_body_direction_to);

        String to;
        // Outgoing group events show the group subject looked up by the event identifier; every
        // other case resolves a single contact by number.
        if (event.getDirection() == Direction.OUTGOING && event.isGroup()) {
            String groupId = event.getIdentifier();
            to = groupStore.findGroupWithoutParticipants(groupId).getSubject();
        } else {
            ContactInfo contactInfo = contactProvider.getContactByNumber(event.getWith());

            // This check comes before the anonymity check, so a SIP-style name is shown decoded
            // even if the contact is anonymous.
            if (DeviceUtils.isSipAddress(contactInfo.getName())) {
                // Display sip address decoded
                to = DeviceUtils.decodeUrl(contactInfo.getName());

            } else if (contactInfo.isAnonymous()) {
                to = activity.getString(R.string.common_unknown_number);

            } else {
                // Known contacts get three lines: name, stored number and upper-cased number type.
                // For example, name N, number S and type mobile give N, S, MOBILE. Contacts not in
                // the address book show only the stored number.
                StringBuilder builder = new StringBuilder();

                if (contactInfo.isInAddressBook()) {
                    builder.append(contactInfo.getName());
                    builder.append('\n');
                }

                builder.append(contactInfo.getNumber().getStored());

                // If we know the contact name, display the phone type
                if (contactInfo.isInAddressBook()) {
                    builder.append('\n');
                    builder.append(contactInfo.getNumber().getType().toUpperCase());
                }

                to = builder.toString();
            }
        }
        contact.setText(to);

        int dateTitleStringId;
        // Default date label: incoming calls say received call, other incoming events say received
        // message, and outgoing events say sent. The block below may replace it for calls.
        if (event.getDirection() == Direction.INCOMING) {
            dateTitleStringId = (event.getEventType() == EventType.CALL ?
                    R.string.activity_popup_body_date_received_call :
                    R.string.activity_popup_body_date_received_message);
        } else {
            dateTitleStringId = R.string.activity_popup_body_date_sent;
        }
        dateTitle.setText(dateTitleStringId);
        date.setText(dateFormatter.formatDateTime(event.getReceived()));

        // For calls the label is overridden: missed wins over direction, outgoing calls that were
        // not missed say made, and incoming answered calls keep the received-call label.
        if (event.getEventType() == EventType.CALL) {
            CallEvent call = (CallEvent) event;
            if (call.isMissed()) {
                dateTitle.setText(R.string.activity_popup_body_date_missed);
            } else if (call.getDirection() == Direction.OUTGOING) {
                dateTitle.setText(R.string.activity_popup_body_date_made);
            }

            if (!call.isMissed()) {
                // Duration fields are made visible only for calls that were not missed and have an
                // established time; otherwise they stay as inflated from the layout.
                if (call.getEstablished() != null) {
                    long callDuration = call.getDurationSeconds();
                    duration.setText(dateFormatter.formatDuration(callDuration));
                    durationTitle.setText(R.string.activity_popup_body_duration_call);
                    duration.setVisibility(View.VISIBLE);
                    durationTitle.setVisibility(View.VISIBLE);
                }
            }
        }

        return popupLayout;
    }
}
