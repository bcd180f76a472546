package es.zalnetor.gconnect.ani;

import static es.zalnetor.gconnect.util.AppLog.logDebug;
import static es.zalnetor.gconnect.util.AppLog.logException;

import es.zalnetor.gconnect.api.models.DeviceUpdate;
import es.zalnetor.gconnect.api.persistence.RequestQueue;
import es.zalnetor.gconnect.api.persistence.requests.SimDetailsUpdate;
import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.util.DeviceInfo;

/**
 * Sends a DeviceUpdate for this device. If the call throws, the update is queued as a
 * SimDetailsUpdate for a later retry.
 */
public class DeviceUpdateUseCase implements UseCase {
  private static final String TAG = DeviceUpdateUseCase.class.getSimpleName();

  private final ConnectAuthService authService;
  private final DeviceInfo deviceIdProvider;
  private final RequestQueue requestQueue;

  public DeviceUpdateUseCase(ConnectAuthService authService, DeviceInfo deviceIdProvider,
      RequestQueue requestQueue) {
    this.authService = authService;
    this.deviceIdProvider = deviceIdProvider;
    this.requestQueue = requestQueue;
  }

  /**
   * Tries to update device details on API.<br/>
   * If update fails, a request is enqueued on a persistent queue in order to
   * be retried at a later time.
   *
   * @param device Device details. @see DeviceUpdate
   * @return a valid, empty result
   */
  public UseCase.Result<Void> updateDevice(DeviceUpdate device) {
    if (!sendDeviceUpdate(device)) {
      logDebug(TAG, "master device update failed - enqueuing a new request");
      requestQueue.add(new SimDetailsUpdate(device));
    }
    // Always a valid empty result, so callers cannot tell a sent update from a queued one.
    return UseCase.Result.valid(null);
  }

  private boolean sendDeviceUpdate(DeviceUpdate device) {
    try {
      authService.updateDevice(deviceIdProvider.getDeviceId(), device);
      logDebug(TAG, "update device succeeded");
      return true;
    } catch (Exception e) {
      logException(TAG,
          "exception thrown while trying to update device ID = " + deviceIdProvider.getDeviceId(),
          e);
    }
    return false;
  }

  @Override public Result execute(Object data) {
    // data must be a DeviceUpdate; any other type throws ClassCastException.
    return updateDevice((DeviceUpdate)data);
  }
}
