/*
 * Sends a text or media message to a number and region and returns the resulting message id.
 * MessageSenderImpl returns null when the transport throws.
 */
package es.zalnetor.gconnect.rtc.messaging;

import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.normalization.NumberRegionPair;

public interface MessageSender {

    String sendText(NumberRegionPair numberRegion,
                    String body,
                    boolean isGroup,
                    String messageIds);

    String sendMedia(NumberRegionPair numberRegionPair, MediaMessage message);

}
