/*
 * Public handle for a point-of-interest popup: builder starts configuration, and each instance
 * method forwards straight to the package-private PoiPopupWindow it wraps.
 */
package es.zalnetor.gconnect.popup;

import android.content.Context;
import android.view.View;

public final class PoiPopup {

    private final PoiPopupWindow popup;

    public PoiPopup(final PoiPopupWindow popup) {
        this.popup = popup;
    }

    public static PoiPopupBuilder builder(final Context context) {
        return new PoiPopupBuilder(context);
    }

    public final void showAnchoredToId(final int anchorViewId) {
        popup.showAnchoredToId(anchorViewId);
    }

    public final void showAnchoredTo(final View view) {
        popup.showAnchoredTo(view);
    }

    public final void dismiss() {
        popup.dismiss();
    }

    /**
     * Replaces the window's default button listener, which dismisses the popup, so the new
     * listener must dismiss the popup itself if that is wanted.
     */
    public final void setButtonClickListener(final View.OnClickListener listener) {
        popup.setButtonClickListener(listener);
    }

}
