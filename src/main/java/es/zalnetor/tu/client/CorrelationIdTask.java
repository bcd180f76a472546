package es.zalnetor.tu.client;

import java.util.concurrent.Callable;

final class CorrelationIdTask {
  private CorrelationIdTask() {}

  /**
   * Defers CoreBridge.computeCorrelationId with the three captured strings and returns its result.
   */
  public static Callable create(final String first, final String second, final String third) {
    return new Callable() {
      @SuppressWarnings("unused") 
      @Override public final Object call() throws Exception {
        return CoreBridge.computeCorrelationId(first, second, third);
      }
    };
  }
}
