/*
 * Defers starting the native core from a RequestParams config, the connection type, the dndMode
 * code and the Wi-Fi SSID and BSSID.
 */
package es.zalnetor.tu.client;

import es.zalnetor.tu.coresdk.tu;
import es.zalnetor.tu.coresdk.tu_error_codes;
import es.zalnetor.tu.sdk.core.api.CoreCodes;
import es.zalnetor.tu.request.RequestParams;

final class RegisterTask {
  private RegisterTask() {}

  public static Runnable create(final CoreBridge coreBridge, final RequestParams config, final CoreCodes.DndMode dndMode) {
    return new Runnable() {
      @Override public void run() {
        // On any non-success result, with a callback set, REGISTRATION_FAILED is reported with -1
        // and the same dndMode code so listeners see the failure.
        if (tu.tu_start(coreBridge.createTuConfig(config), coreBridge.getCurrentConnectionType(), dndMode.getCode(),
                coreBridge.keepAliveManager.getSsid(), coreBridge.keepAliveManager.getBssid()) != tu_error_codes.kSuccess.swigValue()
                && coreBridge.callbackRef != null) {
          coreBridge.on_registration_changed(CoreCodes.RegistrationState.REGISTRATION_FAILED.getCode(), -1,
                  dndMode.getCode(), 0);
        }
      }
    };
  }
}
