package es.zalnetor.gconnect.calls.failure.dialog;

import android.content.Context;

import es.zalnetor.gconnect.R;

import javax.inject.Inject;

/**
 * Used for PLAN_EXCEEDED when the user profile is lite. Otherwise the prepay variant is used.
 */
public class BundleMinutesExceededDialog extends AbstractErrorDialog {
    @Inject
    public BundleMinutesExceededDialog(Context context) {
        super(context);
    }

    @Override
    protected final int getMessageRes() {
        return R.string.call_bundle_minutes_exceeded;
    }

    @Override
    protected final int getTitleRes() {
        return R.string.call_bundle_minutes_exceeded_title;
    }

}
