/*
 * Controls the group details options menu from the current group state and a listener.
 * setGroupState stores the state and invalidates the activity's options menu, and the host then
 * rebuilds the menu through inflateMenu and updateMenuItems, which hides edit and leave for an
 * inactive group. onMenuItemSelected turns item taps into listener calls. The listener is never
 * null, because clearing it or passing null installs NO_OP.
 */
package es.zalnetor.gconnect.groups.details.ui.toolbar;

import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.api.models.groups.GroupState;

import javax.inject.Inject;

/**
 * Controller for the group details menu.
 */
public final class GroupDetailsMenuController {

    private final AppCompatActivity activity;

    private MenuActionListener listener = MenuActionListener.NO_OP;

    /**
     * UNKNOWN is not INACTIVE, so edit and leave stay visible until a state is set.
     */
    private GroupState groupState = GroupState.UNKNOWN;

    public interface MenuActionListener {
        MenuActionListener NO_OP = new MenuActionListener() {
            @Override
            public void onEdit() {
            }

            @Override
            public void onLeave() {
            }

            @Override
            public void onDelete() {
            }
        };

        void onEdit();

        void onLeave();

        void onDelete();
    }

    @Inject
    public GroupDetailsMenuController(AppCompatActivity activity) {
        this.activity = activity;
    }


    public final void clearListener() {
        this.listener = MenuActionListener.NO_OP;
    }

    public final void setListener(MenuActionListener listener) {
        this.listener = listener == null ? MenuActionListener.NO_OP : listener;
    }

    /**
     * This is invoked to know if menu must be shown.
     */
    public final boolean shouldShowMenu() {
        return true;
    }

    /**
     * Shows or hides the leave and edit items depending on the group state.
     */
    public final void updateMenuItems(Menu menu) {
        // The menu must already contain these ids, because findItem returns null otherwise. The
        // delete item is not touched here, so it is shown in every state.
        menu.findItem(R.id.menu_option_grpdetails_leave).setVisible(groupState != GroupState.INACTIVE);
        menu.findItem(R.id.menu_option_grpdetails_edit).setVisible(groupState != GroupState.INACTIVE);
    }

    /**
     * Inflates menu from XML
     */
    public final void inflateMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.groups_details_menu, menu);
    }

    public final void setGroupState(GroupState state) {
        groupState = state;
        // The new visibility applies only once the framework rebuilds the menu and the host
        // forwards to updateMenuItems.
        activity.supportInvalidateOptionsMenu();
    }

    /**
     * This is invoked to handle actions on the menu
     * @param item the clicked item
     */
    public final boolean onMenuItemSelected(MenuItem item) {
        // Returning true for the three known items stops further handling; returning false lets
        // the activity handle any other item.
        switch (item.getItemId()) {
            case R.id.menu_option_grpdetails_edit:
                listener.onEdit();
                return true;
            case R.id.menu_option_grpdetails_leave:
                listener.onLeave();
                return true;
            case R.id.menu_option_grpdetails_delete:
                listener.onDelete();
                return true;
            default:
                return false;
        }
    }
}
