/*
 * Turns an event count into badge text. Zero or less gives nothing, counts up to the
 * max_events_shown integer resource give the number itself, and larger counts give one fixed
 * overflow string.
 */
package es.zalnetor.gconnect.conversation;

import android.content.Context;

import es.zalnetor.gconnect.R;

import javax.inject.Inject;

public final class BadgeCountFormatter {

    private final int maxShown;
    private final String overflowText;

    @Inject
    public BadgeCountFormatter(Context context) {
        maxShown = context.getResources().getInteger(R.integer.max_events_shown);
        // Formatted once with maxShown as its argument, so every overflowing count shares this
        // same text.
        overflowText = context.getString(R.string.common_several_more_badge, maxShown);
    }

    public final String formatCount(int count) {
        if (count <= 0) {
            // Null means no badge text at all, not an empty string.
            return null;
        }

        return count <= maxShown ? Integer.toString(count) : overflowText;
    }
}
