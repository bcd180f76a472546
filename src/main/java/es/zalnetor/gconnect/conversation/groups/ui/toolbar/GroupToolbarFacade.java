/*
 * Presents the group conversation toolbar as a single object over the action mode, menu controller
 * and participants formatter. bind() must come first: it fills the ButterKnife fields, binds the
 * menu controller to the same root layout and sets the navigation button to finish the activity.
 * unbind() releases both bindings. The same ActionModeListener given to setListeners reaches both
 * the action mode and the menu controller, so the clear menu item and the delete action report to
 * one listener. The header methods write through to the bound views and the menu state.
 */
package es.zalnetor.gconnect.conversation.groups.ui.toolbar;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.api.models.groups.GroupState;
import es.zalnetor.gconnect.conversation.groups.ui.GroupConversationView;
import es.zalnetor.gconnect.conversation.ui.ExpandableAppBarLayout;
import es.zalnetor.gconnect.model.ContactInfo;

import java.util.List;

import javax.inject.Inject;

public class GroupToolbarFacade {
    private final ConversationActionMode actionMode;
    private final GroupParticipantsFormatter participantsFormatter;
    private final GroupConversationMenuActionBarController menuController;
    /**
     * Package-visible so FinishClickListener can finish this activity.
     */
    final Activity activity;
    @BindView(R.id.group_collapsed_participants)
    TextView participantsCollapsed;
    @BindView(R.id.group_collapsed_title)
    TextView titleCollapsed;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_wrapper)
    ExpandableAppBarLayout toolbarLayout;
    @BindView(R.id.toolbar_header_collapsed)
    View headerCollapsed;
    /**
     * Starts as Unbinder.EMPTY so unbind() before any bind() only clears the menu controller.
     */
    private Unbinder unbinder = Unbinder.EMPTY;

    @Inject
    public GroupToolbarFacade(ConversationActionMode actionMode, GroupConversationMenuActionBarController menuController,
                              GroupParticipantsFormatter participantsFormatter, Activity activity) {
        this.actionMode = actionMode;
        this.menuController = menuController;
        this.participantsFormatter = participantsFormatter;
        this.activity = activity;
    }

    public void bind(View rootLayout) {
        unbinder = ButterKnife.bind(this, rootLayout);
        menuController.bindViews(rootLayout);
        // Must follow the ButterKnife bind, since the toolbar field is null until then.
        toolbar.setNavigationOnClickListener(FinishClickListener.create(this));
    }

    public void unbind() {
        unbinder.unbind();
        unbinder = Unbinder.EMPTY;
        menuController.unbindViews();
    }

    public void setListeners(ConversationActionMode.ActionModeListener listener,
                             GroupConversationView.GroupConversationActions actions) {
        actionMode.setListener(listener);
        // The menu controller inflates its menu here, so bind() must already have run.
        menuController.setListeners(actions, listener);
    }

    public void resetActionModeListener() {
        actionMode.resetListener();
    }

    public void startActionMode(com.bignerdranch.android.multiselector.MultiSelector selectionManager, boolean forwardable) {
        expandToolbar();
        // Goes through expandToolbar first, then starts the mode with the given forwardable flag.
        actionMode.startActionMode(selectionManager, forwardable);
    }


    public void finishActionMode() {
        actionMode.finishActionMode();
    }

    public void showHeader(String name, GroupState state, List<ContactInfo> participants, String title) {
        // Mute state goes first so the menu matches the group state before the header text is set.
        // The title argument is handed to the formatter as its own-number value.
        menuController.updateMuteState(state);
        titleCollapsed.setText(name);
        participantsFormatter.showParticipants(participants, title, participantsCollapsed);
    }

    public void collapseToolbar() {
        toolbarLayout.setExpandedState(true);
    }

    public void expandToolbar() {
        toolbarLayout.setCollapsedState(true);
    }

    public void setForwardable(boolean forwardable) {
        actionMode.setForwardable(forwardable);
    }

    public void showHeaderCollapsed() {
        headerCollapsed.setVisibility(View.VISIBLE);
    }

    public void hideHeaderCollapsed() {
        headerCollapsed.setVisibility(View.GONE);
    }
}
