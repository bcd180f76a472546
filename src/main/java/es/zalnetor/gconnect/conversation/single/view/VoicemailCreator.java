/*
 * Singleton creator for layout type 3, the only voicemail type, which ConversationRowMapper
 * assigns to incoming VOICEMAIL events. Outgoing voicemail events map to 0 instead.
 */
package es.zalnetor.gconnect.conversation.single.view;

import android.view.View;

import com.bignerdranch.android.multiselector.MultiSelector;

import es.zalnetor.gconnect.conversation.image.MediaImageRenderer;
import es.zalnetor.gconnect.conversation.single.ui.viewholders.ConversationViewHolder;
import es.zalnetor.gconnect.conversation.single.ui.viewholders.VoicemailConversationViewHolder;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.rtc.calls.ActiveCallInfo;
import es.zalnetor.gconnect.rtc.calls.CallManager;

final class VoicemailCreator implements ViewHolderFactory.ViewHolderCreator {
    private final static VoicemailCreator INSTANCE = new VoicemailCreator();

    private VoicemailCreator() {
    }

    public static ViewHolderFactory.ViewHolderCreator getInstance() {
        return INSTANCE;
    }

    /**
     * Builds a new VoicemailConversationViewHolder from the view, selector and avatar factory. The
     * remaining parameters are ignored.
     */
    @Override
    public ConversationViewHolder create(final View view, final MultiSelector selectionManager,
                                         final AvatarBuilderFactory avatarBuilderFactory, final ActiveCallInfo callStatus, final CallManager callManager, MediaImageRenderer renderer) {
        return new VoicemailConversationViewHolder(view, selectionManager, avatarBuilderFactory);
    }
}
