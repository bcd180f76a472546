/*
 * Lifecycle entry point for a group conversation screen. attach binds the input-field and
 * conversation decorators to the root view, then binds the coordinator with the group id and
 * message read from the arguments Bundle. resume and pause start and stop group loading, and
 * detach unbinds the decorators and the coordinator. onNewIntent reads the same extras from a new
 * Intent and updates the group id and draft without rebinding any views.
 */
package es.zalnetor.gconnect.conversation.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import es.zalnetor.gconnect.conversation.composer.legacy.ui.inputfield.InputFieldDecorator;
import es.zalnetor.gconnect.conversation.composer.legacy.ui.inputfield.InputFieldPresenter;
import es.zalnetor.gconnect.conversation.groups.ui.GroupConversationDecorator;

import javax.inject.Inject;

public final class GroupConversationPresenter {
    private final GroupConversationDecorator conversationDecorator;
    private final GroupConversationCoordinator coordinator;
    private final InputFieldDecorator inputFieldDecorator;
    private final InputFieldPresenter inputFieldPresenter;

    @Inject
    public GroupConversationPresenter(GroupConversationDecorator groupConversationDecorator,
            GroupConversationCoordinator groupConversationCoordinator, InputFieldDecorator inputFieldDecorator,
            InputFieldPresenter inputFieldPresenter) {
        this.conversationDecorator = groupConversationDecorator;
        this.coordinator = groupConversationCoordinator;
        this.inputFieldDecorator = inputFieldDecorator;
        this.inputFieldPresenter = inputFieldPresenter;
    }

    public final void attach(View view, Bundle bundle) {
        GroupConversationArgs from = GroupConversationArgs.from(bundle);
        this.inputFieldDecorator.bindViews(view);
        // Both decorators are bound to their views before coordinator.bind, so the coordinator
        // receives decorators that already hold their views.
        this.inputFieldPresenter.attachView(this.inputFieldDecorator);
        this.conversationDecorator.bindViews(view);
        this.coordinator.bind(this.conversationDecorator, this.inputFieldPresenter, from.getGroupId(), from.getMessage());
    }

    public final void resume() {
        this.coordinator.loadGroup();
    }

    public final void pause() {
        this.coordinator.stop();
    }

    public final void detach() {
        // The decorators release their views first; coordinator.unbind then resets its view and
        // detaches from the model.
        this.inputFieldDecorator.unbindViews();
        this.conversationDecorator.unbindViews();
        this.coordinator.unbind();
    }

    public final void onNewIntent(Intent intent) {
        GroupConversationArgs from = GroupConversationArgs.from(intent.getExtras());
        this.coordinator.setGroupIdAndDraft(from.getGroupId(), from.getMessage());
    }
}
