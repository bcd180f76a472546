package es.zalnetor.gconnect.calls.failure.dialog;

import android.content.Context;

import es.zalnetor.gconnect.R;

import javax.inject.Inject;

/**
 * Shown for RTP_LOSS under a connectivity title, with a single OK button.
 */
public class RtpLossDialog extends AbstractErrorDialog {
    @Inject
    public RtpLossDialog(Context context) {
        super(context);
    }

    @Override
    protected final int getTitleRes() {
        return R.string.error_calls_connectivity;
    }

    @Override
    protected final int getMessageRes() {
        return R.string.error_calls_no_rtp;
    }
}
