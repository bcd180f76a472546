/*
 * Singleton creator for layout type 0, which ConversationRowMapper returns when an event's
 * direction and type have no table entry. It builds a ViewHolderFactory.InvalidViewHolder, whose
 * bindEvent does nothing.
 */
package es.zalnetor.gconnect.conversation.single.view;

import android.view.View;

import com.bignerdranch.android.multiselector.MultiSelector;

import es.zalnetor.gconnect.conversation.image.MediaImageRenderer;
import es.zalnetor.gconnect.conversation.single.ui.viewholders.ConversationViewHolder;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.rtc.calls.ActiveCallInfo;
import es.zalnetor.gconnect.rtc.calls.CallManager;

final class InvalidCreator implements ViewHolderFactory.ViewHolderCreator {
    private final static InvalidCreator INSTANCE = new InvalidCreator();

    private InvalidCreator() {
    }

    public static ViewHolderFactory.ViewHolderCreator getInstance() {
        return INSTANCE;
    }

    /**
     * Every parameter after the avatar factory is ignored, and a fresh holder is built on each
     * call.
     */
    @Override
    public ConversationViewHolder create(final View view, final MultiSelector selectionManager,
                                         final AvatarBuilderFactory avatarBuilderFactory, final ActiveCallInfo callStatus, final CallManager callManager, MediaImageRenderer renderer) {
        return new ViewHolderFactory.InvalidViewHolder(view, selectionManager, avatarBuilderFactory);
    }
}
