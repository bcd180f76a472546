/*
 * The single entry point an activity uses to drive the navigation drawer, tying a DrawerPresenter
 * view to a NavigationPresenter. The expected order is start, then open, then refresh as needed.
 * stop tears down both the view binding and the listeners.
 */
package es.zalnetor.gconnect.navigation.drawer;

import android.support.v7.app.AppCompatActivity;


import javax.inject.Inject;

public final class NavigationFacade {
    private final AppCompatActivity activity;
    private final DrawerPresenter navigator;
    private final NavigationPresenter controller;

    @Inject
    public NavigationFacade(AppCompatActivity context, DrawerPresenter navigator, NavigationPresenter controller) {
        this.activity = context;
        this.navigator = navigator;
        this.controller = controller;
    }

    public final void start() {
        controller.registerListeners();
    }

    public final void open() {
        // The drawer is attached to the activity before the presenter starts using it as its view.
        navigator.attach(activity);
        controller.attachView(navigator);
    }

    public final void refresh() {
        controller.refreshView();
    }

    public final void stop() {
        // Teardown undoes open first, then start.
        navigator.resetItemSelector();
        controller.detachView();
        controller.unregisterListeners();
    }

    public final boolean closeDrawerIfOpen() {
        return controller.closeDrawerIfOpen();
    }
}
