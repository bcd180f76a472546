package es.zalnetor.tu.client;

import java.util.concurrent.Callable;

final class ConfigCallable {
  private ConfigCallable() {}

  /**
   * Defers CoreBridge.computeMsisdnHash; its return value becomes the Callable's result.
   */
  public static Callable create(final String rootCertificate) {
    return new Callable() {
      @SuppressWarnings("unused")
	@Override public final Object call() throws Exception {
        return CoreBridge.computeMsisdnHash(rootCertificate);
      }
    };
  }
}
