package es.zalnetor.gconnect.rtc.calls.ui.pad;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.SeekBar;

import java.util.concurrent.TimeUnit;

/**
 * Slide-to-act pad. It is its own change listener, so setting another OnSeekBarChangeListener on
 * it would replace this logic.
 */
public class AnswerPadView extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    public interface ProgressListener {

        void onProgress(int progress);
    }

    public static final long DELAY_MILLIS = TimeUnit.MILLISECONDS.toMillis(100);

    private int thumbOffset = 59;
    private int minProgress = 59;

    private float scale;
    private int lastProgress;
    private Vibrator vibrator;
    private boolean validDrag = false;
    private boolean reachedEnd = false;
    private ProgressListener connectListener = null;

    public AnswerPadView(Context context) {
        super(context);
        init();
    }

    public AnswerPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnswerPadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Sets the seek bar range and thumb offset, recomputes the minimum progress once
     * the view is laid out, and registers itself as the seek bar change listener.
     */
    private void init() {
        // The range is 0 to 512, and progress is kept within minProgress of each end.
        setMax(59 + 400 + 53);
        thumbOffset = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //get length of drawable and divide by 2 (center)
            //required to set thumb offset in correct way
            thumbOffset = getThumb().getBounds().width() / 2;
        }

        setPadding(0, 0, 0, 0);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Zero here means an SDK before Jelly Bean or a zero-width thumb, so half the view
                // height is used instead.
                if (thumbOffset == 0) {
                    thumbOffset = getHeight() / 2;
                }

                // the view has been laid out here, so its size is known
                setThumbOffset(thumbOffset);
                // Converts pixels to progress units. Example: width 1024 gives scale 0.5, and
                // thumbOffset 40 then gives minProgress 20. This runs once, after the first layout
                // pass, and then removes itself.
                scale = (59 + 400 + 53) / (float) getWidth();
                minProgress = (int) ((thumbOffset) * scale);
                // Results of 170 or more fall back to 59.
                if (minProgress >= 170) minProgress = 59;
                setProgress(minProgress);
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        setOnSeekBarChangeListener(this);

        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void setConnectSeekBarActionListener(ProgressListener listener) {
        connectListener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        //reach the end
        if (progress > getMax() - minProgress) {
            // The upper clamp mirrors the lower one. The end is reported as 100 once, and only
            // when a listener is set; after that reachedEnd suppresses further percentages.
            progress = getMax() - minProgress;
            setProgress(progress);
            if (reachedEnd) return;
            if (connectListener != null) {
                vibrator.vibrate(DELAY_MILLIS);
                reachedEnd = true;
                connectListener.onProgress(100);
            }
        }

        if (progress < minProgress) {
            progress = minProgress;
            setProgress(progress);
        }

        if (!reachedEnd && connectListener != null) {
            // Example: max 512, minProgress 59 and progress 300 give 47. The clamped end gives
            // only 76, so 100 comes solely from the branch above.
            connectListener.onProgress((progress - minProgress) * 100 / getMax());
        }
        if (fromUser) {
            // A jump wider than minProgress between callbacks is a tap on the track, not a drag,
            // so the thumb snaps back.
            if (Math.abs(progress - lastProgress) > minProgress) {
                //there is a jump to start drag
                seekBar.setProgress(minProgress);
                validDrag = false;
            } else {
                //valid drag to do correct animation
                validDrag = true;
                lastProgress = progress;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        //set initial progress
        lastProgress = getProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Taps and completed actions get no return animation.
        if (!validDrag || reachedEnd) return;

        validDrag = false;
        //check if the thumb was released close to minProgress (left)
        if (Math.abs(getProgress() - minProgress) < minProgress) {
            //nudge the thumb to the right, then bounce it back
            int end = minProgress + 170;

            // Keeps the nudge target between minProgress and max - 1.
            if (end >= getMax()) end = getMax() - 1;
            if (end <= minProgress) end = minProgress;
            ValueAnimator animation = ValueAnimator.ofInt(getProgress(), end);

            // Duration scales with distance: 170 units over max 512 take 166 ms. It is always
            // under 500 ms, so the nudge ends before the delayed reset starts.
            animation.setDuration((long) Math.abs(end - getProgress()) * 500 / getMax());
            animation.setInterpolator(new DecelerateInterpolator());
            animateProgress(animation);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetProgress();
                }
            }, 500);
        } else {
            //animate to minProgress
            resetProgress();
        }
    }

    final void resetProgress() {
        ValueAnimator animation = ValueAnimator.ofInt(getProgress(), minProgress);
        animation.setDuration(500);
        animation.setInterpolator(new BounceInterpolator());
        animateProgress(animation);
    }

    private void animateProgress(ValueAnimator animation) {
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // setProgress re-enters onProgressChanged with fromUser false, so the listeners
                // see every animated step.
                int value = (int) animation.getAnimatedValue();
                setProgress(value);
            }
        });
        animation.start();
    }
}
