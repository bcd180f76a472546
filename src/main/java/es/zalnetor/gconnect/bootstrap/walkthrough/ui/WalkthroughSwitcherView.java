package es.zalnetor.gconnect.bootstrap.walkthrough.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Switch drawn by progress: at 0 the knob is at the left on a grey track, at 100 it is at the
 * right on a green track.
 */
public class WalkthroughSwitcherView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private int progress;

    public WalkthroughSwitcherView(Context context) {
        super(context);
    }

    public WalkthroughSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float radius = height / 2f;
        track.set(0, 0, getWidth(), height);
        paint.setColor(progress >= 50 ? Color.rgb(0x4C, 0xAF, 0x50) : Color.rgb(0x9E, 0x9E, 0x9E));
        canvas.drawRoundRect(track, radius, radius, paint);
        float knobX = radius + (getWidth() - height) * progress / 100f;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(knobX, radius, radius * 0.8f, paint);
    }
}
