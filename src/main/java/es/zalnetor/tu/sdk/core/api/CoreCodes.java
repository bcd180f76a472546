package es.zalnetor.tu.sdk.core.api;

import android.util.SparseArray;

import es.zalnetor.tu.coresdk.tu_call_state_codes;
import es.zalnetor.tu.coresdk.tu_call_termination_reason_codes;
import es.zalnetor.tu.coresdk.tu_dnd_modes;
import es.zalnetor.tu.coresdk.tu_error_codes;
import es.zalnetor.tu.coresdk.tu_message_reason_codes;
import es.zalnetor.tu.coresdk.tu_message_status_codes;
import es.zalnetor.tu.coresdk.tu_registration_state_codes;
import es.zalnetor.tu.coresdk.tu_services;

/**
 * Each nested enum mirrors a native code set, and each constant keeps the native value from
 * swigValue(), so getCode() returns exactly what the native layer expects.
 */
public interface CoreCodes {

    public enum DndMode {
        DND_ON(tu_dnd_modes.TU_DND_ON.swigValue()),
        DND_OFF(tu_dnd_modes.TU_DND_OFF.swigValue());

        private int code;

        DndMode(final int code) {
            this.code = code;
        }

        public final int getCode() {
            return code;
        }
    }

    public enum ServiceType {

        TU_SERVICE_NO_SERVICE(tu_services.TU_SERVICE_NO_SERVICE.swigValue()),
        TU_SERVICE_PSTN_MESSAGE(tu_services.TU_SERVICE_PSTN_MESSAGE.swigValue()),
        TU_SERVICE_PSTN_CALL(tu_services.TU_SERVICE_PSTN_CALL.swigValue()),
        TU_SERVICE_ON_NET_CALL(tu_services.TU_SERVICE_ON_NET_CALL.swigValue()),
        TU_SERVICE_ON_NET_MESSAGE(tu_services.TU_SERVICE_ON_NET_MESSAGE.swigValue()),
        TU_SERVICE_GROUP_MESSAGING(tu_services.TU_SERVICE_GROUP_MESSAGING.swigValue()),
        TU_SERVICE_LITE_CALL(tu_services.TU_SERVICE_LITE_CALL.swigValue()),
        TU_SERVICE_LITE_MESSAGING(tu_services.TU_SERVICE_LITE_MESSAGING.swigValue());

        private int code;

        ServiceType(final int code) {
            this.code = code;
        }

        public final int getCode() {
            return code;
        }

        /**
         * Checks if the input code corresponds to any of the services among this type.
         * Useful when given a bitmask containing a set of services and we need to know whether
         * a particular type of service is comprised among them.
         * @param code the int code to be evaluated
         * @return true if the code corresponds to this type, false in other case
         */
        public final boolean includesServices(final int code){
            // Returns true if the two codes share at least one bit. For example, a code of 0b0100
            // against a mask of 0b0110 gives 0b0100, so true. A mask of 0 is always false, and a
            // constant whose own code is 0 never matches any mask.
            return (this.code & code) != 0;
        }

    }

    public enum CallState {

        CALL_DIALING(tu_call_state_codes.kCalling.swigValue()),
        CALL_RINGING(tu_call_state_codes.kRinging.swigValue()),
        CALL_CONNECTED(tu_call_state_codes.kConnected.swigValue()),
        CALL_DISCONNECTING(tu_call_state_codes.kDisconnecting.swigValue()),
        CALL_DISCONNECTED(tu_call_state_codes.kDisconnected.swigValue());

        /**
         * The lookup table is declared before the static block because enum constants are built
         * first. Their constructors run before this field is set, so they cannot register
         * themselves.
         */
        private static final SparseArray<CallState> stateByCode = new SparseArray<CallState>();

        private int code;

        static {
            final CallState[] states = CallState.values();
            for (CallState state : states) {
                stateByCode.put(state.code, state);
            }
        }

        CallState(final int code) {
            this.code = code;
        }

        public final int getCode() {
            return code;
        }

        /**
         * Unknown native codes map to CALL_DISCONNECTED rather than null, so callers always get a
         * state. An unrecognised code ends up looking like a finished call.
         */
        public static CallState fromCode(final int code) {
            final CallState value = stateByCode.get(code);
            return value == null ? CALL_DISCONNECTED : value;
        }
    }

    public enum RegistrationState {

        REGISTERED(tu_registration_state_codes.kRegistered.swigValue()),
        DEREGISTERED(tu_registration_state_codes.kDeregistered.swigValue()),
        REGISTRATION_FAILED(tu_registration_state_codes.kRegistrationFailed.swigValue()),
        REGISTRATION_STARTED(tu_registration_state_codes.kRegistrationStarted.swigValue()),
        AUTHENTICATION_REVOKED(tu_registration_state_codes.kAuthorizationRevoked.swigValue()),
        AVAILABLE_SERVICES_UPDATED(tu_registration_state_codes.kAvailableServicesUpdated.swigValue());

        private static final SparseArray<RegistrationState> stateByCode = new SparseArray<RegistrationState>();

        private int code;

        static {
            final RegistrationState[] states = RegistrationState.values();
            for (RegistrationState state : states) {
                stateByCode.put(state.code, state);
            }
        }

        RegistrationState(final int code) {
            this.code = code;
        }

        public final int getCode() {
            return code;
        }

        /**
         * Unknown native codes map to DEREGISTERED rather than null. An unrecognised registration
         * event is treated as not registered.
         */
        public static RegistrationState fromCode(final int code) {
            final RegistrationState value = stateByCode.get(code);
            return value == null ? DEREGISTERED : value;
        }
    }

    public enum CallTerminationReason {

        /** The call was terminated normally. **/
        NORMAL_HANGUP(tu_call_termination_reason_codes.TU_CALL_TERMINATED_REASON_NORMAL_HANGUP.swigValue()),
        /** The call dialed to a number that doesn't exist. **/
        NOT_FOUND(tu_call_termination_reason_codes.TU_CALL_TERMINATED_REASON_NOT_FOUND.swigValue()),
        /** The call was rejected because the peer was busy. **/
        BUSY_HERE(tu_call_termination_reason_codes.TU_CALL_TERMINATED_REASON_BUSY_HERE.swigValue()),
        /** The call was rejected because everywhere is busy. **/
        BUSY_EVERYWHERE(tu_call_termination_reason_codes.TU_CALL_TERMINATED_REASON_BUSY_EVERYWHERE.swigValue()),
        /** The call was canceled. **/
        CANCELED(tu_call_termination_reason_codes.TU_CALL_TERMINATED_REASON_CANCELED.swigValue()),
        /** The call was terminated due to a generic error. **/
        GENERIC_ERROR(tu_call_termination_reason_codes.TU_CALL_TERMINATED_REASON_GENERIC_ERROR.swigValue()),
        /** The call was declined by the peer user. **/
        DECLINED(tu_call_termination_reason_codes.TU_CALL_TERMINATED_REASON_DECLINED.swigValue()),
        /** The call was terminated because the peer was not reachable. **/
        UNREACHABLE(tu_call_termination_reason_codes.TU_CALL_TERMINATED_REASON_UNREACHABLE.swigValue()),
        /** The call was terminated because of CS activity. **/
        CS_ACTIVITY(tu_call_termination_reason_codes.TU_CALL_TERMINATED_REASON_CS_ACTIVITY.swigValue()),
        /** The call was terminated because it was denied by the server. **/
        FORBIDDEN(tu_call_termination_reason_codes.TU_CALL_TERMINATED_REASON_FORBIDDEN.swigValue()),
        /** No media was received in a specific timeframe. **/
        NO_RTP_IN_INTERVAL(tu_call_termination_reason_codes.TU_CALL_TERMINATED_REASON_NO_RTP_IN_INTERVAL.swigValue()),
        /** No media was received during the call. **/
        NO_RTP(tu_call_termination_reason_codes.TU_CALL_TERMINATED_REASON_NO_RTP.swigValue()),
        /** The call was terminated because of an internal error. **/
        INTERNAL_ERROR(tu_call_termination_reason_codes.TU_CALL_TERMINATED_REASON_INTERNAL_ERROR.swigValue()),
        /** The call was terminated because there wasn't a connection. **/
        NO_CONNECTION(tu_error_codes.kFailureNoConnection.swigValue()),
        /** The call was terminated because the operation was not allowed with the current connection type. **/
        NOT_ALLOWED_ON_CURRENT_CONNECTION_TYPE(tu_error_codes.kNotAllowedOnCurrentConnectionType.swigValue()),
        /** The call was terminated because emergency calls must be placed through CS. **/
        EMERGENCY_CALL_MUST_BE_PLACED_ON_CS(tu_error_codes.kEmergencyCallMustBePlacedOnCS.swigValue()),
        /** Current call was not allowed because the Fair use limit was reached. **/
        FAIR_USAGE_LIMIT_EXCEEDED(tu_call_termination_reason_codes.TU_CALL_TERMINATED_REASON_FAIR_USAGE_LIMIT_EXCEEDED.swigValue()),
        /** Current call was terminated because the connection was lost **/
        CONNECTION_LOST(tu_call_termination_reason_codes.TU_CALL_TERMINATED_REASON_CONNECTION_LOST.swigValue()),
        /** Current call was terminated because the user is not subscribed to ON-NET. **/
        ON_NET_FACILITY_NOT_SUBSCRIBED(tu_call_termination_reason_codes.TU_CALL_TERMINATED_REASON_ON_NET_FACILITY_NOT_SUBSCRIBED.swigValue()),
        /** Current call was terminated because the user is not eligible to use ON-NET. **/
        ON_NET_USER_NOT_ELIGIBLE(tu_call_termination_reason_codes.TU_CALL_TERMINATED_REASON_ON_NET_USER_NOT_ELIGIBLE.swigValue()),
        /** The call was canceled because the caller abandoned **/
        CANCEL_CALLER_ABANDONED(tu_call_termination_reason_codes.TU_CALL_TERMINATED_REASON_CANCEL_CALLER_ABANDONED.swigValue()),
        /** The call was canceled because it was established through CS */
        CANCEL_CS_ESTABLISHED(tu_call_termination_reason_codes.TU_CALL_TERMINATED_REASON_CANCEL_CS_ESTABLISHED.swigValue()),
        /** The call was canceled with a CS rejection */
        CANCEL_CS_REJECTED(tu_call_termination_reason_codes.TU_CALL_TERMINATED_REASON_CANCEL_CS_REJECTED.swigValue()),
        /** The call was canceled because it was established through PS */
        CANCEL_PS_ESTABLISHED(tu_call_termination_reason_codes.TU_CALL_TERMINATED_REASON_CANCEL_PS_ESTABLISHED.swigValue()),
        /** The call was canceled with a PS rejection */
        CANCEL_PS_REJECTED(tu_call_termination_reason_codes.TU_CALL_TERMINATED_REASON_CANCEL_PS_REJECTED.swigValue()),
        /** The call was terminated because the prepaid plan was exceeded **/
        PREPAID_PLAN_EXCEEDED(tu_call_termination_reason_codes.TU_CALL_TERMINATED_REASON_PREPAID_PLAN_EXCEEDED.swigValue()),
        /** The call was terminated because the prepaid plan has expired **/
        PREPAID_PLAN_EXPIRED(tu_call_termination_reason_codes.TU_CALL_TERMINATED_REASON_PREPAID_PLAN_EXPIRED.swigValue()),
        /** The call was terminated by OB */
        TERMINATED_BY_OB(tu_call_termination_reason_codes.TU_CALL_TERMINATED_REASON_TERMINATED_BY_OB.swigValue());

        private static final SparseArray<CallTerminationReason> reasonByCode = new SparseArray<CallTerminationReason>();

        private int code;

        static {
            final CallTerminationReason[] reasons = CallTerminationReason.values();
            for (CallTerminationReason reason : reasons) {
                reasonByCode.put(reason.code, reason);
            }
        }

        CallTerminationReason(int code) {
            this.code = code;
        }

        public final int getCode() {
            return code;
        }

        /**
         * Unlike CallState and RegistrationState, there is no fallback here. An unmapped code
         * returns null, and callers must handle it.
         */
        public static CallTerminationReason fromCode(final int code) {
            return reasonByCode.get(code);
        }
    }

    public enum MessageReason {

        STORE_OK(tu_message_reason_codes.TU_MSG_STORE_OK.swigValue()),
        STORE_FAILED_REQUEST_ERROR(tu_message_reason_codes.TU_MSG_STORE_FAILED_REASON_REQUEST_ERROR.swigValue()),
        STORE_FAILED_REASON_FORBIDDEN_ERROR(tu_message_reason_codes.TU_MSG_STORE_FAILED_REASON_FORBIDDEN_ERROR.swigValue()),
        STORE_FAILED_REASON_SERVER_ERROR(tu_message_reason_codes.TU_MSG_STORE_FAILED_REASON_SERVER_ERROR.swigValue()),
        STORE_FAILED_REASON_CANCELED(tu_message_reason_codes.TU_MSG_STORE_FAILED_REASON_CANCELED.swigValue()),
        STORE_FAILED_REASON_GENERIC_ERROR(tu_message_reason_codes.TU_MSG_STORE_FAILED_REASON_GENERIC_ERROR.swigValue()),
        STORE_FAILED_REASON_FAIR_USAGE_LIMIT_EXCEEDED(tu_message_reason_codes.TU_MSG_STORE_FAILED_REASON_FAIR_USAGE_EXCEEDED.swigValue()),
        STORE_FAILED_REASON_ON_NET_FACILITY_NOT_SUBSCRIBED(tu_message_reason_codes.TU_MSG_STORE_FAILED_REASON_ON_NET_FACILITY_NOT_SUBSCRIBED.swigValue()),
        STORE_FAILED_REASON_ON_NET_USER_NOT_ELIGIBLE(tu_message_reason_codes.TU_MSG_STORE_FAILED_REASON_ON_NET_USER_NOT_ELIGIBLE.swigValue()),
        STORE_FAILED_REASON_PREPAID_PLAN_EXCEEDED(tu_message_reason_codes.TU_MSG_STORE_FAILED_REASON_PREPAID_PLAN_EXCEEDED.swigValue()),
        STORE_FAILED_REASON_PREPAID_PLAN_EXPIRED(tu_message_reason_codes.TU_MSG_STORE_FAILED_REASON_PREPAID_PLAN_EXPIRED.swigValue()),
        FORWARD_FAILED_REASON_BARRED(tu_message_reason_codes.TU_MSG_FORWARD_FAILED_REASON_BARRED.swigValue()),
        FORWARD_FAILED_REASON_SUSPENDED(tu_message_reason_codes.TU_MSG_FORWARD_FAILED_REASON_SUSPENDED.swigValue()),
        FORWARD_FAILED_REASON_FAILED(tu_message_reason_codes.TU_MSG_FORWARD_FAILED_REASON_FAILED.swigValue()),
        FORWARD_FAILED_REASON_ABANDON(tu_message_reason_codes.TU_MSG_FORWARD_FAILED_REASON_ABANDON.swigValue());

        private static final SparseArray<MessageReason> reasonByCode = new SparseArray<MessageReason>();

        private int code;

        static {
            final MessageReason[] reasons = MessageReason.values();
            for (MessageReason reason : reasons) {
                reasonByCode.put(reason.code, reason);
            }
        }

        MessageReason(int code) {
            this.code = code;
        }

        public final int getCode() {
            return code;
        }

        /**
         * Returns null for a code with no matching constant.
         */
        public static MessageReason fromCode(final int code) {
            return reasonByCode.get(code);
        }

    }

    public enum MessageStatus {

        STORE_SUCCESS(tu_message_status_codes.kStoreSuccess.swigValue()),
        STORE_FAIL(tu_message_status_codes.kStoreFailure.swigValue()),
        FORWARD_FAIL(tu_message_status_codes.kForwardFailure.swigValue()),
        FORWARD_SUCCESS(tu_message_status_codes.kForwardSuccess.swigValue());

        private static final SparseArray<MessageStatus> statusByCode = new SparseArray<MessageStatus>();

        private int code;

        static {
            final MessageStatus[] statuses = MessageStatus.values();
            for (MessageStatus status : statuses) {
                statusByCode.put(status.code, status);
            }
        }

        MessageStatus(int code) {
            this.code = code;
        }

        public final int getCode() {
            return code;
        }

        /**
         * Returns null for a code with no matching constant.
         */
        public static MessageStatus fromCode(final int code) {
            return statusByCode.get(code);
        }

    }

}
