/*
 * Shows a deep-link text message like any text row, then replaces the body with the message's
 * clean text. The first occurrence of its link text becomes clickable through a
 * DeepLinkClickableSpan, which calls back into this holder's listener.
 */
package es.zalnetor.gconnect.conversation.single.ui.viewholders;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;

import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import com.bignerdranch.android.multiselector.MultiSelector;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.DeepLinkMessage;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.TextMessage;

public final class DeepLinkConversationViewHolder extends TextMessageConversationViewHolder {

    /**
     * Set on every bind and read by the span when tapped; it stays null until the first bind.
     */
    DeepLinkMessage deepLinkMessage;

    public DeepLinkConversationViewHolder(final View view,
                                          final MultiSelector selectionManager,
                                          final AvatarBuilderFactory avatarBuilderFactory) {
        super(view, selectionManager, avatarBuilderFactory);
    }

    @Override
    public void bindMessage(final TextMessage message, final ContactInfo contactInfo) {
        super.bindMessage(message, contactInfo);
        this.deepLinkMessage = (DeepLinkMessage) message;
        // LinkMovementMethod routes touches on the text to its ClickableSpans; without it the span
        // would not react to taps.
        this.content.setMovementMethod(LinkMovementMethod.getInstance());
        final String text = this.deepLinkMessage.getCleanText();
        final SpannableStringBuilder ss = new SpannableStringBuilder(text);
        final String anchorText = this.deepLinkMessage.getLinkText();
        if (!TextUtils.isEmpty(anchorText)) {
            // Only the first match is linked. For text "Open the app" and link text "the app",
            // start is 5 and end is 12.
            final int startSpan = text.indexOf(anchorText);
            final int endSpan = startSpan + anchorText.length();
            if (startSpan != -1 && endSpan != -1) {
                ss.setSpan(new DeepLinkClickableSpan(this), startSpan, endSpan, 0);
            }
        }
        this.content.setText(ss);
    }

    @Override public void bindEventDetails(final Event event, final ContactInfo contactInfo) {
        bindMessage((TextMessage) event, contactInfo);
    }
}
