/*
 * Shows one phone number of a contact in a horizontal row, with its type label, a call area and a
 * message button, and sends taps on them to a ContactDetailView.Listener. init inflates the row
 * layout, binds its views and attaches the two click listeners. setDelegate and setContactInfo
 * then supply the listener and the number. The tap handlers do nothing until both are set, but
 * anything that reads the number needs setContactInfo first. Subclasses reuse the protected fields
 * and may override init.
 */
package es.zalnetor.gconnect.contacts.detail.ui.contactrow;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.detail.ui.ContactDetailView;
import es.zalnetor.gconnect.model.ContactInfo;

public class ContactDetailRowView extends LinearLayout {

    @BindView(R.id.contact_detail_row_label) TextView phoneLabel;
    @BindView(R.id.contact_detail_row_call_imageview) ImageView callImageView;
    @BindView(R.id.contact_detail_row_number) TextView phoneNumber;
    @BindView(R.id.contact_detail_row_call_layout) View callView;
    @BindView(R.id.contact_detail_row_message_button) ImageButton messageButton;

    protected ContactInfo contactInfo;
    protected ContactDetailView.Listener listener;
    /**
     * Only stored here; ContactLiteDetailRowView reads it in setContactInfo to hide controls, so
     * it must be set before setContactInfo to take effect.
     */
    protected boolean onnetSyncing;

    public ContactDetailRowView(Context context) {
        super(context);
        // init runs inside the constructor, so an override in a subclass runs before that
        // subclass's own field initializers and constructor body.
        init();
    }

    protected void init() {
        setOrientation(HORIZONTAL);
        // attachToRoot is true, so the layout's views become children of this row and the returned
        // rowView is this row itself.
        View rowView = LayoutInflater.from(getContext()).inflate(R.layout.contact_detail_row, this, true);
        ButterKnife.bind(this, rowView);

        messageButton.setOnClickListener(MessageClickListener.create(this));
        callView.setOnClickListener(CallClickListener.create(this));
    }

    /**
     * Clicks before setDelegate or setContactInfo are ignored. The message button opens the
     * conversation with the normalized number.
     */
    final void onMessageClick() {
        if (listener != null && contactInfo != null && getPhoneNumberInfo() != null) {
            listener.onMessageClicked(getPhoneNumberInfo().getNormalized());
        }
    }

    final void onCallClick() {
        if (listener != null && contactInfo != null && getPhoneNumberInfo() != null) {
            // Calls pass the number as stored, the same text shown in phoneNumber.
            listener.onCallClicked(getPhoneNumberInfo().getStored());
        }
    }

    public void setDelegate(ContactDetailView.Listener listener) {
        this.listener = listener;
    }

    public void setCallEnabled(boolean enabled) {
        callView.setEnabled(enabled);
    }

    public void setMessageEnabled(boolean enabled) {
        messageButton.setEnabled(enabled);
    }

    public void setIsOnnetSyncing(boolean value) {
        onnetSyncing = value;
    }

    /**
     * Colors the number text and tints both the message and call icons with the accent color.
     */
    public void applyAccentColor() {
        phoneNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.accent));
        ColorStateList colorStateList = ContextCompat.getColorStateList(getContext(), R.color.accent);
        DrawableCompat.setTintList(messageButton.getDrawable(), colorStateList);
        DrawableCompat.setTintList(callImageView.getDrawable(), colorStateList);
    }

    /**
     * Needs a non-null contactInfo whose getNumber is non-null; otherwise the two setText lines
     * throw NullPointerException.
     */
    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
        phoneNumber.setText(getPhoneNumberInfo().getStored());
        phoneLabel.setText(getPhoneNumberInfo().getType());
    }

    private ContactInfo.PhoneNumberInfo getPhoneNumberInfo() {
        return contactInfo.getNumber();
    }
}
