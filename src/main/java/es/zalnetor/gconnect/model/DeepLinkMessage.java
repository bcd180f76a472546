/*
 * An incoming text message typed DEEP_LINK_MESSAGE whose getters re-run the resolver over the body
 * on each call; link text and key are null when the body has no match.
 */
package es.zalnetor.gconnect.model;

public class DeepLinkMessage extends TextMessage {
    private final DeepLinkMessageResolver deepLinkMessageResolver;

    public DeepLinkMessage() {
        super(EventType.DEEP_LINK_MESSAGE);
        this.setDirection(Direction.INCOMING);
        deepLinkMessageResolver = new DeepLinkMessageResolver();
    }

    public String getLinkText() {
        return deepLinkMessageResolver.getLinkText(getBody());
    }

    public String getCleanText() {
        return deepLinkMessageResolver.getCleanText(getBody());
    }

    public String getLinkKey() {
        return deepLinkMessageResolver.getLinkKey(getBody());
    }
}
