/*
 * Turns a core SDK message reason into the app's MessageEvent.Status. Store failures are grouped
 * into generic, on-net, prepaid-plan and fair-usage errors, and forward failures into barred,
 * suspended or failed. A single switch in map picks the status.
 */
package es.zalnetor.gconnect.model;

import es.zalnetor.tu.sdk.core.api.CoreCodes;

public class MessageStatusReasonMapper implements Mapper<MessageEvent.Status, CoreCodes.MessageReason> {

    @Override
    public MessageEvent.Status map(CoreCodes.MessageReason messageReason) {
        MessageEvent.Status result;
        // Switching on a null reason throws NullPointerException.
        switch (messageReason) {
            case STORE_OK:
                result = MessageEvent.Status.SENT;
                break;
            case STORE_FAILED_REQUEST_ERROR:
            case STORE_FAILED_REASON_SERVER_ERROR:
            case STORE_FAILED_REASON_CANCELED:
            case STORE_FAILED_REASON_GENERIC_ERROR:
            case STORE_FAILED_REASON_FORBIDDEN_ERROR:
                result = MessageEvent.Status.ERROR;
                break;
            case STORE_FAILED_REASON_ON_NET_USER_NOT_ELIGIBLE:
            case STORE_FAILED_REASON_ON_NET_FACILITY_NOT_SUBSCRIBED:
                result = MessageEvent.Status.ONNET_ERROR;
                break;
            case STORE_FAILED_REASON_PREPAID_PLAN_EXCEEDED:
                result = MessageEvent.Status.PLAN_EXCEEDED_ERROR;
                break;
            case STORE_FAILED_REASON_PREPAID_PLAN_EXPIRED:
                result = MessageEvent.Status.PLAN_EXPIRED_ERROR;
                break;
            case STORE_FAILED_REASON_FAIR_USAGE_LIMIT_EXCEEDED:
                result = MessageEvent.Status.ERROR_FAIR_USAGE;
                break;
            case FORWARD_FAILED_REASON_BARRED:
                result = MessageEvent.Status.BARRED;
                break;
            case FORWARD_FAILED_REASON_SUSPENDED:
                result = MessageEvent.Status.SUSPENDED;
                break;
            case FORWARD_FAILED_REASON_FAILED:
            case FORWARD_FAILED_REASON_ABANDON:
                result = MessageEvent.Status.FAILED;
                break;
            // Any reason not listed here, including ones the SDK adds later, leaves the message in
            // SENDING rather than marking it as failed.
            default:
                result = MessageEvent.Status.SENDING;
        }
        return result;
    }
}
