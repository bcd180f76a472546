/*
 * Puts a string on the system clipboard as a plain-text clip, replacing the primary clip that was
 * there before.
 */
package es.zalnetor.gconnect.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardHelper {
    public void copyToClipboard(Context context, String content) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("connect copied text", content));
    }
}
