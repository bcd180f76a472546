/*
 * Defers telling the native layer that the connection type changed, passing the current Wi-Fi SSID
 * and BSSID from the keep-alive manager.
 */
package es.zalnetor.tu.client;

import es.zalnetor.tu.coresdk.tu;
import es.zalnetor.tu.coresdk.tu_error_codes;

final class ConnectionTypeChangedTask {
  private ConnectionTypeChangedTask() {}

  public static Runnable create(final CoreBridge coreBridge, final int connectionType) {
    return new Runnable() {
      @Override public void run() {
        // SSID and BSSID are read when the task runs, not when it is created.
        int result = tu.tu_connection_type_changed(connectionType, coreBridge.keepAliveManager.getSsid(),
                coreBridge.keepAliveManager.getBssid());
        if (result != tu_error_codes.kSuccess.swigValue()) {
          TuLogger.error(CoreBridge.LOG_TAG, "Call to tu_connection_type_changed failed with error = " + result
                  + ". Ok if we have not yet provided a config and started the coreSDK.");
        }
      }
    };
  }
}
