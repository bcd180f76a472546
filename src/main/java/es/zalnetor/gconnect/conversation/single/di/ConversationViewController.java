/*
 * Wires the conversation screen's views to their presenters and forwards host lifecycle calls to
 * ConversationPresenter. bind must come first: it binds the input field, conversation view and
 * contact header to the root view, and only then initializes the presenter with them and the
 * intent's number and flags. updateContent applies a new intent's number, and release unbinds
 * every view before releasing the presenter.
 */
package es.zalnetor.gconnect.conversation.single.di;

import android.view.View;

import es.zalnetor.gconnect.conversation.composer.legacy.ui.inputfield.InputFieldDecorator;
import es.zalnetor.gconnect.conversation.composer.legacy.ui.inputfield.InputFieldPresenter;
import es.zalnetor.gconnect.conversation.single.ui.ConversationDecorator;
import es.zalnetor.gconnect.conversation.single.view.ContactCardListener;
import es.zalnetor.gconnect.conversation.single.view.IntentParams;

import javax.inject.Inject;

public final class ConversationViewController {

    /**
     * Components to bind to the lifecycle of different controllers in the conversation
     */
    private final ConversationPresenter presenter;
    private final ConversationDecorator decorator;
    private final ContactCardListener contactHeader;
    private final InputFieldPresenter inputField;
    private final InputFieldDecorator inputFieldDecorator;

    @Inject
    public ConversationViewController(InputFieldDecorator inputFieldDecorator,
                                      InputFieldPresenter inputField,
                                      ConversationPresenter presenter,
                                      ConversationDecorator decorator,
                                      ContactCardListener contactHeader) {
        this.inputFieldDecorator = inputFieldDecorator;
        this.inputField = inputField;
        this.presenter = presenter;
        this.decorator = decorator;
        this.contactHeader = contactHeader;
    }

    public void bind(View root, IntentParams params) {
        inputFieldDecorator.bindViews(root);
        inputField.attachView(inputFieldDecorator);
        // The keyboard flag from the intent is passed here, and again as the send-enabled state in
        // updateContent.
        decorator.attachView(root, params.shouldShowKeyboard());
        contactHeader.bindViews(root);
        presenter.init(decorator, contactHeader, inputField, params.getPhoneNumber(), params.isFromUserInput());
    }

    public void updateContent(IntentParams params) {
        decorator.setSendEnabled(params.shouldShowKeyboard());
        // The presenter treats an unchanged number as a no-op, so repeating the same intent
        // triggers no reload.
        presenter.setNumber(params.getPhoneNumber(), params.isFromUserInput());
    }

    public void release() {
        inputFieldDecorator.unbindViews();
        contactHeader.unbindViews();
        decorator.unbindViews();
        // The presenter is released last, after all views are unbound.
        presenter.release();
    }

    public void start(IntentParams params) {
        presenter.onStart(params.getMessage());
    }

    public void stop() {
        presenter.onStop();
    }

    public void resume() {
        presenter.onResume();
    }

    public void pause() {
        presenter.onPause();
    }
}
