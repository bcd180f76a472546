/*
 * Runs the contextual action bar for multi-selection in the timeline list. startActionMode opens a
 * support ActionMode whose callback is tied to the given MultiSelector. invalidateActionMode
 * re-runs the prepare step, which refreshes the selected-count title. Choosing the delete item
 * hands the selected positions to the current SelectionListener and then closes the mode. Closing
 * the mode clears the selections. finishActionMode and the callback both go through the same
 * actionMode field, which is null whenever no mode is known to be open.
 */
package es.zalnetor.gconnect.conversation.timeline.presentation.toolbar;

import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import es.zalnetor.gconnect.R;

import java.util.List;

import javax.inject.Inject;

public final class ActionModeController {

    final AppCompatActivity activity;
    /**
     * Holds the open mode, or null when none has been started or after finishActionMode.
     */
    private android.support.v7.view.ActionMode actionMode;
    /**
     * The setters below replace a null argument with SelectionListener.NO_OP.
     */
    SelectionListener selectionListener;

    @Inject
    public ActionModeController(AppCompatActivity activity) {
        this.activity = activity;
    }

    public final void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
        // The field is reset even when it was already null, so repeated calls are harmless.
        actionMode = null;
    }

    public final void setSelectionListener(SelectionListener listener) {
        selectionListener = listener == null ? SelectionListener.NO_OP : listener;
    }

    public final void startActionMode(com.bignerdranch.android.multiselector.MultiSelector selectionManager) {
        actionMode = activity.startSupportActionMode(new ActionModeCallback(selectionManager));
    }

    public final void invalidateActionMode() {
        if (actionMode != null) {
            actionMode.invalidate();
        }
    }

    public final void clearSelectionListener() {
        selectionListener = SelectionListener.NO_OP;
    }

    private final class ActionModeCallback extends com.bignerdranch.android.multiselector.ModalMultiSelectorCallback {

        public ActionModeCallback(com.bignerdranch.android.multiselector.MultiSelector selectionManager) {
            super(selectionManager);
            // The library callback would otherwise clear the selection on every prepare, so
            // invalidating to refresh the title would drop what the user picked.
            setClearOnPrepare(false);
        }

        @Override
        public final boolean onPrepareActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
            super.onPrepareActionMode(mode, menu);

            List<Integer> selectedPositions = getMultiSelector().getSelectedPositions();

            int selectedItems = selectedPositions.size();
            // The count serves as both the plural quantity and the format argument, so 3 selected
            // rows pick the plural form and show 3.
            mode.setTitle(activity.getResources().getQuantityString(R.plurals.common_entries_selected,
                    selectedItems, selectedItems));
            return true;
        }

        @Override
        public final boolean onCreateActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
            super.onCreateActionMode(mode, menu);
            activity.getMenuInflater().inflate(R.menu.timeline_action_mode_menu, menu);
            return true;
        }

        @Override
        public final void onDestroyActionMode(android.support.v7.view.ActionMode mode) {
            super.onDestroyActionMode(mode);
            getMultiSelector().clearSelections();
        }

        @Override
        public final boolean onActionItemClicked(android.support.v7.view.ActionMode mode, MenuItem item) {
            if (R.id.action_delete == item.getItemId()) {
                // Positions are read before mode.finish(), because finishing runs
                // onDestroyActionMode, which clears the selector.
                selectionListener.onSelectionChanged(getMultiSelector().getSelectedPositions());
            }
            // Any item, not only delete, closes the mode.
            mode.finish();
            return true;
        }
    }
}
