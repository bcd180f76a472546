package es.zalnetor.gconnect.navigation.drawer.items;

import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.navigation.builders.TimelineNavigationBuilder;

public final class OpenTimelineAction implements ItemAction {
  private final NavigationManager navigator;

  public OpenTimelineAction(NavigationManager navigator) {
    this.navigator = navigator;
  }

  /**
   * Builds a fresh timeline navigation on every run and executes it immediately.
   */
  @Override public final void run() {
    navigator.navigate(new TimelineNavigationBuilder().build()).execute();
  }
}
