/*
 * Linear layout that caps the width it is offered at the popup_max_width dimension and then
 * measures as usual, keeping the parent's measure mode.
 */
package es.zalnetor.gconnect.contacts.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import es.zalnetor.gconnect.R;

public class PopUpLinearLayout extends LinearLayout {

    public PopUpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = Math.min( getContext().getResources().getDimensionPixelSize(R.dimen.popup_max_width),  MeasureSpec.getSize( widthMeasureSpec ) );

        // Only the size changes. With a 400px limit and an EXACTLY 600px spec, the layout measures
        // at exactly 400px; a 300px spec stays at 300px.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec( desiredWidth, MeasureSpec.getMode( widthMeasureSpec) );

        super.onMeasure( widthMeasureSpec, heightMeasureSpec );
    }
}
