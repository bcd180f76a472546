/*
 * Renders the remaining bundle time on the in-call screen as text and a background colour. The
 * text reads expired when no days remain and empty when no seconds remain; otherwise it shows
 * minutes and seconds as m:ss. The background uses the accent colour unless minutes or days reach
 * their warning limits.
 */
package es.zalnetor.gconnect.lite.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.binding.ButterKnifeHolder;
import es.zalnetor.gconnect.lite.TimeBudget;
import es.zalnetor.gconnect.platform.ui.views.ConnectTextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class InCallBundleIndicatorDecorator extends ButterKnifeHolder implements BundleIndicator {
    @BindView(R.id.bundle_information)
    ConnectTextView bundleInfoView;
    protected final Context context;

    @Inject
    public InCallBundleIndicatorDecorator(Context context) {
        this.context = context;
    }

    @Override
    public void showBundleInfo(TimeBudget timeBudget) {
        boolean isSafe;
        this.bundleInfoView.setVisibility(View.VISIBLE);
        long minutes = timeBudget.getMinutes();
        // The seconds part is the total seconds minus the whole minutes. With getSeconds 125 and
        // getMinutes 2, that is 125 - 120 = 5, printed as 2:05.
        this.bundleInfoView.setText(timeBudget.getDaysRemaining() == 0 ? this.context.getResources().getString(R.string.bundle_expired) : timeBudget.getSeconds() == 0 ? this.context.getResources().getString(R.string.bundle_empty) : this.context.getResources().getString(R.string.bundle_information, new Object[]{String.format(Locale.getDefault(), "%d:%02d", new Object[]{Long.valueOf(minutes), Long.valueOf(timeBudget.getSeconds() - TimeUnit.MINUTES.toSeconds(minutes))})}));
        // One below the resource value, so the minutes test is strict: with a threshold of 5, 4
        // minutes warns and 5 does not. The days test stays inclusive.
        int minutesLimit = this.context.getResources().getInteger(R.integer.bundle_minutes_warning_threshold) - 1;
        int daysLimit = this.context.getResources().getInteger(R.integer.bundle_validity_days_warning_threshold);
        if (timeBudget.getMinutes() <= minutesLimit || timeBudget.getDaysRemaining() <= daysLimit) {
            isSafe = false;
        } else {
            isSafe = true;
        }
        // A colour is set on every call, so a previous warning background is replaced by the
        // accent colour.
        this.bundleInfoView.setBackgroundColor(ContextCompat.getColor(this.context, isSafe ? R.color.ob_accent : R.color.bundle_minutes_warning));
    }
}
