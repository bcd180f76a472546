/*
 * Wraps a native active-call-count query in a Callable that returns the count as an Integer.
 */
package es.zalnetor.tu.client;

import es.zalnetor.tu.coresdk.tu;
import es.zalnetor.tu.error.SdkException;

import java.util.concurrent.Callable;

final class ActiveCallCountTask {
  private ActiveCallCountTask() {}

  public static Callable create(final CoreBridge coreBridge) {
    return new Callable() {
      @Override public final Object call() throws SdkException  {
        // One-slot out-parameter the native call writes into; it is returned only if
        // checkApiResult does not throw.
        int[] count = new int[1];
        coreBridge.checkApiResult(tu.tu_call_get_active_call_count(count), false);
        return count[0];
      }
    };
  }
}
