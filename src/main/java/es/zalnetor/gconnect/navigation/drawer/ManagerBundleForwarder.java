/*
 * Adapts a ProfileManager to BundleInfoListener by passing each budget update straight to
 * notifyBundleInfo; the private constructor means instances come only from create.
 */
package es.zalnetor.gconnect.navigation.drawer;

import es.zalnetor.gconnect.lite.TimeBudget;

final class ManagerBundleForwarder implements BundleRefresher.BundleInfoListener {
    private final ProfileManager manager;

    private ManagerBundleForwarder(ProfileManager manager) {
        this.manager = manager;
    }

    public static es.zalnetor.gconnect.navigation.drawer.BundleRefresher.BundleInfoListener create(ProfileManager manager) {
        return new ManagerBundleForwarder(manager);
    }

    @Override
    public void onBundleInfo(TimeBudget bundleInfo) {
        manager.notifyBundleInfo(bundleInfo);
    }
}
