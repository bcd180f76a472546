/*
 * Connects a group conversation screen's view and input field to GroupConversationModel and the
 * navigator. Three listeners route the traffic: model callbacks update the view, view actions go
 * to the model or start navigation, and input-field events send text or open a gallery or camera
 * picker for the group. The expected order is bind, then loadGroup on resume, stop on pause and
 * unbind at the end. SelectedConversation holds this group's conversation id from a successful
 * loadGroup until stop. renderGroup and sendTextMessage use inputField, so bind must run before
 * them.
 */
package es.zalnetor.gconnect.conversation.groups;

import android.text.TextUtils;

import es.zalnetor.gconnect.api.models.groups.GroupState;
import es.zalnetor.gconnect.conversation.ErrorType;
import es.zalnetor.gconnect.conversation.SelectedConversation;
import es.zalnetor.gconnect.conversation.composer.legacy.ui.inputfield.InputFieldPresenter;
import es.zalnetor.gconnect.conversation.groups.ui.GroupConversationView;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.Group;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.navigation.builders.AddOrEditContactDestinationImpl;
import es.zalnetor.gconnect.navigation.builders.CameraPickerNavigationBuilder;
import es.zalnetor.gconnect.navigation.builders.ComposerNavigationBuilder;
import es.zalnetor.gconnect.navigation.builders.ContactDetailNavigationBuilder;
import es.zalnetor.gconnect.navigation.builders.FullScreenImageNavigationBuilder;
import es.zalnetor.gconnect.navigation.builders.GroupDetailsIntentBuilder;
import es.zalnetor.gconnect.navigation.builders.ImagePreviewIntentBuilder;
import es.zalnetor.gconnect.navigation.contracts.ConversationIdDestination;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.util.DeviceUtils;

import java.util.List;

import javax.inject.Inject;

public final class GroupConversationCoordinator {
    final GroupConversationModel model;
    private InputFieldPresenter inputField;
    final NavigationManager navigator;
    /**
     * Never null: it starts as NO_OP and returns to it on unbind. The listeners read it at call
     * time, so they always reach whichever view is currently bound.
     */
    GroupConversationView view;
    private final SelectedConversation conversationManager;
    /**
     * Registered with the model in bind and removed in unbind, so model results arrive only while
     * a view is bound.
     */
    private final GroupConversationModel.GroupConversationListener groupListener = new GroupConversationModel.GroupConversationListener() {
        @Override
        public final void displayMessages(List<Event> messages) {
            GroupConversationCoordinator.this.view.showEvents(messages);
        }

        @Override
        public final void displayGroup(Group group) {
            GroupConversationCoordinator.this.renderGroup(group);
        }

        @Override
        public final void showErrorMessage(int messages) {
            GroupConversationCoordinator.this.view.setUnreadCount(messages);
        }

        @Override
        public final void showInfoMessage(int messages) {
            GroupConversationCoordinator.this.view.removeEventAt(messages);
        }
    };

    /**
     * Handles user actions from the view and is installed in bind through setActions.
     */
    private final GroupConversationView.GroupConversationActions viewListener = new GroupConversationView.GroupConversationActions() {
        @Override
        public final void onEventClick(Event event) {
            // Only incoming events and outgoing messages that failed are handled.
            boolean isIncomingOrFailed = event.getDirection() == Event.Direction.INCOMING
                    || (event.getDirection() == Event.Direction.OUTGOING && (event instanceof MessageEvent)
                            && ((MessageEvent) event).getStatus().isError());
            if (isIncomingOrFailed) {
                GroupConversationCoordinator.this.view.addEvent(event);
            }
        }

        @Override
        public final void onMediaClick(MediaMessage message) {
            GroupConversationCoordinator.this.model.sendMedia(message);
        }

        @Override
        public final void onContactClick(ContactInfo contact) {
            // Contacts already in the address book open their detail screen; any other contact is
            // handed to the view's addParticipant.
            if (contact.isInAddressBook()) {
                GroupConversationCoordinator.this.navigator.navigate(new ContactDetailNavigationBuilder().withContactId(contact.getUuid()).build()).execute();
            } else {
                GroupConversationCoordinator.this.view.addParticipant(contact);
            }
        }

        @Override
        public final void onResendText(String text) {
            GroupConversationCoordinator.this.sendTextMessage(text);
        }

        @Override
        public final void onEventsDeleted(List<Event> events) {
            GroupConversationCoordinator.this.model.deleteEvents(events);
        }

        @Override
        public final void onEventsForwarded(List<Event> events) {
            // TextUtils.join joins each event's toString with newlines, so two events give "a\nb";
            // that text opens the composer as its prefilled message.
            GroupConversationCoordinator.this.navigator.navigate(new ComposerNavigationBuilder().withMessage(TextUtils.join("\n", events)).build()).execute();
        }

        @Override
        public final void onContactLongClick(ContactInfo contact) {
            GroupConversationCoordinator.this.navigator.navigate(new AddOrEditContactDestinationImpl().withPhone(contact.getNumber().getStored()).withRequestCode(100).getOptions()).execute();
        }

        @Override
        public final void onTextLongClick(String url) {
            // Only text that names an existing local file opens the full-screen image viewer; any
            // other text is ignored.
            if (DeviceUtils.fileExists(url)) {
                NavigationOptions options = new FullScreenImageNavigationBuilder().withLocalPath(url).build();
                GroupConversationCoordinator.this.navigator.navigate(options).execute();
            }
        }

        @Override
        public final void onAllEventsDeleted() {
            // Passes null rather than a list, then shows the empty state at once without waiting
            // for the deletion task.
            GroupConversationCoordinator.this.model.deleteEvents(null);
            GroupConversationCoordinator.this.view.showEmptyState();
        }

        @Override
        public final void onMuteClick() {
            // toggleMute changes the group's state in place before the server update runs, so
            // rendering right away shows the new state. The model renders again when
            // groupStateCallback succeeds.
            GroupConversationCoordinator.this.model.toggleMute();
            GroupConversationCoordinator.this.renderGroup(GroupConversationCoordinator.this.model.getGroup());
        }

        @Override
        public final void onShortcutClick() {
            GroupConversationCoordinator.this.model.addShortcut();
        }

        @Override
        public final void onInfoClick() {
            // Relies on loadGroup having filled the model's group.
            GroupConversationCoordinator.this.navigator.navigate(new GroupDetailsIntentBuilder().withGroupId(GroupConversationCoordinator.this.model.getGroup().getConversationId()).getOptions()).execute();
        }

    };

    private final InputFieldPresenter.PickerListener inputFieldListener = new InputFieldPresenter.PickerListener() {
        @Override
        public final void onSend(String text) {
            GroupConversationCoordinator.this.sendTextMessage(text);
        }

        @Override
        public final void onSourceSelected(InputFieldPresenter.PickerListener.PickerSource source) {
            // GALLERY opens image preview and any other source opens the camera picker. Both
            // builders share the ConversationIdDestination contract, so the group's conversation
            // id is set on either one the same way.
            ConversationIdDestination destination = (source == InputFieldPresenter.PickerListener.PickerSource.GALLERY) ? new ImagePreviewIntentBuilder() : new CameraPickerNavigationBuilder();
            ConversationId id = ConversationId.forGroup(GroupConversationCoordinator.this.model.getGroup().getConversationId());

            NavigationOptions options = destination.setConversationId(id).getOptions();
            GroupConversationCoordinator.this.navigator.navigate(options).execute();
        }
    };

    @Inject
    public GroupConversationCoordinator(GroupConversationModel model, NavigationManager navigator,
                                        SelectedConversation conversationManager) {
        this.model = model;
        this.navigator = navigator;
        this.conversationManager = conversationManager;
        this.view = GroupConversationView.NO_OP;
    }

    /**
     * The input field, picker listener, group id and view actions are all set before a launch
     * message is sent. This matters because sendTextMessage uses the model's group id, the input
     * field and the view. A non-empty message is sent at once instead of being left in the input.
     */
    public final void bind(GroupConversationView view, InputFieldPresenter presenter, String groupId, String message) {
        this.view = view;
        this.inputField = presenter;
        presenter.setPickerListener(this.inputFieldListener);
        this.model.setGroupId(groupId);
        view.setActions(this.viewListener);
        // Besides installing the listener, setListener also registers the model with the database
        // and contact change notifiers.
        this.model.setListener(this.groupListener);
        if (message != null && !message.isEmpty()) {
            sendTextMessage(message);
        }
    }

    public final void unbind() {
        // Passing null makes the model fall back to its EMPTY listener and stop observing the
        // database and contact notifiers.
        this.model.setListener(null);
        this.view = GroupConversationView.NO_OP;
    }

    /**
     * RTC status listening starts first. model.loadGroup reads the stored group at once and starts
     * a sync whose result arrives later through the model's callback. An UNKNOWN state shows the
     * empty state and skips publishing the conversation, rendering and loading messages.
     */
    public final void loadGroup() {
        this.model.registerRtc();
        this.model.loadGroup();
        Group group = this.model.getGroup();

        if (group.getState() == GroupState.UNKNOWN) {
            view.showEmptyState();
        } else {
            conversationManager.setConversationId(ConversationId.forGroup(group.getConversationId()));
            renderGroup(group);
            model.loadMessages();
        }
    }

    /**
     * Handles a new intent for an already bound screen. It only changes the model's group id, so
     * the group itself is reloaded on the next loadGroup.
     */
    public final void setGroupIdAndDraft(String groupId, String message) {
        this.model.setGroupId(groupId);
        if (message != null && !message.isEmpty()) {
            sendTextMessage(message);
        }
    }

    /**
     * The model listener stays registered; only unbind removes it.
     */
    public final void stop() {
        this.conversationManager.clear();
        this.model.unregisterRtc();
    }

    /**
     * Only INACTIVE touches the input, and it hides it. No branch here shows the input again, so
     * other states leave it as it was.
     */
    final void renderGroup(Group group) {
        List<ContactInfo> participants = group.getParticipants();
        String subject = group.getSubject();
        GroupState status = group.getState();
        String creator = group.getCreator();
        this.view.showHeader(subject, status, participants, creator);
        if (status == GroupState.INACTIVE) {
            this.inputField.hideInput();
        }
    }

    /**
     * Null or empty text is ignored. For example, onSend("hi") with sendText returning true clears
     * the input field.
     */
    final void sendTextMessage(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (model.sendText(text)) {
                inputField.setText("");
            } else {
                view.removeEventAt(ErrorType.SEND_FAILED);
            }
        }
    }
}
