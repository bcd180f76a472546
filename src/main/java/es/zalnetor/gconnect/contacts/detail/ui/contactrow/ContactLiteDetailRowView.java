/*
 * Row variant for lite profiles. It hides the message button, adds an invite button and a
 * not-available label, and shows or hides a poi through CallsPoiPresenter as calling is enabled or
 * disabled. setContactInfo picks which controls are visible from whether the number is
 * normalizable, foreign or invited, and from onnetSyncing. A tap on invite opens a
 * ViralizationDialog, and its choice reaches the delegate as onInviteAccepted or onInviteDeclined.
 * setMessageEnabled and setCallEnabled read contactInfo, so setContactInfo must come first.
 */
package es.zalnetor.gconnect.contacts.detail.ui.contactrow;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.numberlist.SelectionListener;
import es.zalnetor.gconnect.lite.invitation.CallsPoiPresenter;
import es.zalnetor.gconnect.lite.ui.ViralizationDialog;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.util.AppLog;

public class ContactLiteDetailRowView extends ContactDetailRowView {

    private static final String TAG = ContactLiteDetailRowView.class.getSimpleName();

    @BindView(R.id.contact_detail_row_invite_button) Button inviteButton;
    @BindView(R.id.phone_not_available_label) TextView phoneNotAvailableLabel;

    private final CallsPoiPresenter poiPresenter;
    private final ViralizationDialog viralizationDialog;
    /**
     * listener is read when the dialog reports a choice, not when this field is created;
     * onInviteClick opens the dialog only while listener is non-null.
     */
    private final SelectionListener selectionListener = new SelectionListener() {
        @Override
        public void onSelect(String number) {
            listener.onInviteAccepted(number);
        }

        @Override
        public void onDeselect(String number) {
            listener.onInviteDeclined(number);
        }
    };

    public ContactLiteDetailRowView(Context context, CallsPoiPresenter poiPresenter,
                                    String countryCode) {
        // super(context) runs the overridden init before poiPresenter and viralizationDialog are
        // assigned, so init must not use them.
        super(context);
        this.poiPresenter = poiPresenter;
        viralizationDialog = new ViralizationDialog(context, countryCode);
    }

    @Override protected final void init() {
        super.init();
        // Both start hidden; applyAccentColor brings back the message button, and setContactInfo
        // sets the invite button's visibility.
        messageButton.setVisibility(GONE);
        inviteButton.setVisibility(GONE);
    }

    @OnClick(R.id.contact_detail_row_invite_button)
    public void onInviteClick() {
        if (listener != null && contactInfo != null) {
            viralizationDialog.showInviteDialog(contactInfo, selectionListener);
        }
    }

    @Override
    public void setMessageEnabled(boolean enabled) {
        super.setMessageEnabled(enabled);
        // An invited contact keeps the invite button disabled whatever enabled is; for example,
        // invited with enabled=true gives false.
        inviteButton.setEnabled(!contactInfo.isInvited() && enabled);
    }

    @Override
    public void applyAccentColor() {
        super.applyAccentColor();
        inviteButton.setVisibility(GONE);
        messageButton.setVisibility(VISIBLE);
    }

    @Override
    public void setContactInfo(ContactInfo contactInfo) {
        super.setContactInfo(contactInfo);
        int phoneAvailableLabelVisibility;
        int controlsVisibility;

        if (contactInfo.isNormalizable() && !contactInfo.getNumber().isForeign()) {
            phoneAvailableLabelVisibility = GONE;
            // Usable domestic numbers show the invite button and call icon unless an onnet sync is
            // running; otherwise the not-available label is shown in their place.
            controlsVisibility = onnetSyncing ? GONE : VISIBLE;
        } else {
            phoneAvailableLabelVisibility = VISIBLE;
            controlsVisibility = GONE;
        }
        int inviteTextResource;
        boolean enabledInviteButtonCondition;
        if (contactInfo.isInvited()) {
            inviteTextResource = R.string.viral_lite_invited_text;
            enabledInviteButtonCondition = false;
        } else {
            inviteTextResource = R.string.viral_lite_invite_text;
            enabledInviteButtonCondition = true;
        }
        inviteButton.setVisibility(controlsVisibility);
        callImageView.setVisibility(controlsVisibility);
        phoneNotAvailableLabel.setVisibility(phoneAvailableLabelVisibility);
        inviteButton.setText(getContext().getString(inviteTextResource));
        inviteButton.setEnabled(enabledInviteButtonCondition);
    }

    @Override
    public void setCallEnabled(boolean enabled) {
        // The poi is shown only for a reachable, domestic, normalizable, inactive contact whose
        // call icon is visible; each failed check logs its reason instead. Showing is posted to
        // the view's message queue rather than done at once.
        if (enabled) {
            if (!contactInfo.isReachable()) {
                AppLog.logVerbose(TAG, "poi is not shown for unreachable contacts - " + contactInfo.getNumber().getNormalized());
            } else if (contactInfo.getNumber().isForeign()) {
                AppLog.logVerbose(TAG, "poi is not shown for foreign numbers - "
                        + contactInfo.getNumber().getNormalized());
            } else if (!contactInfo.isNormalizable()) {
                AppLog.logVerbose(TAG, "poi is not shown for not normalizable numbers - "
                        + contactInfo.getNumber().getNormalized());
            } else if (contactInfo.isActive()) {
                AppLog.logVerbose(TAG, "poi is not shown for active contacts - "
                        + contactInfo.getNumber().getNormalized());
            } else if (callImageView == null) {
                AppLog.logVerbose(TAG, "cannot show poi - menu call button not in page");
            } else if (callImageView.getVisibility() != View.VISIBLE) {
                AppLog.logVerbose(TAG, "cannot show poi - menu call not visible");
            } else {
                post(PoiShowRunnable.create(this));
            }
        } else {
            poiPresenter.hide();
        }
        super.setCallEnabled(enabled);
    }

    /**
     * Run from PoiShowRunnable; anchors the poi at the call icon and identifies it by the contact
     * id.
     */
    final void showPoi() {
        poiPresenter.show(callImageView, contactInfo.getId());
    }
}
