/*
 * Writes the contact's name into the viral_lite_invite_user string and the given invitation
 * message into the bubble view. ViralizationDialog creates one of these per dialog, and
 * DismissListener unbinds it.
 */
package es.zalnetor.gconnect.lite.ui;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.binding.ButterKnifeHolder;
import es.zalnetor.gconnect.model.FullContactInfo;

import javax.inject.Inject;

/**
 * Fills the invite dialog's custom view; its fields exist only after bindViews has bound them.
 */
public class LiteViralizationDecorator extends ButterKnifeHolder {
    private final Context context;
    @BindView(R.id.viral_invite_user_text)
    TextView inviteUserText;
    @BindView(R.id.viral_lite_invitation_bubble)
    TextView message;

    @Inject
    public LiteViralizationDecorator(Context context) {
        this.context = context;
    }

    public void showInvitation(FullContactInfo contact, String invitationMessage) {
        // The contact name is the only format argument of the string resource.
        this.inviteUserText.setText(this.context.getString(R.string.viral_lite_invite_user, new Object[]{contact.getName()}));
        this.message.setText(invitationMessage);
    }
}
