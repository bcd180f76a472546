/*
 * Wraps a Callable as a Runnable; the result is discarded, and any Exception is logged with its
 * stack trace rather than propagated to the executor.
 */
package es.zalnetor.tu.client;

import java.util.concurrent.Callable;

final class ExecuteInThreadTask {
  private ExecuteInThreadTask() {}

  public static Runnable create(final CoreBridge coreBridge, final Callable callable) {
    return new Runnable() {
      @SuppressWarnings("unused")
	@Override public void run() {
        try {
          callable.call();
        } catch (Exception e) {
          TuLogger.error(CoreBridge.LOG_TAG, "Exception in executeInThread runnable: " + e.getMessage() + ". Stack: "
                  + CoreBridge.stackTraceToString(e));
        }
      }
    };
  }
}
