package es.zalnetor.gconnect.calls.failure.dialog;

import android.content.Context;

import es.zalnetor.gconnect.R;

import javax.inject.Inject;

/**
 * Shown for DECLINE. It shares its title with CallFailedDialog and differs only in the message.
 */
public class DeclinedDialog extends AbstractErrorDialog {
    @Inject
    public DeclinedDialog(Context context) {
        super(context);
    }

    @Override
    protected final int getTitleRes() {
        return R.string.error_calls_failed;
    }

    @Override
    protected final int getMessageRes() {
        return R.string.error_calls_declined_message;
    }
}
