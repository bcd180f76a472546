package es.zalnetor.tu.client;

import java.util.concurrent.Callable;

final class MsisdnHashTask {
  private MsisdnHashTask() {}

  /**
   * Defers CoreBridge.computeMsisdnHash; its return value becomes the Callable's result.
   */
  public static Callable create(final String msisdn) {
    return new Callable() {
      @SuppressWarnings("unused")
	@Override public final Object call() throws Exception {
        return CoreBridge.computeMsisdnHash(msisdn);
      }
    };
  }
}
