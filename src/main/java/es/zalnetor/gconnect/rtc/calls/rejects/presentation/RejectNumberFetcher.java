/*
 * Reads the rejected caller's number from an extra on the hosting activity's intent. A missing
 * extra becomes an empty string, so RejectPresenter.attach never receives null, which it would
 * reject.
 */
package es.zalnetor.gconnect.rtc.calls.rejects.presentation;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

import javax.inject.Inject;

public final class RejectNumberFetcher {
    private final Activity activity;

    public final String getNumber() {
        String number = this.activity.getIntent().getStringExtra("extra_reject_message_number");
        return number != null ? number : "";
    }

    @Inject
    public RejectNumberFetcher(final Activity activity) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }
}
