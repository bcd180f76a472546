/*
 * Callbacks for the selection-mode lifecycle and for actions on selected entry positions. NO_OP
 * lets SelectionModeController call a listener without null checks.
 */
package es.zalnetor.gconnect.conversation.single.ui.toolbar;

import java.util.List;

/**
 * Listener to hook up business logic to selection mode actions.
 */
public interface SelectionListener {
    /**
     * SelectionModeController stores this in place of a null listener and on resetListener.
     */
    SelectionListener NO_OP = new SelectionListener() {
        @Override
        public void onSelectionStarted() {
        }

        @Override
        public void onSelectionEnded() {
        }

        @Override
        public void onForwardSelected(List<Integer> entries) {
        }

        @Override
        public void onCopySelected(List<Integer> entries) {
        }

        @Override
        public void onDeleteSelected(List<Integer> entries) {
        }
    };

    void onSelectionStarted();
    void onSelectionEnded();
    /**
     * Receives the positions selected in the MultiSelector when the matching action item is
     * clicked.
     */
    void onForwardSelected(List<Integer> entries);
    void onCopySelected(List<Integer> entries);
    void onDeleteSelected(List<Integer> entries);
}
