/*
 * Defers a static CoreBridge call that applies the captured policy until the returned Runnable
 * runs, on whichever thread executes it.
 */
package es.zalnetor.tu.client;

import es.zalnetor.tu.request.RequestParams;

final class CellularDataCallingTask {
  private CellularDataCallingTask() {}

  /**
   * Captures the policy so CoreBridge.applyCellularDataCalling runs later.
   */
  public static Runnable create(final RequestParams.CdcPolicy cdcPolicy) {
    return new Runnable() {
      @Override public void run() {
        CoreBridge.applyCellularDataCalling(cdcPolicy);
      }
    };
  }
}
