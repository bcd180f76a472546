package es.zalnetor.gconnect.calls.failure.dialog;

import android.content.Context;

import es.zalnetor.gconnect.R;

import javax.inject.Inject;

/**
 * Fallback for every end reason the mapper has no entry for. It is never redirected.
 */
public class CallFailedDialog extends AbstractErrorDialog {
    @Inject
    public CallFailedDialog(Context context) {
        super(context);
    }

    @Override
    protected final int getTitleRes() {
        return R.string.error_calls_failed;
    }

    @Override
    protected final int getMessageRes() {
        return R.string.error_calls_failed_message;
    }
}
