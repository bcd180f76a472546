package es.zalnetor.gconnect.calls.failure.dialog;

import android.content.Context;

import es.zalnetor.gconnect.R;

import javax.inject.Inject;

/**
 * Replaces NotAvailableDialog when CDC is not allowed, whatever the enabled flag. It keeps the
 * same title.
 */
public class CdcNotAllowedDialog extends AbstractErrorDialog {
    @Inject
    public CdcNotAllowedDialog(Context context) {
        super(context);
    }

    @Override
    protected final int getTitleRes() {
        return R.string.error_calls_not_available_title;
    }

    @Override
    protected final int getMessageRes() {
        return R.string.error_calls_not_available_cdc_not_allowed_message;
    }
}
