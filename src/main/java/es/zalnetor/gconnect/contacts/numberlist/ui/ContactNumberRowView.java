/*
 * Row view for one phone number of a contact, showing the stored number, its type label and an
 * invite button. The views are bound and the dependencies injected on inflation. Callers set the
 * contact, the selection flags and the invite delegate, then call refresh to restyle the row; the
 * type text itself is updated in setContactInfo and setSelectable. The invite button opens an
 * invitation dialog that reports back through the delegate.
 */
package es.zalnetor.gconnect.contacts.numberlist.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.numberlist.SelectionListener;
import es.zalnetor.gconnect.lite.ui.ViralizationDialog;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import javax.inject.Inject;

import roboguice.RoboGuice;

public class ContactNumberRowView extends RelativeLayout {

    @Inject
    private PreferenceStore preferences;
    @BindView(R.id.contact_row_type)
    TextView type;
    @BindView(R.id.contact_detail_row_invite_button)
    Button inviteButton;
    @BindView(R.id.contact_row_number)
    TextView number;
    private ContactInfo contact;
    private boolean selected = false;
    private boolean selectable = true;
    private boolean invitable = false;
    private boolean showNotSupported = false;
    private SelectionListener invitableDelegate = SelectionListener.NONE;

    public ContactNumberRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds against the root view, then injects the preference store without touching any
        // views.
        ButterKnife.bind(this, getRootView());
        RoboGuice.getInjector(getContext()).injectMembersWithoutViews(this);
    }

    public void setContactInfo(ContactInfo contact) {
        this.contact = contact;
        number.setText(contact.getNumber().getStored());
        updateTypeLabel();
    }

    @Override
    public void setSelected(boolean selected) {
        // Only stores the flag; the colours change on the next refresh.
        this.selected = selected;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        updateTypeLabel();
    }

    public void setShowNotSupported(boolean showNotSupported) {
        // The label is rebuilt only in setContactInfo and setSelectable, so this takes effect on
        // the next of those calls.
        this.showNotSupported = showNotSupported;
    }

    public void setInvitableDelegate(SelectionListener listener) {
        // Reads contact, so setContactInfo must be called first; inactive contacts become
        // invitable.
        invitable = !contact.isActive();
        invitableDelegate = listener;
    }

    public void refresh() {
        // A selected and selectable row uses the accent colour, a selected but non-selectable row
        // uses the disabled colour, and any unselected row uses the sub colour.
        int typeColor = selectable ? (selected ? R.color.ob_accent_light : R.color.list_text_sub) : (selected ? R.color.list_text_disabled : R.color.list_text_sub);
        typeColor = ContextCompat.getColor(getContext(), typeColor);
        number.setTextColor(typeColor);
        type.setTextColor(typeColor);
        number.setTypeface(number.getTypeface(), selectable ? Typeface.NORMAL : Typeface.ITALIC);
        type.setTypeface(type.getTypeface(), selectable ? Typeface.NORMAL : Typeface.ITALIC);
        // The invite button and the type label are never both visible: a selectable, invitable row
        // shows the button, and every other row shows the label.
        int inviteVisibility = selectable && invitable ? View.VISIBLE : View.GONE;
        int typeVisibility = selectable && invitable ? View.GONE : View.VISIBLE;
        type.setVisibility(typeVisibility);
        inviteButton.setVisibility(inviteVisibility);
        int inviteText = contact.isInvited() ? R.string.viral_lite_invited_text : R.string.viral_lite_invite_text;
        // An already invited contact shows the invited text on a disabled button.
        boolean inviteEnabled = !contact.isInvited();
        inviteButton.setText(getContext().getString(inviteText));
        inviteButton.setEnabled(inviteEnabled);
    }

    @OnClick(R.id.contact_detail_row_invite_button)
    public void onInviteClick() {
        if (invitableDelegate != null && contact != null) {
            new ViralizationDialog(getContext(), preferences.getLiteInvitationMessage()).showInviteDialog(contact, invitableDelegate);
        }
    }

    private void updateTypeLabel() {
        // A non-selectable number shows the not-supported text only when showNotSupported is set;
        // otherwise the number's type is shown.
        if (selectable || !showNotSupported) {
            type.setText(contact.getNumber().getType());
        } else {
            type.setText(R.string.number_not_supported);
        }
    }
}
