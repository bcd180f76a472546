package es.zalnetor.gconnect.platform.ui.dialog;

import android.content.Context;

/**
 * Handles identifiers for textual elements of the dialogs.
 * A resource id of 0 yields null.
 */
final class DialogText {

    /**
     * A resource id of 0 returns null without consulting the context, so an unset id leaves the
     * dialog text null.
     */
    public static CharSequence getText(Context context, int resId) {
        return resId == 0 ? null : context.getString(resId);
    }

    public static CharSequence getText(Context context, int resId, Object... formatArgs) {
        return resId == 0 ? null : context.getString(resId, formatArgs);
    }

}
