package es.zalnetor.gconnect.navigation.drawer;

import es.zalnetor.gconnect.lite.TimeBudget;

/**
 * When run, hands the stored TimeBudget to the owner's view through onTimeBudget. It holds no other
 * state.
 */
final class BundleInfoRunnable implements Runnable {
  private final NavigationPresenter owner;
  private final TimeBudget bundleInfo;

  private BundleInfoRunnable(NavigationPresenter owner, TimeBudget bundleInfo) {
    this.owner = owner;
    this.bundleInfo = bundleInfo;
  }

  public static Runnable create(NavigationPresenter owner, TimeBudget bundleInfo) {
    return new BundleInfoRunnable(owner, bundleInfo);
  }

  @Override public final void run() {
    owner.view.onTimeBudget(bundleInfo);
  }
}
