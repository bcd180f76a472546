/*
 * Maps the integer layout types produced by ConversationRowMapper to the creators that build each
 * row's view holder. The creators are stateless singletons held in static fields, and each factory
 * instance fills its own map from them, so every factory shares the same creator objects. A caller
 * first obtains a layout type, then looks up the creator with getCreator and passes it a view and
 * the other collaborators.
 */
package es.zalnetor.gconnect.conversation.single.view;

import android.view.View;

import com.bignerdranch.android.multiselector.MultiSelector;

import es.zalnetor.gconnect.conversation.image.MediaImageRenderer;
import es.zalnetor.gconnect.conversation.single.ui.viewholders.ConversationViewHolder;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.rtc.calls.ActiveCallInfo;
import es.zalnetor.gconnect.rtc.calls.CallManager;

import java.util.HashMap;
import java.util.Map;

public final class ViewHolderFactory {
    /**
     * Fetched once when the class loads, so each field holds the single instance its creator class
     * keeps.
     */
    private final static ViewHolderCreator textCreator = TextCreator.getInstance();
    private final static ViewHolderCreator callCreator = CallCreator.getInstance();
    private final static ViewHolderCreator ongoingCallCreator = OngoingCallCreator.getInstance();
    private final static ViewHolderCreator voicemailCreator = VoicemailCreator.getInstance();
    private final static ViewHolderCreator imageCreator = ImageCreator.getInstance();
    private final static ViewHolderCreator outgoingImageCreator = OutgoingImageCreator.getInstance();
    private final static ViewHolderCreator inviteLiteCreator = InviteLiteCreator.getInstance();
    private final static ViewHolderCreator deepLinkCreator = DeepLinkCreator.getInstance();
    private final static ViewHolderCreator invalidCreator = InvalidCreator.getInstance();
    private final Map<Integer, ViewHolderCreator> creators;

    /**
     * Keys must match ConversationRowMapper's types 0 to 11. Two keys share a creator where one
     * holder class serves both of them, such as 1 and 4 for text.
     */
    public ViewHolderFactory() {
        creators = new HashMap<>();
        creators.put(1, textCreator);
        creators.put(4, textCreator);

        creators.put(2, callCreator);
        creators.put(5, callCreator);

        creators.put(6, ongoingCallCreator);
        creators.put(7, ongoingCallCreator);

        creators.put(3, voicemailCreator);

        creators.put(0, invalidCreator);

        creators.put(8, imageCreator);
        creators.put(9, outgoingImageCreator);

        creators.put(10, inviteLiteCreator);
        creators.put(11, deepLinkCreator);

    }

    /**
     * Returns null for a layout type with no entry, so any new type has to be added both here and
     * in ConversationRowMapper.
     */
    public ViewHolderCreator getCreator(int layoutType) {
        return creators.get(layoutType);
    }

    /**
     * Each creator receives the full set of collaborators and uses only those its holder
     * constructor takes.
     */
    public static interface ViewHolderCreator {
        ConversationViewHolder create(View view, MultiSelector selectionManager, AvatarBuilderFactory avatarBuilderFactory, ActiveCallInfo callStatus,  CallManager callManager, MediaImageRenderer mediaImageRenderer);
    }

    /**
     * Holder for layout type 0. Binding an event does nothing, so the row shows only what the
     * invalid layout itself contains.
     */
    static final class InvalidViewHolder extends ConversationViewHolder {
        public InvalidViewHolder(final View view, final MultiSelector selectionManager, AvatarBuilderFactory avatarBuilderFactory) {
            super(view, selectionManager, avatarBuilderFactory);
        }

        @Override
        protected void bindEvent(Event event, ContactInfo contactInfo) {
            // No reason to fill this with something here.
        }
    }
}
