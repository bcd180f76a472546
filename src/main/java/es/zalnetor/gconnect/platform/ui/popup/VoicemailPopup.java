/*
 * Builds the dialog for a voicemail message: a detail view from PopupViewBuilder, a voicemail
 * title, and call and text buttons that report the other party to the listener.
 */
package es.zalnetor.gconnect.platform.ui.popup;

import android.app.Dialog;
import android.content.Context;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.VoiceMailMessage;
import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;
import es.zalnetor.gconnect.platform.ui.dialog.DialogFactory.Builder;
import es.zalnetor.gconnect.util.DeviceUtils;

final class VoicemailPopup extends EventPopup {
    private final Context context;
    private final PopupViewBuilder popupViewBuilder;

    public VoicemailPopup(Event event, PopupListener listener, Context context, PopupViewBuilder popupViewBuilder) {
        super(event, listener);
        this.context = context;
        this.popupViewBuilder = popupViewBuilder;
    }

    @Override
    public Dialog create() {
        // The cast relies on PopupFactory sending VOICEMAIL events here; any other event type
        // throws ClassCastException.
        VoiceMailMessage vmail = (VoiceMailMessage) event;
        final String with = vmail.getWith();

        // If the party is not a phone number, 0 goes in place of both label resources, but both
        // callbacks are still attached.
        boolean showActions = DeviceUtils.isPhoneNumber(with);

        return new Builder(context)
                .customView(popupViewBuilder.createView(vmail))
                .title(R.string.activity_popup_title_voicemail)
                .positiveText(showActions ?
                        R.string.call :
                        0)
                .negativeText(showActions ?
                        R.string.common_text :
                        0)
                .positiveCallback(new ActionCallback() {
                    @Override
                    public void onClick() {
                        // with is final so the anonymous callbacks can capture it; both callbacks
                        // report the same party shown in the dialog.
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
