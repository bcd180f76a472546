/*
 * Sends an outgoing message, trying RTC first and then SMS, and persists the resulting message id,
 * status and source on the stored text message. A destination is resolved from the conversation
 * id, or from the recipient on a resend. The existing message is reused, or a new one is created.
 * RTC is tried only when SMS is not flagged as allowed, and SMS runs when RTC did not succeed and
 * the roaming rule permits it. True means some channel took the message; only a failed non-group
 * send reports an error.
 */
package es.zalnetor.gconnect.conversation.send;

import android.text.TextUtils;

import com.google.inject.Inject;

import es.zalnetor.gconnect.ani.send.SmsSender;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.MessageEvent.Source;
import es.zalnetor.gconnect.model.MessageEvent.Status;
import es.zalnetor.gconnect.model.TextMessage;
import es.zalnetor.gconnect.networking.switcher.Switcher;
import es.zalnetor.gconnect.normalization.NumberRegionPair;
import es.zalnetor.gconnect.normalization.PhoneNormalizer;
import es.zalnetor.gconnect.reports.DataUsageReports;
import es.zalnetor.gconnect.rtc.messaging.MessageRepository;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.tu.network.NetworkMonitor;
import es.zalnetor.tu.util.UuidUtil;

public class MessageSender {
    private static final String TAG = MessageSender.class.getSimpleName();
    private final MessageRepository messageFactory;
    private final NetworkMonitor networkState;
    private final PhoneNormalizer normalizer;
    private final DataUsageReports reports;
    private final es.zalnetor.gconnect.rtc.messaging.MessageSender rtcSender;
    private final SmsSender smsSender;
    private final Switcher networkSwitcher;

    @Inject
    public MessageSender(es.zalnetor.gconnect.rtc.messaging.MessageSender rtcSender, Switcher networkSwitcher, PhoneNormalizer normalizer, MessageRepository messageFactory, SmsSender smsSender, NetworkMonitor networkState, DataUsageReports reports) {
        this.rtcSender = rtcSender;
        this.networkSwitcher = networkSwitcher;
        this.normalizer = normalizer;
        this.messageFactory = messageFactory;
        this.smsSender = smsSender;
        this.networkState = networkState;
        this.reports = reports;
    }

    public boolean send(OutgoingMessage message) {
        // An enabled switcher is toggled before any send is attempted.
        if (this.networkSwitcher.isEnabled()) {
            this.networkSwitcher.toggle();
        }
        ConversationId conversationId = message.getConversationId();
        // Groups use their group id for both parts of the pair. Resends parse the recipient, which
        // is empty for non-single conversations. Other messages parse the conversation id.
        NumberRegionPair destination = message.isGroup() ? new NumberRegionPair(conversationId.getId(), conversationId.getId()) : message.isResend() ? this.normalizer.parseNumberUpper(message.getRecipient()) : this.normalizer.parseNumberFormatted(conversationId.getId());
        TextMessage textMessage = message.getMessage();
        // A supplied TextMessage is sent again instead of creating a new one.
        if (textMessage != null) {
            AppLog.logDebug(TAG, "resend detected");
            // A message with a uuid has its message id cleared, so the RTC and SMS senders get a
            // null id.
            if (!TextUtils.isEmpty(textMessage.getUuid())) {
                AppLog.logDebug(TAG, "resend without reusing msgId");
                textMessage.setMessageId(null);
            }
        } else {
            // The new message is created with status SENDING and source CONNECT, and uses the
            // destination's region part.
            textMessage = this.messageFactory.createTextMessage(destination.getRegion(), message.getBody(), null, Status.SENDING, Source.CONNECT, message.isGroup());
        }
        // SMS fallback is skipped only when RTC is not allowed and the device is roaming.
        boolean smsMustBeSent = message.isRtcAllowed() || !this.networkState.isRoaming();
        // When SMS is flagged as allowed, RTC is skipped and control goes straight to the SMS
        // path.
        if (!message.isSmsAllowed()) {
            boolean rtcMessageSent = false;
            String response = this.rtcSender.sendText(destination, textMessage.getBody(), textMessage.isGroup(), textMessage.getMessageId());
            // A non-empty RTC response is stored as the message id.
            if (!TextUtils.isEmpty(response)) {
                rtcMessageSent = true;
                updateMessage(textMessage, response, Status.SENDING, Source.CONNECT);
            } else if (TextUtils.isEmpty(response) && textMessage.isGroup()) {
                rtcMessageSent = true;
                updateMessage(textMessage, UuidUtil.randomUuid(), Status.PENDING, Source.CONNECT);
            }
            if (rtcMessageSent) {
                AppLog.logDebug(TAG, "Message sent over RTC channel");
                destination.getRegion();
                reportSent(true, false, textMessage);
                return true;
            }
        }
        if (smsMustBeSent) {
            // The number sent to is the destination's region value with "+" in front.
            String destinationNumber = "+" + destination.getRegion();
            String smsResponse = this.smsSender.sendSms(destinationNumber, textMessage.getBody(), textMessage.getMessageId());
            boolean smsSent = true;
            // A non-empty SMS response becomes the message id with source SMS. An empty one stores
            // a random uuid as PENDING, and the send counts as done only if the SMS sender is
            // waiting for the mobile network.
            if (!TextUtils.isEmpty(smsResponse)) {
                updateMessage(textMessage, smsResponse, Status.SENDING, Source.SMS);
            } else {
                updateMessage(textMessage, UuidUtil.randomUuid(), Status.PENDING, Source.CONNECT);
                smsSent = this.smsSender.isWaitingForMobileNetwork();
            }
            if (smsSent) {
                AppLog.logDebug(TAG, "Message tried over GSM channel.");
                destination.getRegion();
                reportSent(false, false, textMessage);
                return true;
            }
        }
        // Reached when RTC was skipped or failed and SMS was either not permitted or failed.
        AppLog.logDebug(TAG, "Message not sent");
        destination.getRegion();
        reportSent(false, true, textMessage);
        return false;
    }

    /**
     * Overwrites id, status and source in place and then persists the message through the
     * repository.
     */
    private void updateMessage(TextMessage textMessage, String response, Status status, Source source) {
        textMessage.setMessageId(response);
        textMessage.setStatus(status);
        textMessage.setSource(source);
        this.messageFactory.update(textMessage);
    }

    /**
     * Only a failed non-group send reports an outgoing message error; successful sends report nothing.
     */
    private void reportSent(boolean bySocket, boolean byGsm, TextMessage message) {
        if (!message.isGroup() && byGsm) {
            this.reports.reportOutgoingMessageError();
        }
    }
}
