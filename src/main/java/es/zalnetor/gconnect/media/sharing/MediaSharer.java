package es.zalnetor.gconnect.media.sharing;

import es.zalnetor.gconnect.model.ExternalContent;

import org.xml.sax.SAXException;

/**
 * Reads the media that a message body shares. A body is either an "external-content" document
 * (see {@link ExternalContent}) or plain text.
 */
public class MediaSharer {

    private static final String EXTERNAL_CONTENT_TAG = "<external-content";

    public SharedMedia parse(String body) {
        String text = body == null ? "" : body;
        if (text.contains(EXTERNAL_CONTENT_TAG)) {
            try {
                return new SharedMedia(text, new ExternalContent(text));
            } catch (SAXException e) {
                // Not a readable document: the body is shown as text.
            }
        }
        return new SharedMedia(text, null);
    }
}
