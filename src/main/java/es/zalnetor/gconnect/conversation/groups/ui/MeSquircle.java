/*
 * ImageView that shows the user's own avatar. Its background is an accent-coloured BubbleDrawable,
 * with an InitialsDrawable on top whose text comes from a string resource and whose size is the
 * large text dimension in pixels.
 */
package es.zalnetor.gconnect.conversation.groups.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.conversation.ui.BubbleDrawable;
import es.zalnetor.gconnect.conversation.ui.InitialsDrawable;

public class MeSquircle extends ImageView {
    /**
     * Only the constructor used when inflating from XML exists, so the view is created from
     * layouts.
     */
    public MeSquircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundDrawable(new BubbleDrawable(context, R.color.accent));
        float floatSize =  getContext().getResources().getDimension(R.dimen.text_size_large);
        String me = getResources().getString(R.string.member_id_me_convo_time);
        Drawable drawable = new InitialsDrawable(me, floatSize);
        setImageDrawable(drawable);
    }



}
