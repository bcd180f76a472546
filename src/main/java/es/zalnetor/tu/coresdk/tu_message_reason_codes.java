/*
 * Maps fifteen reason codes, each read from tuJNI when the enum initializes, to constants.
 * swigToEnum turns an int into its constant, and swigValue() gives the int back.
 */
package es.zalnetor.tu.coresdk;

public enum tu_message_reason_codes {
    TU_MSG_STORE_OK(tuJNI.TU_MSG_STORE_OK_get()),
    TU_MSG_STORE_FAILED_REASON_REQUEST_ERROR(tuJNI.TU_MSG_STORE_FAILED_REASON_REQUEST_ERROR_get()),
    TU_MSG_STORE_FAILED_REASON_FORBIDDEN_ERROR(tuJNI.TU_MSG_STORE_FAILED_REASON_FORBIDDEN_ERROR_get()),
    TU_MSG_STORE_FAILED_REASON_SERVER_ERROR(tuJNI.TU_MSG_STORE_FAILED_REASON_SERVER_ERROR_get()),
    TU_MSG_STORE_FAILED_REASON_CANCELED(tuJNI.TU_MSG_STORE_FAILED_REASON_CANCELED_get()),
    TU_MSG_STORE_FAILED_REASON_FAIR_USAGE_EXCEEDED(tuJNI.TU_MSG_STORE_FAILED_REASON_FAIR_USAGE_EXCEEDED_get()),
    TU_MSG_STORE_FAILED_REASON_GENERIC_ERROR(tuJNI.TU_MSG_STORE_FAILED_REASON_GENERIC_ERROR_get()),
    TU_MSG_STORE_FAILED_REASON_ON_NET_FACILITY_NOT_SUBSCRIBED(tuJNI.TU_MSG_STORE_FAILED_REASON_ON_NET_FACILITY_NOT_SUBSCRIBED_get()),
    TU_MSG_STORE_FAILED_REASON_ON_NET_USER_NOT_ELIGIBLE(tuJNI.TU_MSG_STORE_FAILED_REASON_ON_NET_USER_NOT_ELIGIBLE_get()),
    TU_MSG_FORWARD_FAILED_REASON_BARRED(tuJNI.TU_MSG_FORWARD_FAILED_REASON_BARRED_get()),
    TU_MSG_FORWARD_FAILED_REASON_SUSPENDED(tuJNI.TU_MSG_FORWARD_FAILED_REASON_SUSPENDED_get()),
    TU_MSG_FORWARD_FAILED_REASON_FAILED(tuJNI.TU_MSG_FORWARD_FAILED_REASON_FAILED_get()),
    TU_MSG_FORWARD_FAILED_REASON_ABANDON(tuJNI.TU_MSG_FORWARD_FAILED_REASON_ABANDON_get()),
    TU_MSG_STORE_FAILED_REASON_PREPAID_PLAN_EXCEEDED(tuJNI.TU_MSG_STORE_FAILED_REASON_PREPAID_PLAN_EXCEEDED_get()),
    TU_MSG_STORE_FAILED_REASON_PREPAID_PLAN_EXPIRED(tuJNI.TU_MSG_STORE_FAILED_REASON_PREPAID_PLAN_EXPIRED_get());

    public final int swigValue() {
        return swigValue;
    }

    /**
     * The direct check assumes the value equals the constant's position. For example, if
     * TU_MSG_STORE_OK held 0, swigToEnum(0) returns at once. A value that does not match its
     * position costs a scan of up to fifteen constants before a match or the exception.
     */
    public static tu_message_reason_codes swigToEnum(int swigValue) {
        tu_message_reason_codes[] swigValues = tu_message_reason_codes.class.getEnumConstants();
        // The bounds test runs before the array access, so a negative or too-large value never
        // indexes the array.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (tu_message_reason_codes swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + tu_message_reason_codes.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private tu_message_reason_codes() {
        this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private tu_message_reason_codes(int swigValue) {
        this.swigValue = swigValue;
        SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private tu_message_reason_codes(tu_message_reason_codes swigEnum) {
        this.swigValue = swigEnum.swigValue;
        SwigNext.next = this.swigValue+1;
    }

    /**
     * Fixed at construction; it is the only state a constant carries.
     */
    private final int swigValue;

    private static class SwigNext {
        /**
         * Touched by the constructors only during class initialization; each explicit int resets
         * it to that int plus one.
         */
        private static int next = 0;
    }
}
