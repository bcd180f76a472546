/*
 * Clickable span that, on tap, hands the holder's current deep-link message and adapter position
 * to the holder's listener, reading both at click time.
 */
package es.zalnetor.gconnect.conversation.single.ui.viewholders;

import android.text.style.ClickableSpan;
import android.view.View;

final class DeepLinkClickableSpan extends ClickableSpan {

    final DeepLinkConversationViewHolder holder;

    DeepLinkClickableSpan(final DeepLinkConversationViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View widget) {
        this.holder.listener.onDeepLinkSelected(this.holder.deepLinkMessage, this.holder.getAdapterPosition());
    }
}
