package es.zalnetor.gconnect.lite.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.binding.ButterKnifeHolder;
import es.zalnetor.gconnect.lite.TimeBudget;
import es.zalnetor.gconnect.platform.ui.views.ConnectTextView;

import javax.inject.Inject;

public class DrawerBundleIndicatorDecorator extends ButterKnifeHolder implements BundleIndicator {
    @BindView(R.id.bundle_information)
    ConnectTextView bundleInfoView;
    protected final Context context;

    @Inject
    public DrawerBundleIndicatorDecorator(Context context) {
        this.context = context;
    }

    @Override
    public void showBundleInfo(TimeBudget timeBudget) {
        this.bundleInfoView.setVisibility(View.VISIBLE);
        // Text priority: zero days remaining shows expired, then zero seconds shows empty,
        // otherwise minutes and days fill the validity string.
        this.bundleInfoView.setText(timeBudget.getDaysRemaining() == 0 ? this.context.getResources().getString(R.string.bundle_expired) : timeBudget.getSeconds() == 0 ? this.context.getResources().getString(R.string.bundle_empty) : this.context.getResources().getString(R.string.bundle_information_validity, new Object[]{String.valueOf(timeBudget.getMinutes()), String.valueOf(timeBudget.getDaysRemaining())}));
        int minutesLimit = this.context.getResources().getInteger(R.integer.bundle_minutes_warning_threshold);
        int daysLimit = this.context.getResources().getInteger(R.integer.bundle_validity_days_warning_threshold);
        // Inclusive thresholds: with a minutes threshold of 5, exactly 5 minutes already warns.
        // The background is cleared again when neither threshold is reached.
        if (timeBudget.getMinutes() <= minutesLimit || timeBudget.getDaysRemaining() <= daysLimit) {
            this.bundleInfoView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.bundle_minutes_warning));
        } else {
            this.bundleInfoView.setBackgroundResource(0);
        }
    }
}
