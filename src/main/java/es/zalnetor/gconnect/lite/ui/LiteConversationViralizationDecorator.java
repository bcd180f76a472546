/*
 * Switches a single conversation's bottom area between the message input and an invite bar, based
 * on the contact chosen through ContactCardListener. onContactSelected sets the views' visibility.
 * onNumberSelected stores the selection listener that the invite button later hands to
 * ViralizationDialog, and unbindViews resets it to NONE. The dialog helper is built once in the
 * constructor with the stored lite invitation message. bindViews must run before
 * onContactSelected, since that method writes to the bound views.
 */
package es.zalnetor.gconnect.lite.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.numberlist.SelectionListener;
import es.zalnetor.gconnect.conversation.composer.legacy.ui.inputfield.MessageInputField;
import es.zalnetor.gconnect.conversation.single.view.ContactCardListener;
import es.zalnetor.gconnect.binding.ButterKnifeHolder;
import es.zalnetor.gconnect.model.FullContactInfo;
import es.zalnetor.gconnect.reports.AppEventReports;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

public class LiteConversationViralizationDecorator extends ButterKnifeHolder implements ContactCardListener {
    private static final String TAG;
    private FullContactInfo contact;
    private final Context context;
    private SelectionListener delegate;
    @BindView(R.id.viral_lite_invite_button)
    Button inviteButton;
    private final ViralizationDialog inviteHandler;
    @BindView(R.id.invite_user_text)
    TextView inviteBar;
    @BindView(R.id.viral_lite_separator)
    View liteSeparator;
    @BindView(R.id.conversation_message_call_handler)
    MessageInputField messageInputField;
    private final AppEventReports reporter;
    private View rootView;
    @BindView(R.id.single_conversation_viral_view)
    View viralView;

    static {
        TAG = LiteConversationViralizationDecorator.class.getSimpleName();
    }

    @Inject
    public LiteConversationViralizationDecorator(Context context, PreferenceStore preferenceStore, AppEventReports reporter) {
        this.context = context;
        this.reporter = reporter;
        this.inviteHandler = new ViralizationDialog(context, preferenceStore.getLiteInvitationMessage());
    }

    @Override
    public void onNumberSelected(SelectionListener selectionListener) {
        // A null listener is stored as SelectionListener.NONE, so the dialog buttons get a
        // listener object rather than null.
        this.delegate = selectionListener == null ? SelectionListener.NONE : selectionListener;
    }

    @Override
    public void onContactSelected(FullContactInfo contact) {
        this.contact = contact;
        // Order matters: a foreign number always shows the international warning without an invite
        // button, even for an active contact. Otherwise an active contact gets the input field,
        // and any other contact gets the invite bar only if canInvite.
        if (this.contact.getContactInfo().getNumber().isForeign()) {
            this.messageInputField.setVisibility(View.GONE);
            this.viralView.setVisibility(View.VISIBLE);
            this.liteSeparator.setVisibility(View.VISIBLE);
            this.inviteBar.setText(R.string.tulite_warning_message_international);
            this.inviteButton.setVisibility(View.GONE);
        } else if (this.contact.isActive()) {
            AppLog.logVerbose(TAG, "contact active");
            this.messageInputField.setVisibility(View.VISIBLE);
            this.viralView.setVisibility(View.GONE);
            this.liteSeparator.setVisibility(View.GONE);
        } else {
            boolean canInvite;
            if (this.contact.canInvite()) {
                AppLog.logVerbose(TAG, "contact invitable");
                canInvite = true;
                this.inviteBar.setText(this.context.getString(R.string.viral_lite_invite));
                this.inviteButton.setVisibility(View.VISIBLE);
                // The invite event is reported every time an invitable inactive contact is
                // selected, not when the button is pressed.
                this.reporter.reportConversationInvite();
            } else {
                // Bar text and button visibility are left unchanged here; hiding viralView below
                // removes them from view.
                canInvite = false;
            }
            // The bar disappears entirely when the contact cannot be invited, and input stays
            // hidden either way.
            int v = canInvite ? View.VISIBLE : View.GONE;
            this.viralView.setVisibility(v);
            this.liteSeparator.setVisibility(v);
            this.messageInputField.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        this.rootView = view;
    }

    @Override
    public void unbindViews() {
        // delegate is reset before the parent unbinds, so any later invite dialog gets NONE
        // instead of the old listener.
        this.delegate = SelectionListener.NONE;
        super.unbindViews();
    }

    @OnClick(R.id.viral_lite_invite_button)
    public void onInviteClick() {
        // contact must already be set by onContactSelected; the dialog receives whichever delegate
        // is current at click time.
        this.inviteHandler.showInviteDialog(this.contact.getContactInfo(), this.delegate);
    }
}
