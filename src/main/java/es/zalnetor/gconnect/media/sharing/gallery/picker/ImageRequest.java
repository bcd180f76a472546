/*
 * Immutable pair of a picked image's content URI and the conversation id string, carried from
 * GalleryController to SaveImageUseCase.
 */
package es.zalnetor.gconnect.media.sharing.gallery.picker;

import android.net.Uri;

public final class ImageRequest {

    private final Uri uri;
    private final String conversationId;

    public ImageRequest(Uri uri, String conversationId) {
        this.uri = uri;
        this.conversationId = conversationId;
    }

    public final Uri getUri() {
        return uri;
    }

    public final String getConversationId() {
        return conversationId;
    }
}
