/*
 * Pairs the toolbar decorator with the switcher controller. View binding goes to the decorator,
 * listening goes to the controller, and updateState links the two so switcher statuses reach the
 * decorator.
 */
package es.zalnetor.gconnect.conversation.timeline.presentation.toolbar;

import android.view.View;

import javax.inject.Inject;

public final class ToolbarPresenter {

    private final SwitcherStateController presenter;
    private final TimelineMenuActionDecorator decorator;

    @Inject
    public ToolbarPresenter(TimelineMenuActionDecorator decorator, SwitcherStateController presenter) {
        this.decorator = decorator;
        this.presenter = presenter;
    }

    public final void attachView(View view) {
        decorator.bindViews(view);
    }

    public final void detachView() {
        decorator.unbindViews();
    }

    public final void updateState(TimelineActions callbacks) {
        // Configure the decorator first, so its switcher display exists before the controller can
        // deliver statuses to it.
        decorator.setCallbacks(callbacks);
        presenter.setStateListener(decorator);
    }

    public final void startListening() {
        presenter.startListening();
    }

    public final void stopListening() {
        presenter.stopListening();
    }
}
