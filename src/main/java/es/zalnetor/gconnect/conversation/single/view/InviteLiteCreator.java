/*
 * Singleton creator for layout type 10, which only outgoing INVITE_LITE events receive. It builds
 * an OutgoingTextConversationViewHolder, while TextCreator builds
 * TextMessageConversationViewHolder, so invite rows share the outgoing text layout but get a
 * different holder class.
 */
package es.zalnetor.gconnect.conversation.single.view;

import android.view.View;

import com.bignerdranch.android.multiselector.MultiSelector;

import es.zalnetor.gconnect.conversation.image.MediaImageRenderer;
import es.zalnetor.gconnect.conversation.single.ui.viewholders.ConversationViewHolder;
import es.zalnetor.gconnect.conversation.single.ui.viewholders.OutgoingTextConversationViewHolder;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.rtc.calls.ActiveCallInfo;
import es.zalnetor.gconnect.rtc.calls.CallManager;

final class InviteLiteCreator implements ViewHolderFactory.ViewHolderCreator {
    private final static InviteLiteCreator INSTANCE = new InviteLiteCreator();

    private InviteLiteCreator() {
    }

    public static ViewHolderFactory.ViewHolderCreator getInstance() {
        return INSTANCE;
    }

    /**
     * The call status, call manager and renderer are ignored. A new holder is built each time.
     */
    @Override
    public ConversationViewHolder create(final View view, final MultiSelector selectionManager,
                                         final AvatarBuilderFactory avatarBuilderFactory, final ActiveCallInfo callStatus, final CallManager callManager, MediaImageRenderer renderer) {
        return new OutgoingTextConversationViewHolder(view, selectionManager, avatarBuilderFactory);
    }
}
