package es.zalnetor.gconnect.platform.ui.views;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import es.zalnetor.gconnect.util.DeviceUtils;

/**
 * EditText that allows a string resource in the hint attribute.
 */
public class ConnectEditText extends AppCompatEditText {

    /**
     * Without attributes there is no hint resource to resolve, so the hint stays unset.
     */
    public ConnectEditText(Context context) {
        super(context);
    }

    public ConnectEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadHintAttribute(attrs);
    }

    public ConnectEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadHintAttribute(attrs);
    }

    /**
     * Sets the hint from the string resource id contained in the "android:hint" attribute.
     *
     * @param attributeSet whose hint will be set
     */
    private void loadHintAttribute(AttributeSet attributeSet) {
        String namespace = "http://schemas.android.com/apk/res/android";
        String attribute = "hint";
        // Gives -1 unless the hint names a resource. For example, "@string/x" gives that string's
        // id, while a literal hint gives -1 and the hint from super is kept.
        int attributeResourceId = attributeSet.getAttributeResourceValue(namespace, attribute, -1);
        if (attributeResourceId != -1) {
            Activity activity = DeviceUtils.getActivity(this);
            // The string is looked up through the hosting activity's resources, not through the
            // view's own context.
            String hintText = activity.getResources().getString(attributeResourceId);
            this.setHint(hintText);
        }
    }
}
