/*
 * Joins the activity to the presenter and decorator. isSuspended reads the suspended boolean
 * extra, which defaults to false when absent, and lets the presenter act on it. attachView binds
 * the views and then has the presenter fill them.
 */
package es.zalnetor.gconnect.ani.warning;

import android.content.Intent;
import android.view.View;

import javax.inject.Inject;

public final class SmsWarningController {
    private final SmsWarningPresenter presenter;
    /**
     * Package-private so SmsWarningActivity can unbind the views in onDestroy.
     */
    final SmsWarningDecorator decorator;

    @Inject
    public SmsWarningController(SmsWarningPresenter presenter, SmsWarningDecorator decorator) {
        this.presenter = presenter;
        this.decorator = decorator;
    }

    public void attachView(View view) {
        // Binding must come first, because present calls show, which writes into the bound views.
        decorator.bindViews(view);
        presenter.present(this.decorator);
    }

    public boolean isSuspended(Intent intent) {
        boolean suspended = intent.getBooleanExtra("es.zalnetor.gconnect.ani.ui.SUSPENDED_EXTRA", false);
        return presenter.handleSuspended(suspended);
    }
}
