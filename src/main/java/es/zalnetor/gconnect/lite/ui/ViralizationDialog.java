package es.zalnetor.gconnect.lite.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.numberlist.SelectionListener;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.FullContactInfo;
import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;
import es.zalnetor.gconnect.platform.ui.dialog.DialogFactory;
import es.zalnetor.gconnect.platform.ui.dialog.DismissCallback;

public final class ViralizationDialog {
    private final Context context;
    private final String invitationMessage;

    public ViralizationDialog(Context context, String invitationMessage) {
        this.context = context;
        this.invitationMessage = invitationMessage;
    }

    /**
     * Builds a fresh view and decorator per call; the decorator must be bound through
     * bindViews before showInvitation writes to it.
     */
    public final void showInviteDialog(ContactInfo contactInfo, SelectionListener delegate) {
        View customViewHolder = LayoutInflater.from(this.context).inflate(R.layout.invite_viralization_lite, null);
        LiteViralizationDecorator decorator = new LiteViralizationDecorator(this.context);
        decorator.bindViews(customViewHolder);
        decorator.showInvitation(new FullContactInfo(contactInfo), this.invitationMessage);
        // Not cancelable, so it closes only through its buttons: positive selects the number,
        // negative deselects it, and dismissal calls decorator.unbindViews.
        new DialogFactory.Builder(this.context).cancelable(false).positiveText(R.string.viral_lite_invite_text).negativeText(R.string.invite_not_now).positiveCallback((ActionCallback) new InviteListener(delegate, contactInfo)).dismissCallback((DismissCallback) new DismissListener(decorator)).negativeCallback((ActionCallback) new NotNowListener(delegate, contactInfo)).customView(customViewHolder).build().show();
    }
}
