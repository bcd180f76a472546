/*
 * Holds a conversation id and packs it as a serializable extra into navigation options for the
 * image preview screen. setConversationId returns the same builder for chaining, and getOptions
 * reads the field at call time, so the id must be set before it.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.os.Bundle;

import es.zalnetor.gconnect.media.sharing.gallery.ImagePreviewActivity;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.contracts.ConversationIdDestination;
import es.zalnetor.gconnect.navigation.request.handler.ActivityOptionsBuilder;

/**
 * Intent building for ImagePreviewActivity.
 */
public final class ImagePreviewIntentBuilder implements ConversationIdDestination {

    private ConversationId conversationId;

    @Override
    public final ConversationIdDestination setConversationId(ConversationId conversationId) {
        this.conversationId = conversationId;
        return this;
    }

    @Override
    public final NavigationOptions getOptions() {
        final Bundle bundle = new Bundle();

        // If setConversationId was never called, the extra is stored as null.
        bundle.putSerializable("es.zalnetor.gconnect.EXTRA_CONVERSATION_IDENTIFIER", conversationId);

        return new ActivityOptionsBuilder(ImagePreviewActivity.class).withExtras(bundle);
    }
}
