/*
 * Singleton creator shared by layout types 1 and 4, incoming and outgoing TEXT. Both directions
 * get a TextMessageConversationViewHolder: the row layouts differ but the holder class does not.
 */
package es.zalnetor.gconnect.conversation.single.view;

import android.view.View;

import com.bignerdranch.android.multiselector.MultiSelector;

import es.zalnetor.gconnect.conversation.image.MediaImageRenderer;
import es.zalnetor.gconnect.conversation.single.ui.viewholders.ConversationViewHolder;
import es.zalnetor.gconnect.conversation.single.ui.viewholders.TextMessageConversationViewHolder;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.rtc.calls.ActiveCallInfo;
import es.zalnetor.gconnect.rtc.calls.CallManager;

final class TextCreator implements ViewHolderFactory.ViewHolderCreator {
    private final static TextCreator INSTANCE = new TextCreator();

    private TextCreator() {
    }

    public static ViewHolderFactory.ViewHolderCreator getInstance() {
        return INSTANCE;
    }

    /**
     * Only the view, selector and avatar factory reach the holder, and a new one is built on each
     * call.
     */
    @Override
    public ConversationViewHolder create(final View view, final MultiSelector selectionManager,
                                         final AvatarBuilderFactory avatarBuilderFactory, final ActiveCallInfo callStatus, final CallManager callManager, MediaImageRenderer renderer) {
        return new TextMessageConversationViewHolder(view, selectionManager, avatarBuilderFactory);
    }
}
