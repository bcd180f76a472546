/*
 * Drives the legacy composer screen: a recipients field handled by ContactsFieldController, a
 * message input handled by InputFieldPresenter, and a contact picker opened through the host
 * activity. Recipients come from launch arguments, the saved draft or the picker and go into
 * addRecipient. onInputFinished then checks them, refreshes the participants view and syncs newly
 * seen contacts through ActiveUsersSync, with addedContacts remembering which were already synced.
 * onSend deduplicates the numbers and either opens one conversation or sends to each number, then
 * finishes the activity. The draft is saved on every pause and restored in onLayoutReady, and in
 * lite mode inactive numbers can be invited.
 */
package es.zalnetor.gconnect.conversation.composer.legacy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.contacts.numberlist.SelectionListener;
import es.zalnetor.gconnect.contacts.numberlist.ui.ContactNumberListActivity;
import es.zalnetor.gconnect.contacts.sync.ActiveUsersSync;
import es.zalnetor.gconnect.conversation.KeyboardVisibility;
import es.zalnetor.gconnect.conversation.composer.legacy.ui.inputfield.InputFieldDecorator;
import es.zalnetor.gconnect.conversation.composer.legacy.ui.inputfield.InputFieldPresenter;
import es.zalnetor.gconnect.conversation.send.MessageSender;
import es.zalnetor.gconnect.conversation.send.OutgoingMessage;
import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.lite.invitation.InviteExecutor;
import es.zalnetor.gconnect.lite.ui.ViralizationDialog;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.navigation.builders.ConversationMaterialNavigationBuilder;
import es.zalnetor.gconnect.navigation.builders.TimelineNavigationBuilder;
import es.zalnetor.gconnect.networking.switcher.ui.SwitcherToggler;
import es.zalnetor.gconnect.platform.ui.BackPressHandler;
import es.zalnetor.gconnect.platform.ui.ConnectFragment;
import es.zalnetor.gconnect.platform.ui.dialog.DialogFactory;
import es.zalnetor.gconnect.platform.ui.views.ConnectTextView;
import es.zalnetor.gconnect.reports.AppEventReports;
import es.zalnetor.gconnect.reports.InviteReports;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.DeviceUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class ComposerFragment extends ConnectFragment implements ContactsFieldController.ContactSelectionListener,
        InputFieldPresenter.PickerListener, BackPressHandler {

    private static final String TAG = ComposerFragment.class.getSimpleName();

    @SuppressWarnings({"UnusedDeclaration", "TypeMayBeWeakened"})
    @Inject public PreferenceStore preferences;
    @Inject public ContactPreferences contactProvider;
    @Inject protected MessageSender conversationSender;
    @BindView(R.id.composer_add) public Button button;
    public ContactsFieldController recipients;
    @Inject public InputFieldPresenter inputField;
    @BindView(R.id.composer_chips) public EditText recipientEditText;
    @BindView(R.id.participants_label) protected ConnectTextView participantsLabel;
    @Inject protected InputFieldDecorator inputFieldDecorator;
    @Inject public NavigationManager navigator;
    @Inject public AppEventReports reporter;

    @Inject private ComposerView participantsSink;
    @Inject private KeyboardVisibility conversationStatus;
    @Inject private ContactRepository contactsRepository;
    @Inject private ActiveUsersSync contactsLoader;
    @Inject private ComposerMenuHandler menuHandler;
    @Inject private SwitcherToggler networkSwitcher;
    @Inject private UserProfileStore featureFlags;
    @Inject private InviteExecutor liteInviter;
    @Inject private InviteReports inviteReporter;

    /**
     * Holds the contacts whose active state was already requested. addSelectedContacts syncs only
     * contacts not yet in here, while clearAddedContacts and onInviteClicked remove entries so
     * those contacts are synced again later.
     */
    private Set<ContactInfo> addedContacts = new HashSet<>();

    /**
     * Packs the launch values into the argument Bundle that onLayoutReady reads. The keys are the
     * argument constants at the end of the class, not the activity's intent extra keys.
     */
    public static ComposerFragment newInstance(String message, String number, boolean override) {
        ComposerFragment fragment = new ComposerFragment();
        Bundle args = new Bundle();
        args.putString(TEXT_MESSAGE_ARGUMENT, message);
        args.putString(TEXT_NUMBER_ARGUMENT, number);
        args.putBoolean(TEXT_OVERRIDE_NUMBER_ARGUMENT, override);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Goes through initOnCreate with the new-message screen id, which logs that id and asks
        // for an options menu only when the menu handler allows it.
        initOnCreate(savedInstanceState, R.string.screen_id_new_message);
    }

    @Override
    public void initOnCreate(Bundle savedInstanceState, int screenIdResourceId) {
        super.initOnCreate(savedInstanceState, screenIdResourceId);
        AppLog.logVerbose(TAG, getString(screenIdResourceId));
        setHasOptionsMenu(menuHandler.shouldShowMenu());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.composer_fragment_legacy, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        participantsSink.bindToolbar(view);
        button.setOnClickListener(addClickListener);
        recipientEditText.addTextChangedListener(textWatcher);
        inputFieldDecorator.bindViews(view);
        inputField.attachView(inputFieldDecorator);
        // Send stays enabled but is not ready until updateSendButton sees a recipient. The media
        // button is hidden because onSourceSelected does nothing.
        inputField.setSendAlwaysEnabled(true);
        inputField.setSendReady(false);
        inputField.setMediaButtonVisible(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The controller is built here, once the view exists, around the bound recipients field.
        // This fragment receives its selection events.
        recipients = new ContactsFieldController(recipientEditText);
        recipients.setListener(this);
    }

    @Override
    public void onLayoutReady() {
        // Only one source fills the screen. A non-empty message argument only sets the text.
        // Otherwise a true override flag adds the given number as the sole recipient. Otherwise
        // the saved draft is restored. For example, text plus an override number keeps the text
        // and drops the number.
        Boolean hasMessage = getArguments() != null &&
                !TextUtils.isEmpty(getArguments().getString(TEXT_MESSAGE_ARGUMENT));
        Boolean hasOverride = getArguments() != null && getArguments()
                .getBoolean(TEXT_OVERRIDE_NUMBER_ARGUMENT, false);
        // Emptied first so that contacts added in this pass are synced even if they were seen
        // before.
        clearAddedContacts();
        if (hasMessage) {
            inputField.setText(getArguments().getString(TEXT_MESSAGE_ARGUMENT));
        } else if (hasOverride) {
            String overridenNumber = getArguments().getString(TEXT_NUMBER_ARGUMENT);
            addRecipient(contactsRepository.getContactByNumber(overridenNumber));
        } else {
            restoreRecipients();
        }
        // When recipients are already present, the cursor moves to the message input.
        if (!TextUtils.isEmpty(recipientEditText.getText())) {
            inputField.focusInput();
        }
        inputField.setPickerListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        inputField.start();
    }

    @Override
    public void onPause() {
        // The draft is written on each pause so restoreRecipients can bring it back on the next
        // layout. The input text is read before inputField.stop runs.
        saveDraft();
        conversationStatus.setVisible(false);
        inputField.stop();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // A null navigator tells inviteCallback that the fragment is gone when an invite result
        // arrives late.
        navigator = null;
        inputFieldDecorator.unbindViews();
        super.onDestroy();
    }

    @Override
    public void onContactSelected() {
        // The message input is focused only when exactly one recipient is present, such as right
        // after the first one is picked.
        if (recipients.getNumbers().size() == 1) {
            inputField.focusInput();
        }
        updateParticipants();
        addSelectedContacts();
    }

    @Override
    public void onInputFinished() {
        // In lite mode an unsupported number ends the step here: the controller's trimPartialToken
        // is called and the participants are refreshed, but nothing is synced and the send button
        // is not updated.
        if (hasUnsupportedNumber()) {
            recipients.trimPartialToken();
            updateParticipants();
        } else {
            updateParticipants();
            addSelectedContacts();
            updateSendButton();
        }
    }

    /**
     * Only in lite mode. At most one dialog is shown, for the first number that can't be
     * normalized.
     */
    public final boolean hasUnsupportedNumber() {
        // Returns false outside lite mode, or when there are no recipients, without showing
        // anything.
        boolean unsupported = false;
        if (featureFlags.isLite()) {
            if (!recipients.getNumbers().isEmpty()) {
                for (ContactInfo number : recipients.getNumbers()) {
                    if (!number.isNormalizable()) {
                        unsupported = true;
                        new DialogFactory.Builder(getContext())
                                .content(R.string.number_not_supported)
                                .positiveText(R.string.common_ok)
                                .show();
                        break;
                    }
                }
            }
        }
        return unsupported;
    }

    // Syncs the active state of recipients that were not added before
    public final void addSelectedContacts() {
        // addedContacts.add returns false for contacts already synced, so only new ones are
        // collected. With A and B synced earlier and A, B, C in the field, only C goes to
        // syncActiveUsers.
        List<ContactInfo> newActiveUsers = new ArrayList<>();
        List<ContactInfo> activeUsers = recipients.getNumbers();
        for (ContactInfo user : activeUsers) {
            if (addedContacts.add(user)) {
                newActiveUsers.add(user);
            }
        }
        if (!newActiveUsers.isEmpty()) {
            contactsLoader.syncActiveUsers(newActiveUsers, contactsLoadCallback);
        }
        // The on-net mode is true only when no recipient is invitable, which is also the case when
        // net mode is not allowed.
        inputField.updateOnNetMode(getInvitableContacts().isEmpty());
    }

    public void updateSendButton() {
        List<ContactInfo> activeUsers = recipients.getNumbers();
        // Send becomes ready whenever at least one recipient exists, whatever the message text;
        // onSend catches an empty message later.
        inputField.setSendReady(activeUsers.size() > 0);
    }

    public void onInviteClicked() {
        // The field is refreshed before both lists are read, so they reflect its current content.
        recipients.refreshRecipients();
        List<ContactInfo> listInvitableContacts = getInvitableContacts();
        List<ContactInfo> listRecipientNumbers = recipients.getNumbers();
        // Only lite mode with recipients and at least one invitable contact shows a dialog, and
        // only for the first invitable contact. In every other case the input's on-net mode is
        // updated.
        if (featureFlags.isLite() && !listInvitableContacts.isEmpty() && !listRecipientNumbers.isEmpty()) {
            recipients.trimPartialToken();
            ContactInfo invitableContact = listInvitableContacts.get(0);
            // Show the invite confirmation dialog for valid numbers not in the list of active users
            if (invitableContact.isInvited()) {
                new DialogFactory.Builder(getContext())
                        .content(R.string.user_already_invited_warning)
                        .positiveText(R.string.common_ok)
                        .show();
            } else {
                ViralizationDialog vzDialog = new ViralizationDialog(getContext(), preferences.getLiteInvitationMessage());
                vzDialog.showInviteDialog(invitableContact, numberSelectionListener);
            }
            // Removing the contact lets the next addSelectedContacts sync it again.
            addedContacts.remove(invitableContact);
        } else {
            inputField.updateOnNetMode(listInvitableContacts.isEmpty());
        }
    }

    private List<ContactInfo> getInvitableContacts() {
        // A recipient is invitable when it is not active. The list is empty when there are no
        // recipients or net mode is not allowed.
        List<ContactInfo> invitableContacts = new ArrayList<>();
        List<ContactInfo> recipientNumbers = recipients.getNumbers();
        if (!recipientNumbers.isEmpty() && preferences.getNetMode().isAllowed()) {
            for (ContactInfo contactInfo : recipientNumbers) {
                if (!contactInfo.isActive()) {
                    invitableContacts.add(contactInfo);
                }
            }
        }
        return invitableContacts;
    }

    @Override
    public void onSend(String messageText) {
        // Focus goes to the message first; a failed recipient check moves it to the recipients
        // field.
        inputField.focusInput();
        boolean sent = true;
        // collectNumbers drops duplicate stored numbers and keeps their order, so A, B, A becomes
        // A, B and takes the multi-recipient path.
        List<String> recipients = new ArrayList<>(collectNumbers());
        // The recipient check runs first and short-circuits, so with no recipients the message
        // text is neither checked nor focused.
        if (hasRecipients(recipients) && isMessageNotEmpty(messageText)) {
            switch (recipients.size()) {
                case 0:
                    focusRecipientInput();
                    sent = true;
                    break;
                case 1:
                    // One number opens its conversation with the text; two or more are sent
                    // directly by sendToNumbers.
                    sent = sendToNumber(recipients.get(0), messageText);
                    break;
                default:
                    sent = sendToNumbers(recipients, messageText);
                    break;
            }

            // sendToNumber always reports true, so this dialog appears only after sendToNumbers
            // hits a failed send.
            if (!sent) {
                new DialogFactory.Builder(getActivity())
                        .title(R.string.no_network_dialog_title)
                        .content(R.string.no_network_dialog_message)
                        .show();
            }
        }
    }

    public final boolean isMessageNotEmpty(String messageText) {
        boolean notEmpty = true;
        // Besides returning the answer, an empty text moves focus to the message input.
        if (TextUtils.isEmpty(messageText)) {
            inputField.focusInput();
            notEmpty = false;
        }
        return notEmpty;
    }

    public final boolean hasRecipients(Collection<String> recipients) {
        boolean hasRecipients = true;
        // An empty collection also marks the recipients label as required and focuses that field.
        if (recipients.isEmpty()) {
            focusRecipientInput();
            hasRecipients = false;
        }
        return hasRecipients;
    }

    @Override
    public void onSourceSelected(InputFieldPresenter.PickerListener.PickerSource pickerSource) {
        //not supported
    }

    /**
     * Saves the recipients and the message text as a draft.
     */
    public void saveDraft() {
        // As defined here, isSending returns false, so the draft is written on every call. Numbers
        // are stored normalized, each followed by a comma: recipients 111 and 222 give "111,222,".
        if (!isSending()) {
            List<ContactInfo> contacts = recipients.getNumbers();
            StringBuilder contactsString = new StringBuilder();
            for (ContactInfo contact : contacts) {
                contactsString.append(contact.getNumber().getNormalized());
                contactsString.append(",");
            }
            contactProvider.saveContacts(contactsString.toString());
            preferences.setComposerMessage(inputField.getText().toString());
        }
    }

    /**
     * Restores the saved draft message and recipients
     */
    public void restoreRecipients() {
        if (!isSending()) {
            inputField.setText(preferences.getComposerMessage());
            // The saved numbers are turned back into contacts through the repository, in the order
            // the saved set yields them.
            List<ContactInfo> contacts = toContacts(contactProvider.getSavedContacts());
            // In lite mode, recipients are added only after the sync completes, through
            // contactsAddedCallback. They are marked added first so addSelectedContacts does not
            // sync them again.
            if (featureFlags.isLite()) {
                addedContacts.addAll(contacts);
                contactsLoader.syncActiveUsers(contacts, contactsAddedCallback);
            } else {
                // Each addRecipient runs onInputFinished, so the checks and the sync happen per
                // contact. With no saved contacts the loop does nothing, and the two calls after
                // it still reset the send button and the participants view.
                for (ContactInfo contactInfo : contacts) {
                    addRecipient(contactInfo);
                }
                updateSendButton();
                updateParticipants();
            }
        }
    }

    public void addRecipient(ContactInfo contactInfo) {
        // Every added contact goes through onInputFinished, the same path that typed input takes.
        recipients.addContact(contactInfo);
        onInputFinished();
    }

    public boolean isSending() {
        return false;
    }

    /**
     * @return the deduplicated list of numbers added to recipients input
     * in the order they were introduced
     */
    private Set<String> collectNumbers() {
        // Uses the stored form of each number, while getRecipientNumbers and saveDraft use the
        // normalized form.
        List<ContactInfo> contacts = recipients.getNumbers();
        Set<String> collectedNumbers = new LinkedHashSet<>();
        for (ContactInfo contactInfo : contacts) {
            collectedNumbers.add(contactInfo.getNumber().getStored());
        }
        return collectedNumbers;
    }

    private final View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The picker receives the current recipients as normalized numbers to preselect. Its
            // result comes back through the activity under request code 1.
            Intent intent = new Intent(getActivity(), ContactNumberListActivity.class);
            intent.putExtra("is_for_group", false);
            intent.putStringArrayListExtra("editable_selected_contacts",
                    new ArrayList<>(getRecipientNumbers()));
            startContactPicker(intent);
        }
    };

    private final TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // not supported
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit of the recipients field removes the required mark that focusRecipientInput
            // sets.
            participantsLabel.hideRequiredMark();
        }

        public void afterTextChanged(Editable s) {
            // not supported
        }
    };

    private final SelectionListener numberSelectionListener = new SelectionListener() {
        @Override
        public void onSelect(String contact) {
            // A selection in the invite dialog sends the invite and reports it; inviteCallback
            // handles the outcome.
            liteInviter.inviteUser(contact, inviteCallback);
            inviteReporter.onInvite(R.string.action_invite_composer, contact);
            onInviteSent();
        }

        @Override
        public void onDeselect(String contact) {
            // Dismissing the dialog without a selection only reports the cancellation.
            inviteReporter.onInviteCancelled(R.string.action_invite_composer, contact);
            onInviteFailed();
        }
    };

    private final ResultListener<String> inviteCallback = new ResultListener<String>() {
        @Override
        public void onSuccess(String number) {
            // The result can arrive after onDestroy has nulled the navigator, or after the
            // fragment is detached. In both cases nothing happens.
            if (navigator == null || getActivity() == null) {
                return;
            }
            // On success the conversation with the invited number opens and the composer activity
            // ends.
            navigator.navigate(new ConversationMaterialNavigationBuilder()
                    .withPhoneNumber(number)
                    .withFromUserInput(true)
                    .build())
                    .execute();
            getActivity().finish();
        }

        @Override
        public void onException(Exception t) {
            // The failure is always logged, but the toast needs a context, so a detached fragment
            // skips it.
            AppLog.logException(TAG, "unable to invite", t);
            if (getContext() == null) {
                return;
            }
            Toast.makeText(getContext(), R.string.unable_to_invite, Toast.LENGTH_LONG).show();
        }
    };

    public void onInviteSent() {
        reporter.reportSmsInviteOn();
    }

    public void onInviteFailed() {
        reporter.reportSmsInviteOff();
    }

    private final ActiveUsersSync.SyncCompleteListener contactsAddedCallback = new ActiveUsersSync.SyncCompleteListener() {
        @Override
        public void onSyncComplete() {
            // The saved numbers are read again after the sync. Active ones are added through
            // addRecipient. Any inactive one clears the flag, which shows a single off-net dialog
            // at the end, however many are inactive.
            boolean activeRecipients = true;
            for (ContactInfo contactInfo : toContacts(contactProvider.getSavedContacts())) {
                if (!contactInfo.isActive()) {
                    activeRecipients = false;
                } else {
                    addRecipient(contactInfo);
                }
            }
            updateSendButton();
            updateParticipants();
            if (!activeRecipients) {
                new DialogFactory.Builder(getContext())
                        .content(R.string.several_contacts_offnet)
                        .positiveText(R.string.common_ok)
                        .show();
            }
        }
    };

    /**
     * addSelectedContacts passes this listener when it syncs newly added recipients.
     */
    private final ActiveUsersSync.SyncCompleteListener contactsLoadCallback = ComposerRefreshAction.create(this);

    /**
     * Adds the numbers picked in the contact number list as recipients.
     *
     * @param requestCode request selected
     * @param resultCode  Received ok?
     * @param intent      params.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1 matches startContactPicker, and the activity forwards the result here.
        // The field is emptied first, so the picked list replaces the recipients instead of
        // extending them.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            List<String> savedContactsNumbers = intent.getStringArrayListExtra("editable_selected_contacts");
            recipientEditText.setText("");
            for (String number : savedContactsNumbers) {
                addRecipient(contactsRepository.getContactByNumber(number));
            }
        }
    }

    /**
     * Starts the contact number picker
     */
    public void startContactPicker(Intent intent) {
        intent.putExtra("toolbar_title_id", R.string.common_new_message);
        // Started on the activity, not the fragment, so the result reaches
        // ComposerActivity.onActivityResult, which forwards it back here.
        getActivity().startActivityForResult(intent, 1);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // setHasOptionsMenu follows the handler, but the menu is inflated only when groups are
        // also allowed.
        if (preferences.isGroupsAllowed()) {
            menuHandler.createOptionsMenu(menu, inflater);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item goes to the handler, and its answer is returned unchanged.
        return menuHandler.onOptionsItemSelected(item);
    }

    public final Set<String> getRecipientNumbers() {
        return normalizedNumbers(recipients.getNumbers());
    }

    private List<ContactInfo> toContacts(Set<String> numbers) {
        // Each number is looked up in the repository, and the list keeps the set's order.
        List<ContactInfo> contacts = new ArrayList<>(numbers.size());
        for (String number : numbers) {
            contacts.add(contactsRepository.getContactByNumber(number));
        }
        return contacts;
    }

    public static Set<String> normalizedNumbers(List<ContactInfo> contacts) {
        // LinkedHashSet keeps first-seen order and drops contacts that share a normalized number.
        Set<String> numbers = new LinkedHashSet<>();
        for (ContactInfo contact : contacts) {
            numbers.add(contact.getNumber().getNormalized());
        }
        return numbers;
    }

    /**
     * Sends the message to each valid number of the list, one by one.
     *
     * @param numbers A list of numbers
     * @return false if a message could not be sent
     */
    private boolean sendToNumbers(List<String> numbers, String text) {
        // Empty and SIP numbers are skipped, and the network switcher is toggled before each valid
        // send. The first failed send returns false at once, which leaves earlier messages sent
        // and the recipients in place. For A, a SIP address and B, two messages go out, the
        // recipients are cleared and the timeline opens. If every number is invalid, nothing is
        // sent, the recipients field gets focus and true is returned.
        int successes = 0;
        boolean success = false;
        for (String number : numbers) {
            if (isValidNumber(number)) {
                networkSwitcher.toggleWithToast();
                OutgoingMessage item = new OutgoingMessage.Builder(text)
                        .withPhoneNumber(number)
                        .build();
                if (!conversationSender.send(item)) {
                    //no network, break the operation
                    return success;
                }
                successes++;
            }
        }
        if (successes == 0) {
            focusRecipientInput();
        } else {
            clearRecipients();
            navigator.navigate(new TimelineNavigationBuilder().build()).execute();
            getActivity().finish();
        }
        success = true;
        return success;
    }

    /**
     * Asks the user to confirm discarding the draft.
     */
    public void confirmDelete() {
        // Confirming runs the action built by ComposerFinishAction.create for this fragment.
        new DialogFactory.Builder(getContext())
                .content(R.string.composer_delete_confirmation)
                .positiveText(R.string.common_delete)
                .negativeText(R.string.common_cancel)
                .positiveCallback(ComposerFinishAction.create(this))
                .show();
    }

    /**
     * @return true if there is message text but no recipients
     */
    public boolean hasUnsentDraft() {
        return TextUtils.isEmpty(recipientEditText.getText())
                && !TextUtils.isEmpty(inputField.getText());
    }

    private void focusRecipientInput() {
        // The mark stays until the next edit of the field, when the text watcher hides it.
        participantsLabel.showRequiredMark();
        recipientEditText.requestFocus();
    }

    private static boolean isValidNumber(String number) {
        // A number is usable when it is non-empty and not a SIP address.
        return !TextUtils.isEmpty(number) && !DeviceUtils.isSipAddress(number);
    }

    public final boolean sendToNumber(String number, String text) {
        // Always returns true, so onSend never shows the no-network dialog for one recipient. An
        // invalid number only focuses the recipients field.
        if (isValidNumber(number)) {
            navigator.navigate(new ConversationMaterialNavigationBuilder()
                    .withMessage(text)
                    .withPhoneNumber(number)
                    .withFromUserInput(true)
                    .build()).execute();
            clearRecipients();
            getActivity().finish();
        } else {
            focusRecipientInput();
        }
        return true;
    }

    public final void clearRecipients() {
        // Empties both fields and forgets the synced contacts, so the next entries are synced
        // again.
        inputField.setText("");
        recipients.clearText();
        clearAddedContacts();
    }

    final void updateParticipants() {
        participantsSink.showContacts(recipients.getNumbers());
    }

    @Override
    public boolean onBackPressed() {
        // Only text without recipients opens the discard dialog and consumes the press. In every
        // other state it returns false, leaving the press unhandled here.
        if (hasUnsentDraft()) {
            confirmDelete();
            return true;
        } else {
            return false;
        }
    }

    private void clearAddedContacts() {
        addedContacts.clear();
    }

    /**
     * Argument keys passed only between newInstance and onLayoutReady.
     */
    private static final String TEXT_MESSAGE_ARGUMENT = "es.zalnetor.connect.ui.messages.TEXT_MESSAGE_ARGUMENT";
    private static final String TEXT_NUMBER_ARGUMENT = "es.zalnetor.connect.ui.messages.TEXT_NUMBER_ARGUMENT";
    private static final String TEXT_OVERRIDE_NUMBER_ARGUMENT = "es.zalnetor.connect.ui.messages.TEXT_OVERRIDE_NUMBER_ARGUMENT";
}
