/*
 * Connects the action footer decorator to the ConversationNavigator. bind binds the decorator's
 * views first and only then attaches the decorator as the navigator's view, and destroy unbinds
 * the views. hideIfVisible lets a caller close an open footer and learn whether anything was done.
 */
package es.zalnetor.gconnect.conversation.timeline.presentation;

import android.view.View;

import es.zalnetor.gconnect.conversation.timeline.presenter.ConversationNavigator;

import javax.inject.Inject;

public final class TimelineActionController {
    private final ConversationNavigator useCase;
    private final TimelineActionDecorator actionDecorator;

    @Inject
    public TimelineActionController(TimelineActionDecorator actionDecorator, ConversationNavigator useCase) {
        this.actionDecorator = actionDecorator;
        this.useCase = useCase;
    }

    public final boolean hideIfVisible() {
        // Returns true only when the footer was showing and its hide animation was started;
        // otherwise nothing happens and false is returned.
        if (actionDecorator.isFooterVisible()) {
            actionDecorator.hideFooter();
            return true;
        }
        return false;
    }

    public final void bind(View view) {
        actionDecorator.bindViews(view);
        useCase.attachView(actionDecorator);
    }

    public final void destroy() {
        actionDecorator.unbindViews();
    }
}
