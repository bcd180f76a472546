package es.zalnetor.gconnect.conversation.composer.presenter;

import c.d.b.u;

import e.g_2;

import es.zalnetor.gconnect.conversation.composer.view.ComposerView;
import es.zalnetor.gconnect.model.ContactInfo;

public final class ComposerPresenter {

    /**
     * One EmptyDelegate is created per presenter, so every view attached to this presenter gets
     * the same delegate instance.
     */
    private final EmptyDelegate nullView;

    private ComposerView view;

    public ComposerPresenter() {
        this.nullView = new EmptyDelegate();
    }

    /**
     * The view is handed EmptyDelegate rather than the presenter, so contact selections from the
     * view change nothing here.
     */
    public final void attachView(ComposerView ui) {
        u.f(ui, "ui");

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
        public final g_2<CharSequence> queries() {
            g_2<CharSequence> d = g_2.d();
            u.b(d, "Observable.empty()");

            return d;
        }

        @Override
        public final void onContactSelected(ContactInfo contact) {
            u.f(contact, "contactInfo");
        }
    }
}
