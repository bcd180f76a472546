package es.zalnetor.gconnect.navigation.drawer;

import es.zalnetor.gconnect.lite.TimeBudget;

/**
 * When run, hands the stored TimeBudget to the owner's view through onTimeBudget. It holds no other
 * state.
 */
final class SelectItemRunnable implements Runnable {
  private final NavigationPresenter owner;
  private final TimeBudget item;

  private SelectItemRunnable(NavigationPresenter owner, TimeBudget item) {
    this.owner = owner;
    this.item = item;
  }

  public static Runnable create(NavigationPresenter owner, TimeBudget item) {
    return new SelectItemRunnable(owner, item);
  }

  @Override public final void run() {
    owner.view.onTimeBudget(item);
  }
}
