/*
 * Defines the common shape of the event popups and the factory that picks one for an event. A
 * popup holds the event and a listener, and create() builds an Android Dialog whose buttons call
 * back into the listener with the party or message concerned. PopupFactory receives its
 * collaborators by injection, switches on the event type and hands each concrete popup only what
 * it needs. The casts in each subclass's create() depend on this pairing.
 */
package es.zalnetor.gconnect.platform.ui.popup;

import android.app.Activity;
import android.app.Dialog;

import es.zalnetor.gconnect.ani.DefaultSmsPromotion;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.TextMessage;

import javax.inject.Inject;

/**
 * Base for event popups
 */
public abstract class EventPopup {
    protected final Event event;
    protected final PopupListener listener;

    protected EventPopup(Event event, PopupListener listener) {
        this.event = event;
        // A null listener is swapped for EMPTY_LISTENER, so subclasses invoke listener methods
        // without null checks; InvitePopup relies on this by passing null.
        this.listener = listener != null ? listener : PopupListener.EMPTY_LISTENER;
    }

    public abstract Dialog create();

    public interface PopupListener {
        /**
         * A listener whose methods all do nothing, used as the fallback above.
         */
        PopupListener EMPTY_LISTENER = new PopupListener() {
            @Override
            public void onCall(String recipient) {
            }

            @Override
            public void onText(String recipient) {
            }

            @Override
            public void onResend(String recipient, String body) {
            }

            @Override
            public void onResendMessage(TextMessage textMessage) {

            }

            @Override
            public void onRetry() {

            }
        };

        void onCall(String recipient);

        void onText(String recipient);

        void onResend(String recipient, String body);

        void onResendMessage(TextMessage textMessage);

        /**
         * TextPopup calls onRetry when its on-net error dialog is dismissed.
         */
        void onRetry();
    }

    public static final class PopupFactory {
        private final Activity activity;
        private final PopupViewBuilder popupViewBuilder;
        private final ContactRepository contactProvider;
        private final DefaultSmsPromotion aniPolicy;

        @Inject
        public PopupFactory(Activity activity, PopupViewBuilder popupViewBuilder, ContactRepository contactProvider, DefaultSmsPromotion aniPolicy) {
            this.activity = activity;
            this.popupViewBuilder = popupViewBuilder;
            this.contactProvider = contactProvider;
            this.aniPolicy = aniPolicy;
        }

        public EventPopup createPopup(Event event, PopupListener listener) {
            // TEXT and DEEP_LINK_MESSAGE both map to TextPopup, and INVITE_LITE is built without a
            // listener, so its dialog gets the no-op one.
            switch (event.getEventType()) {
                case CALL:
                    return new CallPopup(event, listener, activity, popupViewBuilder);
                case VOICEMAIL:
                    return new VoicemailPopup(event, listener, activity, popupViewBuilder);
                case TEXT:
                    return new TextPopup(event, listener, activity, contactProvider, popupViewBuilder, aniPolicy);
                case GROUP_UPDATE:
                    return new GroupUpdatePopup(event, listener, activity, contactProvider);
                case IMAGE:
                    return new MediaPopup(event, listener, activity, popupViewBuilder);
                case INVITE_LITE:
                    return new InvitePopup(event, activity, popupViewBuilder);
                case DEEP_LINK_MESSAGE:
                    return new TextPopup(event, listener, activity, contactProvider, popupViewBuilder, aniPolicy);
            }
            // Reached by any event type not listed in the switch.
            throw new IllegalArgumentException("Event must be a call," +
                    " a voicemail," +
                    " a text message or a group notif");
        }
    }
}
