package es.zalnetor.tu.client;

import java.util.List;

final class ListTask {
  private ListTask() {}

  /**
   * Captures the list so CoreBridge.applyPreferredHotspots runs later.
   */
  public static Runnable create(final List lines) {
    return new Runnable() {
      @Override public void run() {
        CoreBridge.applyPreferredHotspots(lines);
      }
    };
  }
}
