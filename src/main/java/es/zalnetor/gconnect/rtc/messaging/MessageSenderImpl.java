/*
 * Turns text and media sends into transport Message objects. Each path logs its inputs, asks the
 * CommTypeResolver for a service id from region, content kind and group flag, builds the Message
 * and hands it to the CallMiddleware. Text sends first report body length and SMS segment count.
 * An SdkException on either path becomes a null return. The collaborators are field-injected, so
 * an instance made without injection has null fields.
 */
package es.zalnetor.gconnect.rtc.messaging;

import es.zalnetor.gconnect.api.CommType;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.normalization.NumberRegionPair;
import es.zalnetor.gconnect.reports.ConversationReports;
import es.zalnetor.gconnect.rtc.CommTypeResolver;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.tu.sdk.core.api.CallMiddleware;
import es.zalnetor.tu.error.SdkException;
import es.zalnetor.tu.request.Message;
import es.zalnetor.tu.request.SmsSegmentInfo;

import java.io.UnsupportedEncodingException;

import javax.inject.Inject;

/**
 * Sends text and media messages through the transport.
 */
public class MessageSenderImpl implements MessageSender {

    private static final String TAG = MessageSenderImpl.class.getSimpleName();
    @Inject
    private CallMiddleware transport;
    @Inject
    private ConversationReports statsReporter;
    @Inject
    private CommTypeResolver serviceSelector;

    @Override
    public String sendText(NumberRegionPair numberRegionPair, String body, boolean isGroup, String messageIds) {
        // Stays null when doSendText throws an SdkException; otherwise it holds the id the
        // transport returned.
        String sentMessageId = null;
        try {
            sentMessageId = doSendText(numberRegionPair.getRegion(), numberRegionPair.getNumber(), body, isGroup, messageIds);
        } catch (SdkException ignore) {
        }
        return sentMessageId;
    }

    @Override
    public String sendMedia(NumberRegionPair numberRegionPair, MediaMessage mediaMessage) {
        String sentMessageId = null;
        try {
            String country = numberRegionPair.getRegion();
            String number = numberRegionPair.getNumber();
            String url = mediaMessage.getRemotePath();
            String stmUrl = mediaMessage.getStmPath();
            // The send counts as a group send only when the conversation id's type is GROUP, and
            // the flag goes to the resolver along with the region.
            boolean isGroup = ConversationId.Type.GROUP.equals(mediaMessage.getConversationId().getType());
            String messageId = mediaMessage.getMessageId();
            AppLog.logWithArgs(TAG, "sendMediaMessage", country, number, url, stmUrl, isGroup, messageId);

            int serviceId = serviceSelector.resolveCommType(country, CommType.IMAGE, isGroup);
            AppLog.logWithArgs(TAG, "service selected is", serviceId);

            // Always sent as image content, whatever the media is. The remote path becomes the
            // source url and the stm path travels as extra data.
            Message.ContentType mediacontent = Message.ContentType.image;
            Message message = new Message.Builder(mediacontent, country, number, serviceId)
                    .setSourceUrl(url)
                    .setExtraData(stmUrl)
                    .setMessageId(messageId)
                    .build();

            transport.sendMessage(message);
            // Unlike sendText, this returns the message's own id rather than the transport's, and
            // only when sendMessage did not throw.
            sentMessageId = mediaMessage.getMessageId();
        } catch (SdkException ignore) {
        }
        return sentMessageId;
    }

    private String doSendText(String country, String number, String body, boolean isGroup, String messageIds) throws SdkException {
        AppLog.logWithArgs(TAG, "sendMessage", country, number, body, isGroup, messageIds);
        try {
            // Stats are best-effort: an UnsupportedEncodingException from segment counting is
            // logged and the send still goes ahead.
            SmsSegmentInfo smsInfo = transport.getSmsInfo(body);
            statsReporter.reportMessageSend(body.length(), smsInfo.getSegmentCount());
        } catch (UnsupportedEncodingException e) {
            AppLog.logException(TAG, "invalid encoding", e);
        }
        int serviceId = serviceSelector.resolveCommType(country, CommType.TEXT, isGroup);
        AppLog.logWithArgs(TAG, "service selected is", serviceId);

        Message message = new Message.Builder(Message.ContentType.text, country, number, serviceId).setCaption(body).setMessageId(messageIds).build();

        // An SdkException thrown here reaches sendText, which turns it into null.
        return transport.sendMessage(message);
    }

}
