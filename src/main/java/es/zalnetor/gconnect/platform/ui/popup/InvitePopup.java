/*
 * Builds the dialog for an invitation message, choosing title, body and buttons from the message's
 * delivery status. It takes no listener, so the base class installs the no-op one, and none of its
 * buttons carries a callback.
 */
package es.zalnetor.gconnect.platform.ui.popup;

import android.app.Activity;
import android.app.Dialog;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.InviteMessage;
import es.zalnetor.gconnect.model.TextMessage;
import es.zalnetor.gconnect.platform.ui.dialog.DialogFactory.Builder;

public final class InvitePopup extends EventPopup {
    private final Activity activity;
    private final PopupViewBuilder popupViewBuilder;

    public InvitePopup(Event event, Activity activity, PopupViewBuilder popupViewBuilder) {
        super(event, null);
        this.activity = activity;
        this.popupViewBuilder = popupViewBuilder;
    }

    @Override
    public Dialog create() {
        // The cast to InviteMessage relies on PopupFactory routing INVITE_LITE events here.
        return createInvitePopup((InviteMessage) event).build();
    }

    /**
     * Delivered and sending invitations show the detail view from PopupViewBuilder, and pending
     * ones show a fixed text instead. Any other status falls to the default delivery failure text,
     * with a neutral rather than a positive OK button. Returns the Builder unbuilt so callers can
     * adjust it before build().
     */
    public Builder createInvitePopup(TextMessage invite) {
        switch (invite.getStatus()) {
            case DELIVERED:
                return new Builder(activity)
                        .customView(popupViewBuilder.createView(invite))
                        .title(R.string.activity_popup_title_invitation)
                        .positiveText(R.string.common_ok);
            case SENDING:
                return new Builder(activity)
                        .customView(popupViewBuilder.createView(invite))
                        .title(R.string.activity_popup_title_sending_invitation)
                        .positiveText(R.string.common_ok);
            case PENDING:
                return new Builder(activity)
                        .title(R.string.activity_popup_title_pending_invitation)
                        .content(R.string.activity_popup_body_pending_invitation)
                        .positiveText(R.string.common_ok);
            default:
                return new Builder(activity)
                        .title(R.string.activity_popup_title_delivery_failure)
                        .content(R.string.activity_popup_body_delivery_failure_invitation)
                        .neutralText(R.string.common_ok);
        }
    }
}
