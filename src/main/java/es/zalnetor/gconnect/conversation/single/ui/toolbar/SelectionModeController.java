package es.zalnetor.gconnect.conversation.single.ui.toolbar;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.bignerdranch.android.multiselector.ModalMultiSelectorCallback;
import com.bignerdranch.android.multiselector.MultiSelector;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.media.VoiceMailPlayer;

import javax.inject.Inject;

/**
 * Controller to deal with the different states available when selecting items from conversations.
 */
public final class SelectionModeController {

    final AppCompatActivity activity;
    final VoiceMailPlayer mediaSelection;
    private ActionMode actionMode;
    /**
     * Defaults to true; read on each menu refresh to show or hide copy and forward.
     */
    boolean actionsEnabled = true;
    /**
     * Null until setListener or resetListener; the callback calls it without a check, so one of
     * them must run before start.
     */
    SelectionListener listener;

    @Inject
    public SelectionModeController(AppCompatActivity activity,
            VoiceMailPlayer mediaSelection) {
        this.activity = activity;
        this.mediaSelection = mediaSelection;
    }

    /**
     * End the selection mode state.
     */
    public final void finish() {
        finishActionMode();
    }

    /**
     * Sets the listener to call actions on media items selected.
     *
     * @param listener Actions to delegate.
     */
    public final void setListener(SelectionListener listener) {
        // Null is stored as NO_OP.
        this.listener = listener == null ? SelectionListener.NO_OP : listener;
    }

    /**
     * Starts the selection mode allowing transition between this state until its ends.
     *
     * @param manager Manager to ready the mode across the state.
     * @param enable  If its action are enabled or not.
     */
    public final void start(MultiSelector manager, boolean enable) {
        // Set before the mode starts so the callback reads the new value.
        actionsEnabled = enable;
        actionMode = activity.startSupportActionMode(new ActionModeCallback(manager));
    }

    /**
     * En/Disables the actions available on the selected state.
     *
     * @param enabled Actions availability.
     */
    public final void setActionsEnabled(boolean enabled) {
        actionsEnabled = enabled;
        // With no active mode only the flag changes, and the next start overwrites it.
        if (actionMode != null) {
            actionMode.invalidate();
        }
    }

    /**
     * Resets the listener for no operation state.
     */
    public final void resetListener() {
        listener = SelectionListener.NO_OP;
    }

    /**
     * If the mode is active or not.
     *
     * @return state of the mode.
     */
    public final boolean isActive() {
        return actionMode != null;
    }

    /**
     * Works with no active mode; the reference is always cleared so isActive returns false.
     */
    final void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
        actionMode = null;
    }

    private final class ActionModeCallback extends ModalMultiSelectorCallback {

        public ActionModeCallback(final MultiSelector manager) {
            super(manager);
            setClearOnPrepare(false);
        }

        @Override
        public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
            super.onPrepareActionMode(mode, menu);
            // The count picks the plural form and is also the format argument, so 3 selected
            // entries show the plural text with 3.
            int size = getMultiSelector().getSelectedPositions().size();
            mode.setTitle(activity.getResources().getQuantityString(R.plurals.common_entries_selected,
                    size, size));
            // Copy and forward follow actionsEnabled; delete is always left visible.
            menu.findItem(R.id.action_copy).setVisible(actionsEnabled);
            menu.findItem(R.id.action_forward).setVisible(actionsEnabled);
            return true;
        }

        @Override
        public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
            super.onCreateActionMode(mode, menu);
            MenuInflater inflater = activity.getMenuInflater();
            inflater.inflate(R.menu.conversation_action_mode_menu, menu);
            // Starting selection stops voicemail playback and requests the wake lock; ending the
            // mode releases it.
            listener.onSelectionStarted();
            mediaSelection.setWakeLockRequested(true);
            mediaSelection.stop();
            return true;
        }

        @Override
        public void onDestroyActionMode(final ActionMode mode) {
            super.onDestroyActionMode(mode);
            // Clears actionMode first so isActive is already false when the listener runs.
            finishActionMode();
            getMultiSelector().clearSelections();
            listener.onSelectionEnded();
            mediaSelection.setWakeLockRequested(false);
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_forward:
                    listener.onForwardSelected(getMultiSelector().getSelectedPositions());
                    break;
                case R.id.action_copy:
                    listener.onCopySelected(getMultiSelector().getSelectedPositions());
                    break;
                case R.id.action_delete:
                    listener.onDeleteSelected(getMultiSelector().getSelectedPositions());
                    break;
                default:
                    break;
            }

            // Any item, including unknown ids, ends the mode after the listener has run.
            mode.finish();
            return true;
        }
    }
}
