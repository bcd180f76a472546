package es.zalnetor.tu.client;

import es.zalnetor.tu.coresdk.tu;
import es.zalnetor.tu.coresdk.tu_error_codes;
import es.zalnetor.tu.sdk.middleware.api.TuConstants;

final class MakeCallTask {
  private MakeCallTask() {}

  public static Runnable create(final CoreBridge coreBridge, final String number,
                                final String sipUri, final int callType,
                                final String tenant) {
    return new Runnable() {
      @Override public void run() {
        int[] result = {170000};
        String callUuid = tu.tu_call_make_call(number, sipUri, callType, tenant, coreBridge.getCallbacks(), result);
        int defaultError = TuConstants.CallError.INTERNAL_ERROR.getValue();
        // Three core codes map to specific call errors; any other failure becomes INTERNAL_ERROR.
        int error = result[0] == tu_error_codes.kEmergencyCallMustBePlacedOnCS.swigValue()
                ? TuConstants.CallError.EMERGENCY_CALL_MUST_BE_PLACED_ON_CS.getValue()
                : result[0] == tu_error_codes.kNotAllowedOnCurrentConnectionType.swigValue()
                ? TuConstants.CallError.NOT_ALLOWED_ON_CURRENT_CONNECTION_TYPE.getValue()
                : result[0] == tu_error_codes.kFailureNoConnection.swigValue() ? TuConstants.CallError.NO_CONNECTION.getValue()
                : defaultError;
        // On failure the call is reported as CALL_DISCONNECTED with the mapped error and the
        // dialled number, so listeners see the attempt end; success reports nothing here.
        if (result[0] != tu_error_codes.kSuccess.swigValue()) {
          coreBridge.on_call_state_changed(callUuid, null, TuConstants.CallState.CALL_DISCONNECTED.getValue(), error, 0,
                  number, 0);
        }
      }
    };
  }
}
