/*
 * Facade that the timeline screen drives for its toolbar. View binding, callbacks and switcher
 * listening go to ToolbarPresenter, while action-mode work goes to ActionModeController.
 * attachView must come before setCallbacks, because setCallbacks configures the bound toolbar.
 */
package es.zalnetor.gconnect.conversation.timeline.presentation.toolbar;

import android.view.View;

import javax.inject.Inject;

public final class TimelineToolbarController {

    private final ActionModeController actionModeController;
    private final ToolbarPresenter toolbarPresenter;

    @Inject
    public TimelineToolbarController(ActionModeController actionModeController,
            ToolbarPresenter toolbarPresenter) {
        this.actionModeController = actionModeController;
        this.toolbarPresenter = toolbarPresenter;
    }

    public final void attachView(View view) {
        toolbarPresenter.attachView(view);
    }

    public final void detachView() {
        toolbarPresenter.detachView();
        // Resets the action mode's listener to NO_OP, so a delete after detaching reaches no stale
        // callbacks.
        actionModeController.clearSelectionListener();
    }

    public final void setCallbacks(ToolbarCallbacks callbacks) {
        // ToolbarCallbacks is both a SelectionListener and TimelineActions, so one object serves
        // the action mode and the toolbar menu.
        actionModeController.setSelectionListener(callbacks);
        toolbarPresenter.updateState(callbacks);
    }

    public final void invalidateActionMode() {
        actionModeController.invalidateActionMode();
    }

    public final void finishActionMode() {
        actionModeController.finishActionMode();
    }

    public final void startActionMode(com.bignerdranch.android.multiselector.MultiSelector selectionManager) {
        actionModeController.startActionMode(selectionManager);
    }

    /**
     * Subscribes to the switcher and pushes the current status. stopListening unsubscribes.
     */
    public final void startListening() {
        toolbarPresenter.startListening();
    }

    public final void stopListening() {
        toolbarPresenter.stopListening();
    }

}
