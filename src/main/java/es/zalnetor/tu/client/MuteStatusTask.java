/*
 * Wraps a native mute-status query for the call named by param in a Callable.
 */
package es.zalnetor.tu.client;

import es.zalnetor.tu.coresdk.tu;
import es.zalnetor.tu.error.SdkException;

import java.util.concurrent.Callable;

final class MuteStatusTask {
  private MuteStatusTask() {}

  public static Callable create(final CoreBridge coreBridge, final String param) {
    return new Callable() {
      @Override public final Object call() throws SdkException {
        // Filled by the native call; returned only if checkApiResult accepts the result.
        int[] status = new int[1];
        coreBridge.checkApiResult(tu.tu_call_get_mute_status_for_call(param, status), false);
        return status[0];
      }
    };
  }
}
