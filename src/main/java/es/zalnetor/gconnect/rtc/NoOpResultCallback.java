/*
 * Provides the single do-nothing ResultCallback that GsmSendReceiver uses whenever no real
 * callback is set.
 */
package es.zalnetor.gconnect.rtc;

import es.zalnetor.tu.sdk.core.api.CoreCodes;

/**
 * Stateless noop implementation used to avoid null checks.
 */
final class NoOpResultCallback implements GsmSendReceiver.ResultCallback{
    private static final NoOpResultCallback INSTANCE = new NoOpResultCallback();

    /**
     * Private, so the eagerly created INSTANCE is the only object of this class.
     */
    private NoOpResultCallback(){}

    public static GsmSendReceiver.ResultCallback getInstance(){
        return INSTANCE;
    }


    @Override
    public void onResult(CoreCodes.MessageStatus status, String messageId, CoreCodes.MessageReason reason, String messageBuddy) {
        //NoOp
    }
}
