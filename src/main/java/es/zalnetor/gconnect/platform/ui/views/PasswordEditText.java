/*
 * AppCompat edit text that masks its contents as a password once it is inflated from a layout, and
 * keeps the default typeface while doing so.
 */
package es.zalnetor.gconnect.platform.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

public class PasswordEditText extends AppCompatEditText {

    public PasswordEditText(Context context) {
        super(context);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This runs only for views inflated from XML, so an instance built in code stays unmasked.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setTypeface(Typeface.DEFAULT);
        setTransformationMethod(new PasswordTransformationMethod());
    }
}
