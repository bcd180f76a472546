/*
 * Wires the reject screen to a root view. attachView binds the input field and reject decorators,
 * attaches the input presenter to its view, then hands the number, the reject view and the input
 * presenter to RejectPresenter. detachView unbinds both decorators and then removes the
 * presenter's input listener.
 */
package es.zalnetor.gconnect.rtc.calls.rejects.presentation;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import es.zalnetor.gconnect.conversation.composer.legacy.ui.inputfield.InputFieldDecorator;
import es.zalnetor.gconnect.conversation.composer.legacy.ui.inputfield.InputFieldPresenter;
import es.zalnetor.gconnect.rtc.calls.rejects.logic.RejectPresenter;

import javax.inject.Inject;

public final class RejectScreenController {
    private final RejectPresenter rejectPresenter;
    private final RejectMessageDecorator rejectDecorator;
    private final InputFieldDecorator inputFieldDecorator;
    private final InputFieldPresenter inputFieldPresenter;
    private final RejectNumberFetcher fetcher;

    public final void attachView(final View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        inputFieldDecorator.bindViews(view);
        // Both decorators must be bound before the presenter attaches, because attach calls
        // hideProgress, which throws if the progress view is not bound yet.
        rejectDecorator.bindViews(view);
        inputFieldPresenter.attachView(inputFieldDecorator);
        // Runs after inputFieldPresenter.attachView, so the presenter configures an input that
        // already has its view.
        rejectPresenter.attach(fetcher.getNumber(), rejectDecorator, inputFieldPresenter);
    }

    public final void detachView() {
        inputFieldDecorator.unbindViews();
        rejectDecorator.unbindViews();
        // The presenter keeps its view and number after detach; only the input listener is
        // removed.
        rejectPresenter.detach();
    }

    @Inject
    public RejectScreenController(final RejectPresenter rejectPresenter, final RejectMessageDecorator rejectDecorator, final InputFieldDecorator inputFieldDecorator, final InputFieldPresenter inputFieldPresenter, final RejectNumberFetcher fetcher) {
        super();
        Intrinsics.checkNotNullParameter(rejectPresenter, "rejectPresenter");
        Intrinsics.checkNotNullParameter(rejectDecorator, "rejectDecorator");
        Intrinsics.checkNotNullParameter(inputFieldDecorator, "inputFieldDecorator");
        Intrinsics.checkNotNullParameter(inputFieldPresenter, "inputFieldPresenter");
        Intrinsics.checkNotNullParameter(fetcher, "fetcher");
        this.rejectPresenter = rejectPresenter;
        this.rejectDecorator = rejectDecorator;
        this.inputFieldDecorator = inputFieldDecorator;
        this.inputFieldPresenter = inputFieldPresenter;
        this.fetcher = fetcher;
    }
}
