package es.zalnetor.gconnect.media.sharing;

import android.text.TextUtils;

import es.zalnetor.gconnect.model.ExternalContent;

/**
 * What a message body carries: the media described by an "external-content" document, or plain text.
 */
public class SharedMedia {

    public static final String TYPE_TEXT = "text";

    private final String body;
    private final ExternalContent content;

    SharedMedia(String body, ExternalContent content) {
        this.body = body;
        this.content = content;
    }

    /**
     * The media type without its subtype ("image" for "image/jpeg"), or "text" for a plain body.
     */
    public String getType() {
        if (content == null || TextUtils.isEmpty(content.getMimeType())) {
            return TYPE_TEXT;
        }
        String mimeType = content.getMimeType();
        int slash = mimeType.indexOf('/');
        return slash < 0 ? mimeType : mimeType.substring(0, slash);
    }

    public String getMimeType() {
        return getType();
    }

    public String getUrl() {
        return content == null || content.getUri() == null ? "" : content.getUri();
    }

    public String getRemotePath() {
        return getUrl();
    }

    public String getThumbnailUrl() {
        return content == null ? "" : content.getThumbnail();
    }

    public String getCaption() {
        return content == null ? body : content.getCaption();
    }

    public String getContent() {
        return getCaption();
    }

    public String getBody() {
        return getCaption();
    }
}
