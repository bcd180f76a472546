/*
 * Runs the contextual action bar used to forward, copy or delete selected conversation rows.
 * startActionMode hands the activity a callback tied to a MultiSelector. The callback inflates the
 * menu, titles the bar with the selection count and shows copy/forward only while forwardable is
 * true. It passes the selected positions to the current ActionModeListener. The listener,
 * forwardable flag and live ActionMode are shared between the outer class and the inner callback,
 * and the callback nulls actionMode when the mode is destroyed.
 */
package es.zalnetor.gconnect.conversation.groups.ui.toolbar;

import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.bignerdranch.android.multiselector.ModalMultiSelectorCallback;
import com.bignerdranch.android.multiselector.MultiSelector;

import es.zalnetor.gconnect.R;

import java.util.List;

import javax.inject.Inject;

public final class ConversationActionMode {
    final AppCompatActivity activity;
    /**
     * Read by onPrepareActionMode each time the menu is prepared, so changing it needs an
     * invalidate to take effect.
     */
    boolean forwardable;
    /**
     * Null when no mode is running; cleared both by finishActionMode and by the callback's
     * onDestroyActionMode.
     */
    android.support.v7.view.ActionMode actionMode;
    /**
     * Never null: setListener, resetListener and finishActionMode all fall back to NO_OP.
     */
    ActionModeListener listener = ActionModeListener.NO_OP;

    @Inject
    public ConversationActionMode(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Safe to call with no mode running. The listener is reset to NO_OP after finish() has been
     * asked to end the mode.
     */
    public final void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
        actionMode = null;
        listener = ActionModeListener.NO_OP;
    }

    public final void setListener(ActionModeListener listener) {
        this.listener = listener != null ? listener : ActionModeListener.NO_OP;
    }

    public final void resetListener() {
        this.listener = ActionModeListener.NO_OP;
    }

    /**
     * forwardable is stored before the mode starts so the first onPrepareActionMode already sees
     * the right value.
     */
    public final void startActionMode(MultiSelector selectionManager, boolean forwardable) {
        this.forwardable = forwardable;
        actionMode = activity.startSupportActionMode(new ActionModeCallback(selectionManager));
    }

    /**
     * invalidate() makes the framework run onPrepareActionMode again, which updates the copy and
     * forward items. With no mode running, only the flag is stored.
     */
    public final void setForwardable(boolean forwardable) {
        this.forwardable = forwardable;
        if (actionMode != null) {
            actionMode.invalidate();
        }
    }

    public interface ActionModeListener {
        void onActionModeStarted();

        void onForward(List<Integer> selection);

        void onCopy(List<Integer> selection);

        void onDelete(List<Integer> selection);

        void onActionModeEnded();

        public ActionModeListener NO_OP = new ActionModeListener() {
            @Override
            public void onActionModeStarted() {

            }

            @Override
            public void onForward(List<Integer> selection) {

            }

            @Override
            public void onCopy(List<Integer> selection) {

            }

            @Override
            public void onDelete(List<Integer> selection) {

            }

            @Override
            public void onActionModeEnded() {


            }
        };
    }

    /**
     * Callback for one action mode session, bound to the MultiSelector passed to startActionMode.
     */
    private final class ActionModeCallback extends ModalMultiSelectorCallback {

        public ActionModeCallback(MultiSelector selectionManager) {
            super(selectionManager);
            // With clearing on prepare turned off, the re-prepare done for setForwardable keeps
            // the current selection instead of wiping it.
            setClearOnPrepare(false);
        }

        @Override
        public final boolean onCreateActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
            super.onCreateActionMode(mode, menu);
            activity.getMenuInflater().inflate(R.menu.conversation_action_mode_menu, menu);
            listener.onActionModeStarted();
            return true;
        }

        @Override
        public final boolean onPrepareActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
            super.onPrepareActionMode(mode, menu);
            int selected = getMultiSelector().getSelectedPositions().size();
            // The count picks the plural form and also fills the text; for example 3 selected rows
            // gives the "entries selected" string for quantity 3.
            mode.setTitle(activity.getResources().getQuantityString(R.plurals.common_entries_selected, selected, selected));
            menu.findItem(R.id.action_copy).setVisible(forwardable);
            menu.findItem(R.id.action_forward).setVisible(forwardable);
            return true;
        }

        @Override
        public final void onDestroyActionMode(android.support.v7.view.ActionMode mode) {
            super.onDestroyActionMode(mode);
            // The mode is gone, so the outer field is dropped. Selections are cleared before the
            // listener hears that the mode ended.
            actionMode = null;
            getMultiSelector().clearSelections();
            listener.onActionModeEnded();
        }

        @Override
        public final boolean onActionItemClicked(android.support.v7.view.ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_forward:
                    // Selected positions are read before mode.finish() below, whose destroy
                    // callback clears the selection.
                    listener.onForward(getMultiSelector().getSelectedPositions());
                    break;

                case R.id.action_copy:
                    listener.onCopy(getMultiSelector().getSelectedPositions());
                    break;

                case R.id.action_delete:
                    listener.onDelete(getMultiSelector().getSelectedPositions());
                    break;

                default:
                    // Unknown items return false and leave the mode open; the three handled items
                    // always close it.
                    return false;
            }
            mode.finish();
            return true;
        }
    }
}
