/*
 * Implements the group details view over a participant list, a floating add button and a toolbar
 * facade. bindViews must run before setListener, which attaches the participants adapter to the
 * bound list. showGroup pushes name, state and participants into the toolbar and adapter. The add
 * button and the toolbar's edit, leave and delete actions, the last three confirmed in dialogs,
 * are routed to the listener set by the view presenter. Menu and back queries are forwarded to the
 * toolbar facade.
 */
package es.zalnetor.gconnect.groups.details.ui;

import android.app.Activity;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.api.models.groups.GroupState;
import es.zalnetor.gconnect.binding.ButterKnifeHolder;
import es.zalnetor.gconnect.groups.details.ui.toolbar.GroupDetailsMenuController;
import es.zalnetor.gconnect.groups.details.ui.toolbar.GroupDetailsToolbarFacade;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;
import es.zalnetor.gconnect.platform.ui.dialog.DialogFactory;
import es.zalnetor.gconnect.platform.ui.dialog.InputDialogFactory;
import es.zalnetor.gconnect.platform.ui.dialog.TextCallback;
import es.zalnetor.gconnect.util.DeviceUtils;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class GroupDetailsDecorator extends ButterKnifeHolder implements GroupDetailsView {

    // UI
    @BindView(android.R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.fab)
    FloatingActionButton addParticipantFloatingButton;

    // Data
    private String groupName = "";

    // Listeners
    GroupDetailsListener listener;
    /**
     * Adapter for the participant list; attached to recyclerView in setListener and fed by
     * showGroup.
     */
    private final GroupParticipantsAdapter presenter;
    private final LinearLayoutManager layoutManager;

    // Toolbar
    private final GroupDetailsToolbarFacade toolbarFacade;

    @Inject public GroupDetailsDecorator(GroupParticipantsAdapter presenter,
                                         LinearLayoutManager layoutManager, GroupDetailsToolbarFacade toolbarFacade) {
        this.presenter = presenter;
        this.layoutManager = layoutManager;
        this.toolbarFacade = toolbarFacade;
    }

    // View

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        // Toolbar views are bound from the same root, so every toolbar call below needs bindViews
        // to have run.
        toolbarFacade.bindViews(view);
    }

    @Override
    public void unbindViews() {
        // The listener is reset to NO_OP before the views are released, so a late click or dialog
        // result does nothing.
        listener = GroupDetailsView.GroupDetailsListener.NO_OP;
        toolbarFacade.release();
        super.unbindViews();
    }

    @Override public void setListener(GroupDetailsListener listener) {
        this.listener = (listener == null) ? GroupDetailsView.GroupDetailsListener.NO_OP : listener;
        // The menu listener is set here rather than in bindViews, so menu actions start only once
        // a view listener exists.
        toolbarFacade.setMenuActionListener(toolbarListener);

        // The adapter is attached here, after bindViews has bound recyclerView.
        recyclerView.setAdapter(presenter);

    }

    @Override public void showGroup(String groupName, GroupState state,
                                    final List<ContactInfo> participants, String creatorUserId,
                                    Date creationDate) {
        this.groupName = groupName;
        toolbarFacade.showGroupInfo(groupName, state, creatorUserId, creationDate);
        // Nothing in this class shows the button again, so after an INACTIVE state it stays hidden
        // for this view.
        if (state == GroupState.INACTIVE) {
            addParticipantFloatingButton.hide();
        }
        // A null list keeps the adapter's current contacts and only redraws; otherwise the adapter
        // receives the new list.
        if (participants == null) {
            presenter.notifyDataSetChanged();
        } else {
            presenter.setContacts(participants);
        }

    }

    @Override public void showLoading() {
        // The view presenter calls this when a group comes back DELETED; it closes the activity
        // that hosts recyclerView.
        Activity activity = DeviceUtils.getActivity(recyclerView);
        activity.finish();
    }

    @Override
    public void showError(int code) {
        // Every error code shows the same no-network dialog; the code is not used to pick the
        // text.
        new DialogFactory.Builder(DeviceUtils.getActivity(recyclerView))
                .title(R.string.no_network_dialog_title)
                .content(R.string.no_network_dialog_message)
                .positiveText(R.string.common_ok)
                .show();
    }

    @OnClick(R.id.fab)
    void onAddParticipant() {
        // The floating button opens the add participants screen through onAddParticipants.
        listener.onAddParticipants();
    }

    //////////
    //Toolbar
    //////////

    GroupDetailsMenuController.MenuActionListener toolbarListener = new GroupDetailsMenuController.MenuActionListener() {
        // The entered text goes to onRenameGroup, which the view presenter turns into a
        // rename.
        @Override public final void onEdit() {
            // The name field is prefilled with the name stored by the last showGroup.
            new InputDialogFactory.InputBuilder(DeviceUtils.getActivity(recyclerView))
                    .title(R.string.group_rename_dialog_title)
                    .hint(R.string.group_rename_dialog_hint)
                    .prefill(groupName)
                    .positiveText(R.string.common_save)
                    .negativeText(R.string.common_cancel)
                    .positiveCallback(new TextCallback() {
                        @Override public final void onText(String text) {
                            listener.onRenameGroup(text);
                        }
                    })
                    .show();
        }

        // Not cancelable, so the user must choose. Confirming calls onLeaveGroup, which
        // deactivates the group.
        @Override public final void onLeave() {
            new DialogFactory.Builder(DeviceUtils.getActivity(recyclerView))
                    .title(R.string.group_leave_dialog_title, groupName)
                    .content(R.string.group_leave_dialog_body)
                    .cancelable(false)
                    .positiveText(R.string.common_leave)
                    .negativeText(R.string.common_cancel)
                    .positiveCallback(new ActionCallback() {
                        @Override public final void onClick() {
                            listener.onLeaveGroup();
                        }
                    })
                    .show();
        }

        // Not cancelable. Confirming calls onDeleteGroup, which removes the group.
        @Override public final void onDelete() {
            new DialogFactory.Builder(DeviceUtils.getActivity(recyclerView))
                    .title(R.string.group_delete_dialog_title, groupName)
                    .content(R.string.group_delete_dialog_body)
                    .cancelable(false)
                    .positiveText(R.string.common_delete)
                    .negativeText(R.string.common_cancel)
                    .positiveCallback(new ActionCallback() {
                        @Override public final void onClick() {
                            listener.onDeleteGroup();
                        }
                    })
                    .show();
        }
    };

    /**
     * Back handling here depends only on the toolbar facade's shouldShowMenu result.
     */
    public boolean canGoBack() {
        return toolbarFacade.shouldShowMenu();
    }

    public void createOptionsMenu(final Menu menu, final MenuInflater inflater) {
        toolbarFacade.inflateMenu(menu, inflater);
    }

    public boolean handleOptionsItem(final MenuItem item) {
        return toolbarFacade.onMenuItemSelected(item);
    }

    public void prepareOptionsMenu(Menu menu) {
        // The facade updates the menu items each time the menu is prepared.
        toolbarFacade.updateMenuItems(menu);
    }
}
