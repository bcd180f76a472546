/*
 * Wraps a native lookup of the active call's uuid in a Callable.
 */
package es.zalnetor.tu.client;

import es.zalnetor.tu.coresdk.tu;
import es.zalnetor.tu.error.SdkException;

import java.util.concurrent.Callable;

final class ActiveCallUuidTask {
  private ActiveCallUuidTask() {}

  public static Callable create(final CoreBridge coreBridge) {
    return new Callable() {
      @Override public final Object call() throws SdkException {
        // The native call writes its status into this slot; the uuid is returned only if
        // checkApiResult accepts it.
        int[] result = {-1};
        String uuid = tu.tu_call_get_active_call_uuid(result);
        coreBridge.checkApiResult(result[0], true);
        return uuid;
      }
    };
  }
}
