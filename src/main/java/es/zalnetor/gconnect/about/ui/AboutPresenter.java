package es.zalnetor.gconnect.about.ui;

import android.view.View;

import es.zalnetor.gconnect.about.controller.AboutController;

import javax.inject.Inject;

/**
 * The type About presenter.
 */
public final class AboutPresenter {
    /**
     * The Decorator.
     */
    private final AboutDecorator decorator;
    /**
     * The Controller.
     */
    private final AboutController controller;

    /**
     * Instantiates a new About presenter.
     *
     * @param controller the controller
     * @param decorator  the decorator
     */
    @Inject
    public AboutPresenter(AboutController controller, AboutDecorator decorator) {

        super();
        this.controller = controller;
        this.decorator = decorator;
    }

    /**
     * Bind.
     *
     * @param root the root
     */
    public final void bind(View root) {
        // The decorator gets the root first because controller.attach calls setListener.
        // setListener uses the toolbar and version fields.
        this.decorator.bindViews(root);
        this.controller.attach(this.decorator);
    }

    /**
     * Release.
     */
    public final void release() {
        // The decorator is dismissed before the controller detaches, reversing the order used in
        // bind.
        this.decorator.unbindViews();
        this.controller.detach();
    }

    /**
     * Start.
     */
    public final void start() {
    }
}
