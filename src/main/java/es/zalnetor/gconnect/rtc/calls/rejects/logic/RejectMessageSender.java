/*
 * Sends the text typed on the reject screen as a message to the rejected caller, and holds how
 * long the screen waits before closing. sendRejectMessage builds an outgoing message with RTC
 * disallowed and returns whether the message sender accepted it. The delay is reachable both
 * through the static getter and through the delays holder.
 */
package es.zalnetor.gconnect.rtc.calls.rejects.logic;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import es.zalnetor.gconnect.conversation.send.MessageSender;
import es.zalnetor.gconnect.conversation.send.OutgoingMessage;

import javax.inject.Inject;

public final class RejectMessageSender {
    private final MessageSender sendMessageUseCase;

    @Inject
    public RejectMessageSender(final MessageSender sendMessageUseCase) {
        super();
        Intrinsics.checkNotNullParameter(sendMessageUseCase, "sendMessageUseCase");
        this.sendMessageUseCase = sendMessageUseCase;
    }

    public final boolean sendRejectMessage(final String number, final String messageText) {
        Intrinsics.checkNotNullParameter(number, "number");
        // Null arguments throw before anything is sent; the return value is whatever
        // MessageSender.send reports.
        Intrinsics.checkNotNullParameter(messageText, "message");
        final OutgoingMessage outgoingMessage = new OutgoingMessage.Builder(messageText).withPhoneNumber(number).withRtcAllowed(false).build();
        return sendMessageUseCase.send(outgoingMessage);
    }

    /**
     * In milliseconds; the static initializer sets it to 1500.
     */
    private static int delayMillis;

    public static final int getDelayMillis() {
        return delayMillis;
    }

    /** Companion holder exposing the delay before the reject screen closes. */
    public static final class DelayConfig {

        public final int getDelayMillis() {
            return RejectMessageSender.getDelayMillis();
        }
        
        private DelayConfig() {
            super();
        }

        /**
         * Ignores the marker and delegates to the private constructor; the static initializer
         * passes null to build the single delays instance.
         */
        public DelayConfig(final DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        delayMillis = 1500;
        delays = new DelayConfig(null);
        delayMillis = 1500;
    }

    /**
     * Declared without an initializer, so the instance assigned in the static block above is kept.
     */
    public static final DelayConfig delays;

}
