/*
 * Presenter for the composer view that installs an inert delegate. attachView keeps the given view
 * and hands it an EmptyDelegate, whose query stream completes without items and whose contact
 * selection only rejects null. The resume and pause hooks do nothing. ComposerController calls
 * attachView only after the view has been bound.
 */
package es.zalnetor.gconnect.conversation.composer.presenter;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

import es.zalnetor.gconnect.conversation.composer.view.ComposerView;
import es.zalnetor.gconnect.model.ContactInfo;

public final class ComposerPresenter {

    private final EmptyDelegate nullView;

    private ComposerView view;

    public ComposerPresenter() {
        this.nullView = new EmptyDelegate();
    }

    public final void attachView(ComposerView ui) {
        Intrinsics.checkNotNullParameter(ui, "ui");

        this.view = ui;

        ui.setDelegate((ComposerView.Delegate) nullView);

    }

    public final void onResume() {
    }

    public final void onPause() {
    }

    public static final class EmptyDelegate implements ComposerView.Delegate {
        EmptyDelegate() {
        }

        @Override
        public final Observable<CharSequence> queries() {
            Observable<CharSequence> d = Observable.empty();
            Intrinsics.checkNotNullExpressionValue(d, "Observable.empty()");

            return d;
        }

        @Override
        public final void onContactSelected(ContactInfo contact) {
            Intrinsics.checkNotNullParameter(contact, "contactInfo");
        }
    }
}
