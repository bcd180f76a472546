package es.zalnetor.tu.client;

import es.zalnetor.tu.coresdk.tu;
import es.zalnetor.tu.coresdk.tu_error_codes;
import es.zalnetor.tu.sdk.middleware.api.TuConstants;
import es.zalnetor.tu.request.RequestParams;

final class RegisterTask {
  private RegisterTask() {}

  public static Runnable create(final CoreBridge coreBridge, final RequestParams config, final TuConstants.DndMode dndMode) {
    return new Runnable() {
      @Override public void run() {
        // A failed tu_start is reported as REGISTRATION_FAILED with the requested DND mode, and
        // only when an event listener is set; success reports nothing here.
        if (tu.tu_start(coreBridge.toCoreConfig(config), coreBridge.getCallbacks(), dndMode.getValue(),
                coreBridge.keepAliveManager.getSsid(), coreBridge.keepAliveManager.getBssid()) != tu_error_codes.kSuccess.swigValue()
                && coreBridge.eventListener != null) {
          coreBridge.on_registration_changed(TuConstants.RegistrationState.REGISTRATION_FAILED.getValue(), -1,
                  dndMode.getValue(), 0);
        }
      }
    };
  }
}
