/*
 * Builds the dialog for an image message: a detail view from PopupViewBuilder, a generic message
 * title, and call and text buttons that pass the other party to the listener.
 */
package es.zalnetor.gconnect.platform.ui.popup;

import android.app.Activity;
import android.app.Dialog;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;
import es.zalnetor.gconnect.platform.ui.dialog.DialogFactory.Builder;
import es.zalnetor.gconnect.util.DeviceUtils;

final class MediaPopup extends EventPopup {
    private final Activity activity;
    private final PopupViewBuilder popupViewBuilder;

    public MediaPopup(Event event, PopupListener listener, Activity activity, PopupViewBuilder popupViewBuilder) {
        super(event, listener);
        this.activity = activity;
        this.popupViewBuilder = popupViewBuilder;
    }

    @Override
    public Dialog create() {
        // The cast relies on PopupFactory sending IMAGE events here; createMediaPopup returns a
        // Builder, so build() happens only at this point.
        return createMediaPopup((MediaMessage) event).build();
    }

    /**
     * Public so a caller can obtain the configured Builder and change it before building; both
     * callbacks are attached even when the labels are 0.
     */
    public Builder createMediaPopup(MediaMessage media) {
        final String with = media.getWith();

        // A party that is not a phone number gets 0 for both button label resources.
        boolean showActions = DeviceUtils.isPhoneNumber(with);

        return new Builder(activity)
                .customView(popupViewBuilder.createView(media))
                .title(R.string.activity_popup_title_message)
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
                });
    }
}
