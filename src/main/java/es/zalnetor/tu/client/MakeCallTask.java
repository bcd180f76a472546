package es.zalnetor.tu.client;

import es.zalnetor.tu.coresdk.tu;
import es.zalnetor.tu.coresdk.tu_error_codes;
import es.zalnetor.tu.sdk.core.api.CoreCodes;

final class MakeCallTask {
  private MakeCallTask() {}

  public static Runnable create(final CoreBridge coreBridge, final String number,
                                final String sipUri, final int callType,
                                final String tenant) {
    return new Runnable() {
      @Override public void run() {
        int[] result = {170000};
        String callUuid = tu.tu_call_make_call(number, sipUri, callType, tenant, coreBridge.getCurrentConnectionType(), result);
        int defaultError = CoreCodes.CallTerminationReason.INTERNAL_ERROR.getCode();
        // Three core codes map to specific call errors; any other failure becomes INTERNAL_ERROR.
        int error = result[0] == tu_error_codes.kEmergencyCallMustBePlacedOnCS.swigValue()
                ? CoreCodes.CallTerminationReason.EMERGENCY_CALL_MUST_BE_PLACED_ON_CS.getCode()
                : result[0] == tu_error_codes.kNotAllowedOnCurrentConnectionType.swigValue()
                ? CoreCodes.CallTerminationReason.NOT_ALLOWED_ON_CURRENT_CONNECTION_TYPE.getCode()
                : result[0] == tu_error_codes.kFailureNoConnection.swigValue() ? CoreCodes.CallTerminationReason.NO_CONNECTION.getCode()
                : defaultError;
        // On failure the call is reported as CALL_DISCONNECTED with the mapped error and the
        // dialled number, under the uuid the app generated and tracks (tenant), so listeners see
        // the attempt end; success reports nothing here.
        if (result[0] != tu_error_codes.kSuccess.swigValue()) {
          coreBridge.on_call_state_changed(tenant, null, CoreCodes.CallState.CALL_DISCONNECTED.getCode(), error, 0,
                  number, 0);
        }
      }
    };
  }
}
