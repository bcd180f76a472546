/*
 * Builds the dialog for a call event. The title depends on whether the call was missed, the body
 * comes from PopupViewBuilder, and the call and text buttons report the other party back through
 * the listener.
 */
package es.zalnetor.gconnect.platform.ui.popup;

import android.app.Dialog;
import android.content.Context;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.model.CallEvent;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;
import es.zalnetor.gconnect.platform.ui.dialog.DialogFactory.Builder;
import es.zalnetor.gconnect.util.DeviceUtils;

/**
 * Call popup
 */
final class CallPopup extends EventPopup {
    private final Context context;
    private final PopupViewBuilder popupViewBuilder;

    public CallPopup(Event event, PopupListener listener, Context context, PopupViewBuilder popupViewBuilder) {
        super(event, listener);
        this.context = context;
        this.popupViewBuilder = popupViewBuilder;
    }

    @Override
    public Dialog create() {
        // The cast relies on PopupFactory pairing CALL events with this class; any other event
        // type throws ClassCastException here.
        CallEvent call = (CallEvent) event;
        final String with = call.getWith();

        // When the other party is not a phone number, 0 is passed in place of both button label
        // resources, while both callbacks are still attached.
        boolean showActions = DeviceUtils.isPhoneNumber(with);
        int title = call.isMissed() ? R.string.activity_popup_title_missed_call : R.string.activity_popup_title_call;

        return new Builder(context)
                .customView(popupViewBuilder.createView(call))
                .title(title)
                .positiveText(showActions ?
                        R.string.call :
                        0)
                .negativeText(showActions ?
                        R.string.common_text :
                        0)
                .positiveCallback(new ActionCallback() {
                    @Override
                    public void onClick() {
                        // with is captured as a final so the click handlers report the same party
                        // shown in the dialog.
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
