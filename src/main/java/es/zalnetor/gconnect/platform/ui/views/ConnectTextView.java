package es.zalnetor.gconnect.platform.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import es.zalnetor.gconnect.util.DeviceUtils;

/**
 * TextView that allows a string resource in the text attribute.
 */
public class ConnectTextView extends AppCompatTextView {

    //initialized when required field
    private ColorStateList originalTextColors;

    /**
     * Without attributes there is no text resource to resolve, so the text stays empty.
     */
    public ConnectTextView(Context context) {
        super(context);
    }

    public ConnectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadTextAttribute(attrs);
    }

    public ConnectTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadTextAttribute(attrs);
    }

    /**
     * Marks the field as mandatory: adds an asterisk after the text and turns it red.
     */
    public void showRequiredMark() {
        // originalTextColors doubles as the "mark shown" flag, so repeated calls add only one
        // asterisk. The colors are saved before the text turns red so that hide can restore them.
        if (originalTextColors == null) {
            originalTextColors = getTextColors();
            // "Name" becomes "Name *". Formatting through %s turns the text into a plain string,
            // which drops any styling spans.
            setText(String.format("%s%s", getText(), " *"));
            setTextColor(Color.RED);
        }
    }

    /**
     * Removes the mandatory mark and restores the original text colors.
     */
    public void hideRequiredMark() {
        // Only acts after a matching showRequiredMark, so calling it twice or without a mark does
        // nothing.
        if (originalTextColors != null) {
            //replace first appearance
            setText(getText().toString().replaceFirst(" \\*", ""));
            setTextColor(originalTextColors);
            // Cleared last so the next showRequiredMark saves the colors again.
            originalTextColors = null;
        }
    }

    /**
     * Sets the text from the string resource id contained in the "android:text" attribute.
     *
     * @param attributeSet whose text will be set
     */
    private void loadTextAttribute(AttributeSet attributeSet) {
        String namespace = "http://schemas.android.com/apk/res/android";
        String attribute = "text";
        int attributeResourceId = attributeSet.getAttributeResourceValue(namespace, attribute, -1);
        if (attributeResourceId != -1) {
            Activity activity = DeviceUtils.getActivity(this);
            String text = activity.getResources().getString(attributeResourceId);
            this.setText(text);
        }
    }
}
