/*
 * Caps notification text at 50 characters with a trailing ellipsis.
 */
package es.zalnetor.gconnect.notifications.conversation;

public final class TextTruncator {

    public final String truncate(String string) {
        return string.length() > 50 ? string.substring(0, 49) + "…" : string;
    }

}
