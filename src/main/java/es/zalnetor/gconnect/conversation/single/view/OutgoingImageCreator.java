/*
 * Singleton creator for layout type 9, used for outgoing IMAGE events. Each call builds a new
 * OutgoingImageMessageConversationViewHolder.
 */
package es.zalnetor.gconnect.conversation.single.view;

import android.view.View;

import com.bignerdranch.android.multiselector.MultiSelector;

import es.zalnetor.gconnect.conversation.image.MediaImageRenderer;
import es.zalnetor.gconnect.conversation.single.ui.viewholders.ConversationViewHolder;
import es.zalnetor.gconnect.conversation.single.ui.viewholders.OutgoingImageMessageConversationViewHolder;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.rtc.calls.ActiveCallInfo;
import es.zalnetor.gconnect.rtc.calls.CallManager;

final class OutgoingImageCreator implements ViewHolderFactory.ViewHolderCreator {
    private final static OutgoingImageCreator INSTANCE = new OutgoingImageCreator();

    private OutgoingImageCreator() {
    }

    public static ViewHolderFactory.ViewHolderCreator getInstance() {
        return INSTANCE;
    }

    /**
     * Passes the renderer through, as ImageCreator does. Only the call status and call manager are
     * ignored, and a new holder comes back every time.
     */
    @Override
    public ConversationViewHolder create(final View view, final MultiSelector selectionManager,
                                         final AvatarBuilderFactory avatarBuilderFactory, final ActiveCallInfo callStatus, final CallManager callManager, MediaImageRenderer mediaImageRenderer) {
        return new OutgoingImageMessageConversationViewHolder(view, selectionManager, avatarBuilderFactory, mediaImageRenderer);
    }
}
