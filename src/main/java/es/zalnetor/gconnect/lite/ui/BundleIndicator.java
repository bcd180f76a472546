/*
 * Contract for views that render the remaining bundle time: bindViews attaches to a view and
 * showBundleInfo fills it.
 */
package es.zalnetor.gconnect.lite.ui;

import android.view.View;

import es.zalnetor.gconnect.lite.TimeBudget;

public interface BundleIndicator {
    /**
     * EMPTY ignores both calls and draws nothing.
     */
    public static final BundleIndicator EMPTY = new BundleIndicator() {
        @Override
        public final void bindViews(View view) {
        }

        @Override
        public final void showBundleInfo(TimeBudget timeBudget) {
        }
    };

    void bindViews(View view);

    void showBundleInfo(TimeBudget timeBudget);
}
