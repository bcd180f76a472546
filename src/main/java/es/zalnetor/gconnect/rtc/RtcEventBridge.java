/*
 * Adapts GSM send results so they reach RtcEventListener.onSendResult, the same entry point as
 * middleware send results.
 */
package es.zalnetor.gconnect.rtc;

import es.zalnetor.tu.sdk.core.api.CoreCodes;

final class RtcEventBridge implements GsmSendReceiver.ResultCallback {
    private final RtcEventListener owner;

    private RtcEventBridge(RtcEventListener owner) {
        this.owner = owner;
    }

    public static GsmSendReceiver.ResultCallback create(RtcEventListener owner) {
        return new RtcEventBridge(owner);
    }

    @Override
    public final void onResult(CoreCodes.MessageStatus status, String message, CoreCodes.MessageReason reason, String phone) {
        // Status and reason become int codes, description is null and the phone number fills the
        // transaction argument.
        owner.onSendResult(status.getCode(), message, null, reason.getCode(), phone);
    }
}
