/*
 * Passes the call screen's lifecycle events on to the screen presenter, its decorator, the status
 * presenter and the status decorator. onCreate starts the presenter. bindViews binds both
 * decorators to the root view and hands them to their presenters; onDestroyView unbinds the
 * decorators, and onDestroy releases the presenters. The flags and source are forwarded without
 * being changed.
 */
package es.zalnetor.gconnect.calls.incall;

import android.app.Activity;
import android.view.View;

import es.zalnetor.gconnect.calls.incall.ui.InCallDecorator;
import es.zalnetor.gconnect.calls.incall.ui.InCallStatusDecorator;
import es.zalnetor.gconnect.calls.incall.ui.InCallStatusPresenter;

import javax.inject.Inject;

/**
 *associate the view and the presenter
 */
public final class InCallViewBinder {

    private final InCallDecorator decorator;
    private final InCallScreenPresenter presenter;
    private final InCallStatusPresenter statusPresenter;
    private final InCallStatusDecorator statusDecorator;


    @Inject
    public InCallViewBinder(InCallDecorator decorator,
                            InCallScreenPresenter presenter,
                            InCallStatusPresenter statusPresenter,
                            InCallStatusDecorator statusDecorator) {
        this.decorator = decorator;
        this.presenter = presenter;
        this.statusPresenter = statusPresenter;
        this.statusDecorator = statusDecorator;
    }

    /**
     * The from-user-input flag is forwarded to the presenter unchanged.
     */
    public void onCreate(Activity activity, String number, boolean fromUserInput) {
        presenter.onStart(activity, number, fromUserInput);
    }

    /**
     * Each decorator binds to the root view before it is given to its presenter, so the presenters
     * receive views that are already bound.
     */
    public void bindViews(View root, boolean startCall, String source) {
        decorator.bindViews(root);
        presenter.attachView(decorator, startCall, source);
        statusDecorator.bindViews(root);
        statusPresenter.setStatusView(statusDecorator);
    }

    /**
     * Forwards to the presenter's onResume.
     */
    public void onResume() {
        // The decorator resumes before the presenter.
        decorator.onResumed();
        presenter.onResume();
    }

    public void onDestroyView() {
        // Only the decorators are unbound here; the presenters are released later in onDestroy.
        decorator.unbindViews();
        statusDecorator.unbindViews();
    }

    /**
     * Calls decorator.onPaused and presenter.onPause, in that order.
     */
    public void onPause() {
        decorator.onPaused();
        presenter.onPause();
    }

    public void onDestroy() {
        // The status presenter's listeners are removed after the screen presenter is destroyed.
        presenter.onDestroy();
        statusPresenter.unregisterListeners();
    }
}
