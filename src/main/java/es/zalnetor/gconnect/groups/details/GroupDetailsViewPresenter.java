package es.zalnetor.gconnect.groups.details;

import es.zalnetor.gconnect.api.models.groups.GroupState;
import es.zalnetor.gconnect.groups.details.ui.GroupDetailsView;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Group;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.navigation.builders.AddGroupParticipantsNavigationBuilder;
import es.zalnetor.gconnect.navigation.builders.GroupDetailsIntentBuilder;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Controls the interaction of an instance of a group details view and the underlying data.
 *
 * This calls out to the {@link GroupDetailsPresenter}, which performs the state
 * manipulation.
 */
public final class GroupDetailsViewPresenter {

    final GroupDetailsPresenter presenter;
    final NavigationManager navigator;
    GroupDetailsView view;

    @Inject
    public GroupDetailsViewPresenter(GroupDetailsPresenter presenter, NavigationManager navigator) {
        this.presenter = presenter;
        this.navigator = navigator;
        // Starts with the no-op view so calls made before attachView show nothing.
        this.view = GroupDetailsView.NO_OP;
    }

    /**
     * Binds this presenter to the input view.
     *
     * @param conversationId indicate the conversationId to fill in.
     */
    public final void attachView(GroupDetailsView view, ConversationId conversationId) {
        // The view gets its listener and the conversation id is set before the first render. The
        // presenter listener is registered last, so async results only reach a view that has
        // already shown the group.
        this.view = view;
        this.view.setListener(viewListener);
        presenter.setConversationId(conversationId);
        renderGroup(presenter.getGroup());
        presenter.setListener(presenterListener);
    }

    /**
     * Refresh the view with latest information
     */
    public final void refresh() {
        renderGroup(presenter.getGroup());
    }

    /**
     * Detach the view from this presenter.
     */
    public final void detachView() {
        // Null is mapped to the presenter's EMPTY listener, so async results that arrive after
        // detaching are dropped.
        presenter.setListener((GroupDetailsPresenter.GroupDetailsListener) null);
        this.view = GroupDetailsView.NO_OP;
    }

    /**
     * Show group details in view
     */
    final void renderGroup(Group group) {
        // Participants may be null; the decorator then keeps its current list.
        List<ContactInfo> participants = group.getParticipants();
        String subject = group.getSubject();
        GroupState state = group.getState();
        String creatorUserId = group.getCreator();
        Date creationDate = group.getDate();
        view.showGroup(subject, state, participants, creatorUserId, creationDate);
    }

    private final GroupDetailsPresenter.GroupDetailsListener presenterListener = new GroupDetailsPresenter.GroupDetailsListener() {
        @Override
        public final void onGroupChanged(Group group) {
            // DELETED is set by the presenter after removal, and showLoading in the decorator then
            // finishes the activity instead of rendering.
            if (group.getState() == GroupState.DELETED) {
                view.showLoading();
            } else {
                renderGroup(group);
            }
        }

        @Override
        public final void onError(int code) {
            view.showError(code);
        }
    };

    /**
     * Each view event maps to the presenter call shown, e.g. onLeaveGroup deactivates
     * the group through leaveGroup.
     */
    private final GroupDetailsView.GroupDetailsListener viewListener = new GroupDetailsView.GroupDetailsListener() {
        @Override
        public final void onLeaveGroup() {
            presenter.leaveGroup();
        }

        @Override
        public final void onRenameGroup(String name) {
            presenter.renameGroup(name);
        }

        @Override
        public final void onDeleteGroup() {
            presenter.removeGroup();
        }

        @Override
        public final void onAddParticipants() {
            // The group is re-read from storage so navigation uses its stored conversation id.
            GroupDetailsIntentBuilder addGroupParticipantsNavigationBuilder = new AddGroupParticipantsNavigationBuilder()
                    .withGroupId(presenter.getGroup().getConversationId());
            navigator.navigate(addGroupParticipantsNavigationBuilder.getOptions()).execute();

        }
    };

}
