/*
 * Singleton creator for layout types 6 and 7, which ConversationRowMapper uses when a call event's
 * UUID matches the active call in ActiveCallInfo.
 */
package es.zalnetor.gconnect.conversation.single.view;

import android.view.View;

import com.bignerdranch.android.multiselector.MultiSelector;

import es.zalnetor.gconnect.conversation.image.MediaImageRenderer;
import es.zalnetor.gconnect.conversation.single.ui.viewholders.ConversationViewHolder;
import es.zalnetor.gconnect.conversation.single.ui.viewholders.OngoingCallConversationViewHolder;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.rtc.calls.ActiveCallInfo;
import es.zalnetor.gconnect.rtc.calls.CallManager;

final class OngoingCallCreator implements ViewHolderFactory.ViewHolderCreator {
    private final static OngoingCallCreator INSTANCE = new OngoingCallCreator();

    private OngoingCallCreator() {
    }

    public static ViewHolderFactory.ViewHolderCreator getInstance() {
        return INSTANCE;
    }

    /**
     * The only creator that passes callStatus and callManager on to its holder; the renderer is
     * ignored. A new holder is returned on each call.
     */
    @Override
    public ConversationViewHolder create(final View view, final MultiSelector selectionManager,
                                         final AvatarBuilderFactory avatarBuilderFactory, final ActiveCallInfo callStatus, final CallManager callManager, MediaImageRenderer renderer) {
        return new OngoingCallConversationViewHolder(view, selectionManager, avatarBuilderFactory, callStatus, callManager);
    }
}
