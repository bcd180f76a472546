/*
 * Lets the user pick contacts and type a message to add them to an existing group. On resume it
 * loads the group by the id in its arguments. Input checks allow sending only while current plus
 * chosen participants stay under the configured maximum. onSend stores the chosen normalized
 * numbers and the message, then asks the groups controller to add them. On success it warns if
 * some numbers are missing from the returned group, then opens the group conversation with the
 * message and finishes; on failure it shows an error dialog and finishes once that dialog is
 * dismissed.
 */
package es.zalnetor.gconnect.groups.details.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.conversation.composer.legacy.ComposerFragment;
import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.groups.GroupsController;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Group;
import es.zalnetor.gconnect.navigation.builders.GroupConversationNavigationBuilder;
import es.zalnetor.gconnect.navigation.core.builders.GroupConversationBuilder;
import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;
import es.zalnetor.gconnect.platform.ui.dialog.DialogFactory;
import es.zalnetor.gconnect.platform.ui.dialog.DismissCallback;
import es.zalnetor.gconnect.reports.GroupReports;
import es.zalnetor.gconnect.storage.db.GroupDao;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;
import es.zalnetor.gconnect.util.AppLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Fragment for adding participants to a group
 */
public class AddGroupParticipantsFragment extends ComposerFragment {

    public static final String TAG = AddGroupParticipantsFragment.class.getName();

    /**
     * Argument key for the group id, written by the isValidNumber factory and read back in
     * onResume.
     */
    private static final String KEY_GROUP_ID = "GROUP_ID";

    // Injections
    @Inject private GroupsController groupsService;
    @Inject private GroupReports groupReports;
    @Inject private UserProfileStore userProfileStore;
    @Inject private GroupDao groupStore;

    // UI
    @BindView(R.id.add_group_participants_progress_bar)
    ProgressBar progressBar;

    // Data
    private boolean costWarningShown = false;
    /**
     * Normalized numbers from the latest onSend; groupCallback uses them to count and check the
     * additions.
     */
    private Set<String> selectedContacts;
    /**
     * Message text from onSend, passed on to the conversation screen by createGroup.
     */
    private String groupName;
    /**
     * Loaded in onResume; onSend, onInputFinished and startContactPicker read it, so they rely on
     * onResume having run first.
     */
    private Group group;

    private ResultListener groupCallback = new ResultListener<Group>() {

        @Override
        public void onSuccess(final Group group) {
            // selectedContacts was captured in onSend, so this counts what was
            // requested, not what was added.
            groupReports.reportAddParticipants(selectedContacts.size());
            // Normalizes the returned group's numbers so they compare against selectedContacts in
            // the same form.
            Set<String> groupContactsNumbers = new HashSet<>();
            List<ContactInfo> contacts = group.getParticipants();
            for (ContactInfo contact : contacts) {
                String number = contact.getNumber().getNormalized();
                groupContactsNumbers.add(number);
            }
            // If any requested number is missing, for example 3 requested and only 2 present in
            // the returned group, a dialog is shown and navigation waits for its dismissal;
            // otherwise navigation happens at once.
            if (!groupContactsNumbers.containsAll(selectedContacts)) {
                new DialogFactory.Builder(getActivity())
                        .title(R.string.add_group_members)
                        .content(R.string.composer_error_group_create_participants)
                        .positiveText(R.string.common_ok)
                        .dismissCallback(new DismissCallback() {
                            @Override
                            public void onDismiss() {
                                createGroup(group.getConversationId());
                            }
                        })
                        .show();
            } else {
                createGroup(group.getConversationId());
            }

        }

        @Override
        public void onException(Exception e) {
            // Hides the progress shown in onSend and clears the chosen recipients; dismissing the
            // dialog then closes the screen.
            progressBar.setVisibility(View.GONE);
            GroupErrorMapper errorMapper = new GroupErrorMapper(R.string.add_group_members_error, R.string.add_group_members_error_message);
            clearRecipients();
            AppLog.logError(TAG, "Error: " + errorMapper.getMessageResId());
            new DialogFactory.Builder(getActivity())
                    .title(errorMapper.getTitleResId())
                    .content(errorMapper.getMessageResId())
                    .positiveText(R.string.common_ok)
                    .dismissCallback(new DismissCallback() {

                        @Override
                        public void onDismiss() {
                            getActivity().finish();
                        }
                    })
                    .show();
        }
    };

    // Factory
    public static AddGroupParticipantsFragment isValidNumber(String groupId) {
        // Stores the group id in the fragment arguments, which Android keeps when it re-creates
        // the fragment; onResume reads it back.
        AddGroupParticipantsFragment fragment = new AddGroupParticipantsFragment();
        Bundle args = new Bundle();
        args.putString(KEY_GROUP_ID, groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.initOnCreate(savedInstanceState, R.string.screen_id_group_add_participants);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.group_add_participants_fragment, container, false);
    }

    @Override public void onResume() {
        super.onResume();
        Bundle arguments = getArguments();
        String groupId = arguments.getString(KEY_GROUP_ID);
        // Re-read on each resume, so the participant count used by the limit check in
        // onInputFinished matches the store.
        group = groupStore.findGroup(groupId);
        recipients.setSuggestionsVisible(false);
    }

    @Override public void onContactSelected() {
        addSelectedContacts();
    }


    //Process the text inserted in the editor together with the selected contacts
    @Override public void onSend(String text) {
        //get normalized numbers of the selected contacts
        selectedContacts = getRecipientNumbers();
        //check Text content and contacts selected
        if (!hasRecipients(selectedContacts) || !isMessageNotEmpty(text)) {
            // Nothing is sent without a recipient or with an empty message, but selectedContacts
            // has already been replaced.
            return;
        }
        this.groupName = text;
        progressBar.setVisibility(View.VISIBLE);
        // The progress bar stays visible until groupCallback runs: on success the activity
        // finishes, and on failure the bar is hidden.
        groupsService.addParticipants(selectedContacts, group.getConversationId(), groupCallback);
    }

    @Override public void onInputFinished() {
        // Show participants limit notification and disable send button.
        int maxParticipants = preferences.getGroupsMaxParticipants();
        // Example: with a maximum of 10, a group of 7 and 2 entered numbers give 9 < 10, so adding
        // stays enabled; a third number gives 10, which disables both text adding and the send
        // button.
        boolean addParticipantsButtonEnabled = group.getParticipants().size() +
                recipients.getNumbers().size() < maxParticipants;
        recipients.setTextAddEnabled(addParticipantsButtonEnabled);
        button.setEnabled(addParticipantsButtonEnabled);
        if (!addParticipantsButtonEnabled) {
            String message = getString(R.string.messages_participant_number_warning, maxParticipants);
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }

        String text = recipientEditText.getText().toString();
        // The cost toast shows at most once per fragment instance, only when the recipient field
        // has text and isLite is false.
        if (!costWarningShown && !text.isEmpty() && !userProfileStore.isLite()) {
            Toast.makeText(getActivity(), R.string.messages_cost_warning, Toast.LENGTH_LONG).show();
            costWarningShown = true;
        }
        updateSendButton();
    }

    @Override
    public final void startContactPicker(Intent startContactPickerIntent) {
        // Current members go to the picker as non-editable selected contacts. The result comes
        // back to the hosting activity with request code 1, and the activity forwards it here.
        Set<String> nonEditableParticipants = normalizedNumbers(group.getParticipants());
        startContactPickerIntent.putStringArrayListExtra("non_editable_selected_contacts", new ArrayList<>(nonEditableParticipants));
        startContactPickerIntent.putExtra("toolbar_title_id", R.string.add_group_members);
        startContactPickerIntent.putExtra("display_searching_bar", true);
        startContactPickerIntent.putExtra("is_for_group", true);
        getActivity().startActivityForResult(startContactPickerIntent, 1);
    }

    @Override public final boolean hasUnsentDraft() {
        // A draft counts as unsent when either the recipient field or the message field has text.
        return !TextUtils.isEmpty(recipientEditText.getText()) || !TextUtils.isEmpty(inputField.getText());
    }

    @Override public final void confirmDelete() {
        // No negative callback is set, so only confirming clears the recipients and finishes the
        // activity.
        new DialogFactory.Builder(getActivity())
                .content(R.string.add_group_members_discard_confirmation)
                .positiveText(R.string.group_discard_confirmation_positive_button)
                .negativeText(R.string.group_discard_confirmation_negative_button)
                .positiveCallback(new ActionCallback() {
                    @Override public void onClick() {
                        clearRecipients();
                        getActivity().finish();
                    }
                })
                .show();
    }

    @Override public final boolean isSending() {
        return true;
    }

    @Override public final void onInviteSent() {
        reporter.reportGroupInviteOn();
    }

    @Override public final void onInviteFailed() {
        reporter.reportGroupInviteOff();
    }

    /**
     * Opens the group conversation for the given id with the message stored in onSend, then clears
     * recipients and finishes, removing this screen from the back stack.
     */
    final void createGroup(String conversationId) {
        GroupConversationBuilder groupConversationNavigationBuilder = new GroupConversationNavigationBuilder()
                .withMessage(groupName).withGroupId(conversationId);
        navigator.navigate(groupConversationNavigationBuilder.build()).execute();
        clearRecipients();
        getActivity().finish();
    }
}
