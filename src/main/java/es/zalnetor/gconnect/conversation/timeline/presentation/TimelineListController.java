/*
 * Maps screen lifecycle steps onto the list decorator and the ConversationTimelineController.
 * bindView binds the views and then attaches the decorator; onStart starts the toolbar before
 * starting and resuming the controller. onStop stops the toolbar and then the controller, and
 * onDestroy unbinds the views before detaching.
 */
package es.zalnetor.gconnect.conversation.timeline.presentation;

import android.view.View;

import es.zalnetor.gconnect.conversation.timeline.presenter.ConversationTimelineController;

import javax.inject.Inject;

public final class TimelineListController {

    private final ConversationTimelineController useCase;
    private final TimelineListDecorator decorator;

    @Inject
    public TimelineListController(TimelineListDecorator decorator,
            ConversationTimelineController useCase) {
        this.decorator = decorator;
        this.useCase = useCase;
    }

    public final void bindView(View view) {
        decorator.bindViews(view);
        useCase.attach(decorator);
    }

    public final void onStart() {
        decorator.showToolbar();
        useCase.onStart();
        useCase.onResumeView();
    }

    public final void onStop() {
        decorator.hideToolbar();
        useCase.onStop();
    }

    public final void onDestroy() {
        decorator.unbindViews();
        useCase.detach();
    }
}
