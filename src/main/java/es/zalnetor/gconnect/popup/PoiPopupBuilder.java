/*
 * Collects popup settings and applies them to a new PoiPopupWindow in build. Resource setters
 * resolve text and pixel offsets through the context at call time. The resource setter and the
 * plain setter of the same field overwrite each other, so the last call wins. Each build creates a
 * separate window from the current settings.
 */
package es.zalnetor.gconnect.popup;

import android.content.Context;
import android.view.View;

import javax.inject.Inject;

public final class PoiPopupBuilder {

    private final Context context;
    private CharSequence text;
    private CharSequence buttonText;
    private View.OnClickListener clickListener;
    private int offsetPx;
    private PoiDirection direction = PoiDirection.AUTO;

    @Inject
    PoiPopupBuilder(final Context context) {
        this.context = context;
    }

    public final PoiPopupBuilder setTextResource(final int textResId) {
        text = context.getText(textResId);
        return this;
    }

    public final PoiPopupBuilder setText(final CharSequence text) {
        this.text = text;
        return this;
    }

    public final PoiPopupBuilder setButtonTextResource(final int buttonTextResId) {
        buttonText = context.getText(buttonTextResId);
        return this;
    }

    public final PoiPopupBuilder setButtonText(final CharSequence buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public final PoiPopupBuilder setClickListener(final View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public final PoiPopupBuilder setOffsetResource(final int resId) {
        // getDimensionPixelOffset truncates the dimension to whole pixels.
        this.offsetPx = context.getResources().getDimensionPixelOffset(resId);
        return this;
    }

    public final PoiPopupBuilder setDirection(final PoiDirection direction) {
        this.direction = direction;
        return this;
    }

    /**
     * Text, button text and listener are applied only when set; otherwise the layout's own values
     * and the window's dismissing listener remain. The offset defaults to 0 and the direction to
     * AUTO.
     */
    public final PoiPopup build() {
        final PoiPopupWindow popup = new PoiPopupWindow(context);
        if (text != null)
            popup.setText(text);
        if (buttonText != null)
            popup.setButtonText(buttonText);
        if (clickListener != null)
            popup.setButtonClickListener(clickListener);
        popup.setArrowOffset(offsetPx);
        popup.setDirection(direction);
        return new PoiPopup(popup);
    }

}
