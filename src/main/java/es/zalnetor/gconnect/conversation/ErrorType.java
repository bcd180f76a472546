package es.zalnetor.gconnect.conversation;

/**
 * Codes of the errors that the conversation screens show as dialogs. Names on one line are the
 * same error as seen by the single and the group conversation.
 */
public final class ErrorType {

    public static final int SEND_ERROR = 1, SEND_FAILED = 1, NO_NETWORK = 1, ERROR_NO_NETWORK = 1;
    public static final int PLAN_EXCEEDED = 2, SMS_PREPAY_EXCEEDED = 2, ERROR_EXCEED_LIMIT = 2;
    public static final int PLAN_EXPIRED = 3, SMS_PREPAY_PLAN_OVERDUE = 3, ERROR_PRE_PAYMENT = 3;
    public static final int INVITE_ERROR = 4, INVITATION_FAILED = 4;

    private ErrorType() {
    }
}
