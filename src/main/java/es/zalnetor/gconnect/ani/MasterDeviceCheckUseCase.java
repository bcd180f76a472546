package es.zalnetor.gconnect.ani;

import static es.zalnetor.gconnect.util.AppLog.logDebug;
import static es.zalnetor.gconnect.util.AppLog.logException;

import es.zalnetor.gconnect.api.persistence.RequestQueue;
import es.zalnetor.gconnect.api.persistence.requests.MasterDeviceCheck;
import es.zalnetor.gconnect.api.service.MasterDeviceCheckService;
import es.zalnetor.gconnect.model.UseCase;

public class MasterDeviceCheckUseCase implements UseCase {
  private static final String TAG = MasterDeviceCheckUseCase.class.getSimpleName();

  private final MasterDeviceCheckService checkService;
  private final RequestQueue requestQueue;
  /**
   * Written during a request and read on return, so concurrent calls on one instance would share
   * it. SimChangeHandler builds a new instance for each check.
   */
  private String verificationMessage;

  public MasterDeviceCheckUseCase(MasterDeviceCheckService checkService, RequestQueue requestQueue) {
    this.checkService = checkService;
    this.requestQueue = requestQueue;
  }

  /**
   * Tries to ask for the verification message for master device check. If asking for that message
   * fails, a new request is enqueued for later processing
   *
   * @return a valid result holding the verification message, or null when asking for it failed
   */
  public UseCase.Result<String> verifyMasterDevice(Void nothing) {
    if (!requestVerificationMessage()) {
      logDebug(TAG, "master device check failed - enqueuing a new request");
      requestQueue.add(new MasterDeviceCheck());
    }
    return UseCase.Result.valid(verificationMessage);
  }

  private boolean requestVerificationMessage() {
    try {
      // The body of the response is the text the device expects to receive by SMS.
      verificationMessage = checkService.sendVerificationMessage("").getBody();
      logDebug(TAG, "message to be received was obtained");
      return true;
    } catch (Exception ex) {
      logException(TAG, "Exception thrown while asking for verification message", ex);
      // Reset so a failed call returns null instead of a message left over from an earlier call.
      verificationMessage = null;
      return false;
    }
  }

  @Override public Result execute(Object data) {
    // Only null passes this cast, since Void has no instances.
    return verifyMasterDevice((Void)data);
  }
}
