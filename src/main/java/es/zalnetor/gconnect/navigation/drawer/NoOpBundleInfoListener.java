/*
 * A stateless, do-nothing BundleInfoListener kept as one shared instance, which serves as
 * BundleInfoListener.NO_OP so holders can drop updates without null checks.
 */
package es.zalnetor.gconnect.navigation.drawer;

import es.zalnetor.gconnect.lite.TimeBudget;

final class NoOpBundleInfoListener implements BundleRefresher.BundleInfoListener {
    private static final NoOpBundleInfoListener INSTANCE = new NoOpBundleInfoListener();

    private NoOpBundleInfoListener() {
    }

    public static BundleRefresher.BundleInfoListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onBundleInfo(TimeBudget bundleInfo) {

    }
}
