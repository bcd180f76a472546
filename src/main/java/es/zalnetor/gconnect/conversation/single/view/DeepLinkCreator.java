/*
 * Singleton creator that ViewHolderFactory registers for layout type 11, which
 * ConversationRowMapper assigns to incoming DEEP_LINK_MESSAGE events. Each call returns a new
 * DeepLinkConversationViewHolder.
 */
package es.zalnetor.gconnect.conversation.single.view;

import android.view.View;

import com.bignerdranch.android.multiselector.MultiSelector;

import es.zalnetor.gconnect.conversation.image.MediaImageRenderer;
import es.zalnetor.gconnect.conversation.single.ui.viewholders.ConversationViewHolder;
import es.zalnetor.gconnect.conversation.single.ui.viewholders.DeepLinkConversationViewHolder;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.rtc.calls.ActiveCallInfo;
import es.zalnetor.gconnect.rtc.calls.CallManager;

final class DeepLinkCreator implements ViewHolderFactory.ViewHolderCreator {
    /**
     * Created eagerly at class load. The private constructor keeps it the only instance.
     */
    private final static DeepLinkCreator INSTANCE = new DeepLinkCreator();

    private DeepLinkCreator() {
    }

    public static ViewHolderFactory.ViewHolderCreator getInstance() {
        return INSTANCE;
    }

    /**
     * Only the view, selector and avatar factory reach the holder. The call status, call manager
     * and renderer are ignored.
     */
    @Override
    public ConversationViewHolder create(final View view, final MultiSelector selectionManager,
                                         final AvatarBuilderFactory avatarBuilderFactory, final ActiveCallInfo callStatus, final CallManager callManager, MediaImageRenderer renderer) {
        return new DeepLinkConversationViewHolder(view, selectionManager, avatarBuilderFactory);
    }
}
