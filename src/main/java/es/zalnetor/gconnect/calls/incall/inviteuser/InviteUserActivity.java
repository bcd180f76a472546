/*
 * Invite screen for the number passed as an intent extra. It fills a title and a suggestion with
 * the contact's name, loads the same avatar twice, and wires invite and close buttons. Each
 * outcome is reported: the screen being shown, an invite, or a close by button or back press.
 * Every resume stamps the invite time and marks the number as shown, which feeds the eligibility
 * checker's cooldown and per-number checks.
 */
package es.zalnetor.gconnect.calls.incall.inviteuser;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.contacts.avatar.ContactImageView;
import es.zalnetor.gconnect.contacts.avatar.TransparentImage;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.navigation.builders.ConversationMaterialNavigationBuilder;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.platform.ui.BaseActivity;
import es.zalnetor.gconnect.reports.AfterCallReporter;
import es.zalnetor.gconnect.settings.NbspFormatter;

import javax.inject.Inject;

public class InviteUserActivity extends BaseActivity {
    @Inject
    private ContactRepository contactRepository;

    @Inject
    @TransparentImage
    private AvatarBuilderFactory avatarLoader;
    @Inject
    private NbspFormatter nbspFormatter;
    @Inject
    private InviteTimeStore inviteTimeStore;
    @Inject
    private InviteShownStore inviteShownStore;
    @Inject
    NavigationManager navigator;
    @Inject
    AfterCallReporter afterCallReporter;

    @BindView(R.id.invite_user_title)
    TextView inviteUserTitleTextView;
    @BindView(R.id.invite_user_suggestion)
    TextView inviteUserSuggestionTextView;
    @BindView(R.id.invite_user_left_avatar)
    ContactImageView avatarLeft;
    @BindView(R.id.invite_user_right_avatar)
    ContactImageView avatarRight;
    @BindView(R.id.close_invite_button)
    Button closeButton;
    @BindView(R.id.activity_invite_button)
    Button inviteButton;

    /**
     * Read once in onCreate; onResume also uses it to mark the number as shown.
     */
    String phoneNumber;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_user);

        final Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("es.zalnetor.gconnect.EXTRA_INVITE_PHONE_NUMBER");
        // A missing or empty number closes the screen before any views are bound. Because Android
        // skips onResume after finish() in onCreate, nothing is stored for it.
        if (TextUtils.isEmpty(phoneNumber)) {
            finish();
        } else {
            // Must follow setContentView so the bound ids exist in the inflated layout.
            ButterKnife.bind(this);

            final ContactInfo contact = contactRepository.getContactByNumber(phoneNumber);
            final String rawName = contact.getName();
            final String name;
            // Only names of contacts outside the address book get non-breaking spaces in the
            // title; the suggestion line always uses the raw name.
            if (!contact.isInAddressBook()) {
                name = nbspFormatter.replaceSpacesWithNbsp(rawName);
            } else {
                name = rawName;
            }
            inviteUserTitleTextView.setText(getString(R.string.invite_tugo_dialog_title, name));
            inviteUserSuggestionTextView.setText(getString(R.string.invite_tugo_dialog_text_first,
                    contact.getName()));

            // The same contact avatar is loaded twice; only the right copy is drawn as active.
            avatarLoader.createBuilder(contact)
                    .setSize(R.dimen.photo_width)
                    .setActiveOverride(false)
                    .into(avatarLeft);
            avatarLoader.createBuilder(contact)
                    .setSize(R.dimen.photo_width)
                    .setActiveOverride(true)
                    .into(avatarRight);

            // Opens the conversation with the number and the referral text prefilled, reports the
            // invite, then closes this screen.
            inviteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    navigator.navigate(new ConversationMaterialNavigationBuilder()
                            .withPhoneNumber(phoneNumber)
                            .withTextInput(getString(R.string.invite_user_referral_text))
                            .build()).execute();
                    afterCallReporter.reportAfterCallInvite();
                    finish();
                }
            });
            // Reports a close and finishes without storing anything beyond what onResume already
            // stored.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    afterCallReporter.reportAfterCallClose();
                    finish();
                }
            });
            afterCallReporter.reportAfterCallShow();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen moves the cooldown start forward again.
        inviteTimeStore.recordShownTime();
        inviteShownStore.markShown(phoneNumber);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only getIntent() is updated; phoneNumber keeps the value read in onCreate.
        setIntent(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reported after super, which closes the screen, so the close is logged even though no
        // button was pressed.
        afterCallReporter.reportAfterCallClose();
    }
}
