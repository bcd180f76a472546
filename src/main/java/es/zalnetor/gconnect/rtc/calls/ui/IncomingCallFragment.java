/*
 * Incoming-call screen. It shows the caller's name, number, type and active state, and forwards
 * answer and reject from four sources to the controller: the answer pad, the media play/pause
 * button, an intent action read on resume, and reply messages. Contact details are loaded once
 * when the view is created and refreshed after an active-user sync completes. Teardown abandons
 * audio focus, drops the media-button listener and lets the controller log a missed call.
 */
package es.zalnetor.gconnect.rtc.calls.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.calls.incoming.AudioFocusController;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.contacts.avatar.BigImage;
import es.zalnetor.gconnect.contacts.sync.ActiveUsersSync;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.platform.bluetooth.MediaButtonController;
import es.zalnetor.gconnect.platform.ui.ConnectFragment;
import es.zalnetor.gconnect.rtc.calls.ui.pad.AnswerPadFacade;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

public class IncomingCallFragment extends ConnectFragment implements
        MediaButtonController.PrimaryListener, AnswerPadFacade.ActionListener {

    public static final String TAG = IncomingCallFragment.class.getSimpleName();
    @BindView(R.id.call_view_status)
    TextView callStatus;
    @BindView(R.id.call_view_phone_type)
    TextView phoneType;
    @BindView(R.id.call_view_phone_number)
    TextView phoneNumber;
    @BindView(R.id.call_view_active_contact_indicator)
    TextView activeContactIndicator;
    @BindView(R.id.call_view_avatar)
    ImageView contactPhoto;
    @BindView(R.id.call_view_contact_name)
    TextView contactName;
    @BindView(R.id.call_actions)
    LinearLayout callActions;
    @Inject
    ContactRepository contactRepository;
    @Inject
    private IncomingCallController controller;
    @BigImage
    @Inject
    private AvatarBuilderFactory avatarLoader;
    @Inject
    private ActiveUsersSync contactInfoLoader;
    @Inject
    private PreferenceStore preferences;
    @Inject
    private AudioFocusController audioFocusController;
    @Inject
    private MediaButtonController mediaButtonController;
    @Inject
    private UserProfileStore featurePreferences;
    @Inject
    private AnswerPadFacade answerPad;
    /**
     * Set only when the contact is in the address book; it is passed to the controller on destroy
     * for the missed-call report.
     */
    private boolean inAddressBook = false;
    String callNumber;

    /**
     * May fire after the views are unbound; updateContactViews checks for that before touching
     * views.
     */
    private final ActiveUsersSync.SyncCompleteListener contactInfoCallback = () ->
            updateContactViews(contactRepository.getContactByNumber(callNumber));

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.initOnCreate(savedInstanceState, R.string.screen_id_incoming_call);
        // Read before cancelCall, which may close the activity when no call is active.
        callNumber = getActivity().getIntent().getStringExtra("es.zalnetor.gconnect.EXTRA_CALL_NUMBER");
        controller.cancelCall();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.call_incoming_fragment, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The call-actions row starts hidden; answering and rejecting go through the answer pad,
        // which receives this fragment as its listener.
        callActions.setVisibility(View.GONE);
        answerPad.initialize(view, this);
        mediaButtonController.registerPrimaryListener(this);
        callStatus.setText(R.string.call_incoming);
        ContactInfo contact = contactRepository.getContactByNumber(callNumber);
        contactName.setText(contact.getName());
        if (contact.isInAddressBook()) {
            inAddressBook = true;
            phoneNumber.setText(contact.getNumber().getStored());
            phoneType.setText(contact.getNumber().getType());
        }
        // Runs before the anonymous check below, so an anonymous caller's reject pad is hidden
        // here.
        updateContactViews(contact);
        if (contact.isAnonymous()) {
            // Anonymous callers get a placeholder name and no avatar or active-user sync.
            contactName.setText(R.string.common_unknown_number);
        } else {
            avatarLoader.createBuilder(contact).into(contactPhoto);
            // The sync result comes back through contactInfoCallback, which looks the contact up
            // again by number.
            contactInfoLoader.syncActiveUser(contact, contactInfoCallback);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        audioFocusController.requestFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The action reflects the latest launch, because the activity calls setIntent in
        // onNewIntent. ANSWER_CALL answers and REJECT_CALL rejects; any other action, such as
        // INCOMING_CALL from the navigator, only shows the screen.
        String action = getActivity().getIntent().getAction();
        AppLog.logWithArgs(TAG, "onResume", action);
        if (TextUtils.equals(action, "es.zalnetor.gconnect.action.ANSWER_CALL")) {
            acceptCall();
        } else if (TextUtils.equals(action, "es.zalnetor.gconnect.action.REJECT_CALL")) {
            declineCall();
        }
    }

    @Override
    public void onDestroy() {
        AppLog.logWithArgs(TAG, "onDestroy");
        audioFocusController.abandonFocus();
        mediaButtonController.unregisterPrimaryListener(this);
        // The controller logs a missed call only if neither answer nor reject ran, then
        // unsubscribes its cancel listener and stops the ringtone.
        controller.onCallEnded(inAddressBook);
        super.onDestroy();
        audioFocusController = null;
    }

    @Override
    public void onAnswer() {
        acceptCall();
    }

    @Override
    public void onReject() {
        declineCall();
    }

    /**
     * Handles the reply-message path. An empty message opens the caller's contact and rejects at
     * once. A message that sends shows a toast naming the caller and rejects 1500 ms later. For
     * example, a reply that sends keeps the screen up for 1.5 s before the reject. A failed send
     * falls back to an immediate reject.
     */
    @Override
    public void onCustomMessage(final String customMessage) {
        if (TextUtils.isEmpty(customMessage)) {
            AppLog.logWithArgs(TAG, "customMessage");
            controller.openContact();
            controller.reject();
        } else {
            if (controller.sendMessage(customMessage)) {
                // Hiding the pad controls stops a second action during the delay before rejecting.
                answerPad.hideControls();
                Toast.makeText(getActivity(), getString(R.string.reject_message_success, contactName.getText()),
                        Toast.LENGTH_SHORT).show();
                controller.rejectAfterDelay(1500);
            } else {
                declineCall();
            }
        }
    }

    private void declineCall() {
        AppLog.logWithArgs(TAG, "reject", callNumber);
        controller.reject();
    }

    private void acceptCall() {
        AppLog.logWithArgs(TAG, "answer", callNumber);
        controller.answer();
    }

    /**
     * A media button play/pause press, for example on a headset, answers the call.
     */
    @Override
    public void onPlayPause() {
        acceptCall();
    }

    private void updateContactViews(ContactInfo contact) {
        // Null means the bindings were cleared, which can happen when the sync callback arrives
        // after the view is gone.
        if (activeContactIndicator == null) {
            AppLog.logDebug(TAG, "skipping views update - unbinding in process");
        } else {
            final boolean netModeEnabled = preferences.getNetMode().isAllowed();
            // INVISIBLE rather than GONE keeps the indicator's space in the layout.
            activeContactIndicator.setVisibility(netModeEnabled && contact.isActive()
                    ? View.VISIBLE : View.INVISIBLE);
            // With LITE2 enabled the reject pad is only shown for active contacts
            final boolean showRejectPad = !contact.isAnonymous() && (!featurePreferences.isLite() || contact.isActive());
            AppLog.logDebug(TAG, "showRejectPad ? " + showRejectPad);
            answerPad.setDrawerVisible(showRejectPad);
        }
    }
}
