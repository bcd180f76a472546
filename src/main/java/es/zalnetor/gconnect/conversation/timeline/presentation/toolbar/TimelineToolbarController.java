package es.zalnetor.gconnect.conversation.timeline.presentation.toolbar;

import android.view.View;

import javax.inject.Inject;

/**
 * Single entry point over the action mode controller and the toolbar presenter.
 */
public final class TimelineToolbarController {

    private final ActionModeController actionModeController;
    private final ToolbarPresenter toolbarController;

    @Inject
    public TimelineToolbarController(ActionModeController actionModeController,
            ToolbarPresenter toolbarController) {
        this.actionModeController = actionModeController;
        this.toolbarController = toolbarController;
    }

    public final void attachView(View view) {
        toolbarController.attachView(view);
    }

    /**
     * Clears the selection listener, so deletes in action mode reach nobody until setCallbacks
     * runs again.
     */
    public final void start() {
        toolbarController.refresh();
        actionModeController.clearSelectionListener();
    }

    /**
     * The same object feeds action mode and the toolbar. updateState also inflates the menu, so
     * call this once per bound view.
     */
    public final void setCallbacks(ToolbarCallbacks callbacks) {
        actionModeController.setSelectionListener(callbacks);
        toolbarController.updateState(callbacks);
    }

    public final void stop() {
        actionModeController.invalidateActionMode();
    }

    public final void finish() {
        actionModeController.finishActionMode();
    }

    public final void setSelectionListener(com.bignerdranch.android.multiselector.MultiSelector selectionManager) {
        actionModeController.startActionMode(selectionManager);
    }

    /**
     * Subscribes to the switcher and pushes the current status. handleBack unsubscribes.
     */
    public final void refresh() {
        toolbarController.startListening();
    }

    public final void handleBack() {
        toolbarController.stopListening();
    }

}
