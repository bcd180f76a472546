/*
 * Couples ComposerPresenter with ComposerViewImpl for a host view. bindView must run first: it
 * binds the decorator's views and then attaches the presenter, which installs the delegate.
 * detachView unbinds the decorator, which also drops that delegate. resume and pause only forward
 * to the presenter's hooks, and every argument is checked for null.
 */
package es.zalnetor.gconnect.conversation.composer.view;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import es.zalnetor.gconnect.conversation.composer.presenter.ComposerPresenter;

import javax.inject.Inject;

public final class ComposerController {

    private final ComposerPresenter presenter;
    private final ComposerViewImpl decorator;

    @Inject
    public ComposerController(ComposerPresenter presenter, ComposerViewImpl decorator) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Intrinsics.checkNotNullParameter(decorator, "decorator");

        this.presenter = presenter;
        this.decorator = decorator;
    }

    public final void bindView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");

        decorator.bindViews(view);
        presenter.attachView(decorator);
    }

    public final void detachView() {
        decorator.unbindViews();
    }

    public final void resume() {
        presenter.onResume();
    }

    public final void pause() {
        presenter.onPause();
    }
}
