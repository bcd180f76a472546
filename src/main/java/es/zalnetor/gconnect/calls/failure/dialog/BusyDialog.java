package es.zalnetor.gconnect.calls.failure.dialog;

import android.content.Context;

import es.zalnetor.gconnect.R;

import javax.inject.Inject;

/**
 * Shown for CallEndReason.BUSY, with a single OK button.
 */
public class BusyDialog extends AbstractErrorDialog {

    @Inject
    public BusyDialog(Context context) {
        super(context);
    }

    @Override
    protected final int getTitleRes() {
        return R.string.error_calls_busy;
    }

    @Override
    protected final int getMessageRes() {
        return R.string.error_calls_busy_message;
    }
}
