/*
 * Group-creation screen built on the shared composer. onSend checks the message, the group name
 * and the recipients. With one recipient it offers to send a plain text. Otherwise it submits the
 * user's nickname and asks GroupsController to create the group. The result comes back through
 * groupCreatedCallback, which reads the participants and conversationId fields stored by onSend.
 * Two helper objects, the name counter and the nickname controller, are bound in onViewCreated and
 * unbound in onDestroyView. The send button and the group name field also depend on the limits
 * enforced in onInputFinished and updateSendButton.
 */
package es.zalnetor.gconnect.conversation.groups.composer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.conversation.composer.legacy.ComposerFragment;
import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.groups.GroupsController;
import es.zalnetor.gconnect.groups.details.ui.GroupErrorMapper;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Group;
import es.zalnetor.gconnect.navigation.builders.GroupConversationNavigationBuilder;
import es.zalnetor.gconnect.platform.ui.dialog.DialogFactory;
import es.zalnetor.gconnect.platform.ui.views.ConnectTextView;
import es.zalnetor.gconnect.reports.GroupReports;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;
import es.zalnetor.gconnect.util.AppLog;

import java.util.Set;

import javax.inject.Inject;

public class GroupComposerFragment extends ComposerFragment {

    private static final String logTag = GroupComposerFragment.class.getName();
    @Inject private GroupsController groupCreator;
    @Inject private GroupComposerNameCounter nameCounter;
    @Inject private GroupComposerUserNameController userNameController;
    @Inject private GroupReports reportsTracker;
    /**
     * Only isLite() is read from this store, to decide whether the cost warning toast is shown.
     */
    @Inject private UserProfileStore costPreferences;

    @BindView(R.id.group_composer_name) EditText groupNameEditText;
    @BindView(R.id.progress) ProgressBar progressBar;
    @BindView(R.id.group_name_label) ConnectTextView groupNameLabel;
    /**
     * Holds the message text passed to onSend; the success callback and GroupComposerSendListener
     * read it as the message to deliver.
     */
    String conversationId;

    /**
     * Per fragment instance, so the cost warning appears at most once until the fragment is
     * recreated.
     */
    private boolean costWarningShown = false;
    /**
     * Recipient numbers captured by onSend; the success callback uses their count to detect
     * members who were not added.
     */
    private Set<String> participants;

    public static GroupComposerFragment getInvitableContacts() {
        return new GroupComposerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass sets the fragment up with this screen's id; super.onCreate is not called
        // directly here.
        super.initOnCreate(savedInstanceState, R.string.screen_id_group_composer);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.group_composer_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The helpers bind to the same inflated view, so both watch the same group name field that
        // this fragment also listens to.
        nameCounter.bindViews(view);
        userNameController.bindViews(view);
        groupNameEditText.addTextChangedListener(groupNameWatcher);
    }

    @Override
    public void onDestroyView() {
        nameCounter.unbindViews();
        userNameController.unbindViews();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Contact suggestions stay hidden every time the screen resumes.
        recipients.setSuggestionsVisible(false);
    }

    @Override
    public void onContactSelected() {
        addSelectedContacts();
    }

    /**
     * Validates the message, group name and recipients and creates the group.
     * With a single recipient the user is asked first whether to send it as a text.
     */
    @Override
    public void onSend(final String message) {
        participants = getRecipientNumbers();
        String groupSubject = groupNameEditText.getText().toString();
        conversationId = message;
        // Every check runs, even after one fails, so the name field's required mark and focus are
        // still applied when the message is also empty; any failure then stops sending.
        boolean bothInvalid = !isMessageNotEmpty(message);
        boolean validSubject = true;
        if (groupSubject.isEmpty()) {
            groupNameLabel.showRequiredMark();
            groupNameEditText.requestFocus();
            validSubject = false;
        }
        bothInvalid |= !validSubject;
        bothInvalid |= !hasRecipients(participants);
        if (bothInvalid) return;

        // With exactly one recipient no group is created: the dialog's positive button sends as a
        // text to that number, and its negative button returns focus to the recipient field.
        if (participants.size() == 1) {
            int bodyResourceId;
            if (groupNameEditText.getText().length() > 0) {
                bodyResourceId = R.string.one_member_group_name_added_body_send;
            } else {
                bodyResourceId = R.string.one_member_group_no_name_body_send;
            }

            new DialogFactory.Builder(getActivity())
                    .title(R.string.one_member_group_send)
                    .content(bodyResourceId)
                    .positiveText(R.string.send_as_text_button)
                    .negativeText(R.string.add_members_button)
                    .positiveCallback(GroupComposerSendListener.create(this))
                    .negativeCallback(GroupComposerFocusListener.create(this))
                    .show();
            return;
        }

        // The spinner is shown before the asynchronous create call. The nickname is submitted
        // first, separately from group creation.
        progressBar.setVisibility(View.VISIBLE);
        userNameController.submitUserName();
        groupCreator.createGroup(participants, groupSubject, groupCreatedCallback);
    }

    private ResultListener groupCreatedCallback = new ResultListener() {
        @Override
        public final void onSuccess(Object result) {
            Group group = (Group) result;
            AppLog.logWithArgs(logTag, "Group created", group.getConversationId());
            // The +1 counts the creator, who is never in the recipient set (see addRecipient); for
            // example, 3 recipients are reported as a group of 4.
            reportsTracker.reportGroupCreation(participants.size() + 1);
            groupNameEditText.setText("");
            Toast.makeText(getActivity(), R.string.composer_group_created,
                    Toast.LENGTH_SHORT).show();
            // If the server group has fewer members than expected, some recipients were not added.
            // For example, 3 recipients expect 4 members; a group with 3 triggers the warning,
            // though creation still succeeds.
            if (group.getParticipants().size() < participants.size() + 1) {
                Toast.makeText(getActivity(),
                        R.string.composer_error_group_create_participants, Toast.LENGTH_SHORT).show();
            }
            String newConversationId = group.getConversationId();
            String oldConversationId = conversationId;
            // The new conversation is opened with the typed message, taken from conversationId as
            // set in onSend, and the id of the created group.
            navigator.navigate(new GroupConversationNavigationBuilder()
                    .withMessage(oldConversationId)
                    .withGroupId(newConversationId)
                    .build()
            ).execute();
            // Recipients are cleared before finishing so the sent composition is not left as a
            // draft.
            clearRecipients();
            getActivity().finish();
        }

        @Override
        public final void onException(Exception exception) {
            // Starts with the generic create-group error; an ApiException's error code lets the
            // mapper pick a more specific title and message.
            GroupErrorMapper errorMapper = new GroupErrorMapper(R.string.composer_error_group_create_title,
                    R.string.composer_error_group_create);
            if (exception instanceof ApiException) {
                errorMapper.setErrorCode(((ApiException) exception).getErrorCode());
            }
            AppLog.logError(logTag, "Error:" + errorMapper.getMessageResId());
            // When this dialog is dismissed the activity finishes through
            // GroupComposerDismissListener.
            new DialogFactory.Builder(getActivity())
                    .title(errorMapper.getTitleResId())
                    .content(errorMapper.getMessageResId())
                    .positiveText(R.string.common_ok)
                    .dismissCallback(GroupComposerDismissListener.create(GroupComposerFragment.this))
                    .show();
        }
    };

    @Override
    public final void onInviteSent() {
        reporter.reportGroupInviteOn();
    }

    @Override
    public final void onInviteFailed() {
        reporter.reportGroupInviteOff();
    }

    @Override
    public final boolean hasUnsentDraft() {
        // Any text in the recipient field, the message field or the group name counts as a draft;
        // all three must be empty for no draft.
        return !TextUtils.isEmpty(recipientEditText.getText())
                || !TextUtils.isEmpty(inputField.getText())
                || !TextUtils.isEmpty(groupNameEditText.getText());
    }

    @Override
    public final void confirmDelete() {
        new DialogFactory.Builder(getActivity())
                .content(R.string.create_group_discard_confirmation)
                .positiveText(R.string.group_discard_confirmation_positive_button)
                .negativeText(R.string.group_discard_confirmation_negative_button)
                .positiveCallback(GroupComposerDiscardListener.create(this))
                .show();
    }

    @Override
    public final void saveDraft() {
        super.saveDraft();
        // The group title is stored next to the draft that the superclass saves.
        contactProvider.setGroupTitle(groupNameEditText.getText().toString());
    }

    @Override
    public void restoreRecipients() {
        super.restoreRecipients();
        // The saved group title is put back only when restoring produced recipient text; with no
        // recipients the name field is left as it is.
        if (!recipientEditText.getText().toString().isEmpty()) {
            groupNameEditText.setText(contactProvider.getGroupTitle());
        }
    }

    @Override
    public void onInputFinished() {
        if (!hasUnsupportedNumber()) {
            int maxParticipants = preferences.getGroupsMaxParticipants();
            // The +1 counts the creator. With a maximum of 10, 9 recipients give 10 >= 10, so
            // adding is disabled and the limit toast is shown; 8 recipients give 9 and adding
            // stays enabled.
            boolean groupFullNumber = recipients.getNumbers().size() + 1 >= maxParticipants;
            recipients.setTextAddEnabled(!groupFullNumber);
            button.setEnabled(!groupFullNumber);

            if (groupFullNumber) {
                String warning = getString(R.string.messages_participant_number_warning,
                        maxParticipants);
                Toast.makeText(getActivity(), warning, Toast.LENGTH_LONG).show();
            }

            String recipientEditTextString = recipientEditText.getText().toString();
            // Shown once, only when the recipient field has text and isLite is false.
            if (!costWarningShown
                    && !recipientEditTextString.isEmpty()
                    && !costPreferences.isLite()) {
                Toast.makeText(getActivity(), R.string.messages_cost_warning, Toast.LENGTH_LONG).show();
                costWarningShown = true;
            }
            updateSendButton();
            addSelectedContacts();
        } else {
            // With an unsupported number, the partly typed entry is cut off and none of the steps
            // above run.
            recipients.trimPartialToken();
        }
    }

    @Override
    public final void onInviteClicked() {
        super.onInviteClicked();
        updateSendButton();
    }

    @Override
    public final void startContactPicker(final Intent intent) {
        // These extras put the picker in group mode with the new-group title.
        intent.putExtra("is_for_group", true);
        intent.putExtra("toolbar_title_id", R.string.messages_new_group_message_title);
        // Started from the activity rather than the fragment, so the result arrives at
        // GroupComposerActivity.onActivityResult, which passes it back here.
        getActivity().startActivityForResult(intent, 1);
    }

    @Override
    public final void updateSendButton() {
        // Sending needs both a non-empty group name and at least one recipient number; the message
        // text is not checked here.
        inputField.setSendReady(!TextUtils.isEmpty(groupNameEditText.getText())
                && recipients.getNumbers().size() > 0);
    }

    @Override
    public final void addRecipient(final ContactInfo contactInfo) {
        // A contact whose normalized number equals getUsername() is never added.
        if (!preferences.getUsername().equals(contactInfo.getNumber().
                getNormalized())) {
            super.addRecipient(contactInfo);
        }
    }

    /**
     * Typing in the name removes the required mark set by a failed onSend and rechecks whether
     * sending is allowed.
     */
    private final TextWatcher groupNameWatcher = new TextWatcher() {
        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            groupNameLabel.hideRequiredMark();
        }

        @Override
        public final void afterTextChanged(Editable s) {
            updateSendButton();
        }
    };

}
