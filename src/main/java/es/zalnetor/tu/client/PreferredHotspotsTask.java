/*
 * Defers applying the captured hotspot list through a static CoreBridge call; the list is held by
 * reference, so changes made before run are seen.
 */
package es.zalnetor.tu.client;

import java.util.List;

final class PreferredHotspotsTask {
  private PreferredHotspotsTask() {}

  /**
   * Captures the list so CoreBridge.applyPreferredHotspots runs later.
   */
  public static Runnable create(final List preferredHotspots) {
    return new Runnable() {
      @Override public void run() {
        CoreBridge.applyPreferredHotspots(preferredHotspots);
      }
    };
  }
}
