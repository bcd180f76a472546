/*
 * Supplies view holders for call rows that are not the active call. ViewHolderFactory registers
 * this creator for layout types 2 and 5, the incoming and outgoing call types chosen by
 * ConversationRowMapper.
 */
package es.zalnetor.gconnect.conversation.single.view;

import android.view.View;

import com.bignerdranch.android.multiselector.MultiSelector;

import es.zalnetor.gconnect.conversation.image.MediaImageRenderer;
import es.zalnetor.gconnect.conversation.single.ui.viewholders.CallConversationViewHolder;
import es.zalnetor.gconnect.conversation.single.ui.viewholders.ConversationViewHolder;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.rtc.calls.ActiveCallInfo;
import es.zalnetor.gconnect.rtc.calls.CallManager;

final class CallCreator implements ViewHolderFactory.ViewHolderCreator {
    /**
     * A single stateless instance is created eagerly at class load and shared. The private
     * constructor keeps it the only one.
     */
    private final static CallCreator INSTANCE = new CallCreator();

    private CallCreator() {
    }

    public static ViewHolderFactory.ViewHolderCreator getInstance() {
        return INSTANCE;
    }

    /**
     * Only the view, selector and avatar factory are used, because this holder's constructor takes
     * nothing else; call status, call manager and renderer are ignored. A new holder is built on
     * each call.
     */
    @Override
    public ConversationViewHolder create(final View view, final MultiSelector selectionManager,
                                         final AvatarBuilderFactory avatarBuilderFactory, final ActiveCallInfo callStatus, final CallManager callManager,MediaImageRenderer renderer) {
        return new CallConversationViewHolder(view, selectionManager, avatarBuilderFactory);
    }
}
