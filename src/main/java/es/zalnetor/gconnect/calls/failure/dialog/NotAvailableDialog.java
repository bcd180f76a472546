package es.zalnetor.gconnect.calls.failure.dialog;

import android.content.Context;

import es.zalnetor.gconnect.R;

import javax.inject.Inject;

/**
 * Mapped from CALL_NOT_ALLOWED_ON_CURRENT_CONNECTION. It survives redirection only when CDC is
 * both allowed and enabled.
 */
public class NotAvailableDialog extends AbstractErrorDialog {

    @Inject
    public NotAvailableDialog(Context context) {
        super(context);
    }

    @Override
    protected final int getTitleRes() {
        return R.string.error_calls_not_available_title;
    }

    @Override
    protected final int getMessageRes() {
        return R.string.error_calls_not_available_message;
    }
}
