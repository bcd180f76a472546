/*
 * Singleton creator registered in ViewHolderFactory for layout type 8, the incoming IMAGE row.
 * Each call builds a new ImageMessageConversationViewHolder.
 */
package es.zalnetor.gconnect.conversation.single.view;

import android.view.View;

import com.bignerdranch.android.multiselector.MultiSelector;

import es.zalnetor.gconnect.conversation.image.MediaImageRenderer;
import es.zalnetor.gconnect.conversation.single.ui.viewholders.ConversationViewHolder;
import es.zalnetor.gconnect.conversation.single.ui.viewholders.ImageMessageConversationViewHolder;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.rtc.calls.ActiveCallInfo;
import es.zalnetor.gconnect.rtc.calls.CallManager;

final class ImageCreator implements ViewHolderFactory.ViewHolderCreator {
    private final static ImageCreator INSTANCE = new ImageCreator();

    private ImageCreator() {
    }

    public static ViewHolderFactory.ViewHolderCreator getInstance() {
        return INSTANCE;
    }

    /**
     * Unlike the text and call creators, this passes the MediaImageRenderer on to its holder. The
     * call status and call manager are ignored, and a new holder is returned on every call.
     */
    @Override
    public ConversationViewHolder create(final View view, final MultiSelector selectionManager,
                                         final AvatarBuilderFactory avatarBuilderFactory, final ActiveCallInfo callStatus, final CallManager callManager, MediaImageRenderer mediaImageRenderer) {
        return new ImageMessageConversationViewHolder(view, selectionManager, avatarBuilderFactory, mediaImageRenderer);
    }
}
