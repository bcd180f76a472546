/*
 * A tooltip-style popup with an up or down arrow that points at an anchor view. The constructor
 * injects the Activity, reads the display metrics once and inflates the layout. The setters fill
 * in text, button, offset and direction. showAnchoredTo then picks above or below, caps the text
 * height, measures the content, clamps its x position to the screen, centres the visible arrow on
 * the anchor and shows the window. Setters must run before showing, because showAnchoredTo reads
 * them at that moment.
 */
package es.zalnetor.gconnect.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import es.zalnetor.gconnect.R;

import javax.inject.Inject;

import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

final class PoiPopupWindow extends PopupWindow {

    /**
     * Filled by injectMembersWithoutViews in the constructor; it must be set before the layout is
     * inflated from it, and it is also used to look up anchors by id.
     */
    @Inject private Activity activity;

    private ImageView downArrow;
    private ImageView upArrow;
    private PoiDirection direction = PoiDirection.AUTO;
    private TextView textView;
    private Button actionButton;
    private int arrowOffset;
    private DisplayMetrics metrics;

    @Inject
    public PoiPopupWindow(final Context context) {
        super(context, null, R.style.PointOfInterestTheme);

        final RoboInjector injector = RoboGuice.getInjector(context);
        injector.injectMembersWithoutViews(this);

        final WindowManager windowManager = injector.getInstance(WindowManager.class);
        metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.PointOfInterestTheme_Animation);
        setTouchable(true);
        setFocusable(false);
        setOutsideTouchable(false);

        final View contentView = LayoutInflater.from(activity).inflate(R.layout.point_of_interest_view, null);
        textView = findViewById(contentView, R.id.poi_text);
        upArrow = findViewById(contentView, R.id.poi_arrow_up);
        downArrow = findViewById(contentView, R.id.poi_arrow_down);
        actionButton = findViewById(contentView, R.id.poi_button);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                PoiPopupWindow.this.dismiss();
            }
        });
        setContentView(contentView);
    }


    private <T extends View>T findViewById(View view, int id) {
        return (T) view.findViewById(id);
    }

    public final void setText(final CharSequence text) {
        textView.setText(text);
    }

    public final void setButtonText(final CharSequence text) {
        actionButton.setText(text);
    }

    public final void setButtonClickListener(final View.OnClickListener listener) {
        actionButton.setOnClickListener(listener);
    }

    public final void setArrowOffset(final int px) {
        arrowOffset = px;
    }

    /**
     * A missing id yields a null view, which showAnchoredTo rejects with IllegalArgumentException.
     */
    public final void showAnchoredToId(final int anchorViewId) {
        final View anchor = activity.findViewById(anchorViewId);
        showAnchoredTo(anchor);
    }

    public final void setButtonAction(final View.OnClickListener listener) {
        actionButton.setOnClickListener(listener);
    }

    public final void setDirection(final PoiDirection direction) {
        this.direction = direction;
    }

    public final void showAnchoredTo(final View anchor) {
        if (anchor == null) {
            throw new IllegalArgumentException("anchor view cannot be null");
        }

        // An anchor that is not visible, or not yet attached to a window, is skipped silently
        // rather than treated as an error.
        if (anchor.getVisibility() != View.VISIBLE || anchor.getWindowToken() == null) {
            return;
        }

        final int[] topLeft = new int[2];
        anchor.getLocationOnScreen(topLeft);
        final Rect anchorRect = new Rect(topLeft[0], topLeft[1], topLeft[0] + anchor.getWidth(), topLeft[1] + anchor.getHeight());

        // showUp means the popup sits above the anchor, with the down arrow. UP forces the popup
        // below and DOWN forces it above. AUTO picks above only when the anchor's top is in the
        // lower half of the screen: a top of 1200 on a 1920-pixel screen exceeds 960.
        final boolean showUp;
        if (PoiDirection.UP.equals(direction)) {
            showUp = false;
        } else if (PoiDirection.DOWN.equals(direction)) {
            showUp = true;
        } else {
            showUp = anchorRect.top > metrics.heightPixels / 2;
        }

        // set maximum height so that the text with auto scroll still fits on the screen
        textView.setMaxHeight(showUp ? anchorRect.top + arrowOffset : metrics.heightPixels - (anchorRect.bottom - arrowOffset));

        // For that anchor (top 1200, bottom 1300) with an offset of 20, the text above is capped
        // at 1220 pixels; below it would be 1920 − 1280 = 640. Width is limited to the screen, and
        // a height spec of 0 is UNSPECIFIED, so the content reports its natural height.
        final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST);
        getContentView().measure(widthMeasureSpec, 0);

        final int contentViewHeight = getContentView().getMeasuredHeight();

        // Above the anchor, a content height of 400 gives y = 1200 − 400 + 20 = 820, so the popup
        // overlaps the anchor by the offset.
        final int popupY = showUp
                ? anchorRect.top - contentViewHeight + arrowOffset
                : anchorRect.bottom - arrowOffset;

        final int contentViewWidth = getContentView().getMeasuredWidth();
        final int popupX;

        // On a 1080-pixel screen with 600-pixel content: a left of 700 overflows, giving x 480. A
        // left of 200 fits, but 200 − 300 < 0, so x stays 200. A left of 400 with centre 450 gives
        // x 150.
        if (anchorRect.left +  contentViewWidth > metrics.widthPixels) {
            // try to align to right edge of the screen
            popupX = metrics.widthPixels - contentViewWidth;
        } else if (anchorRect.left - contentViewWidth / 2 < 0) {
            // try to align to left edge of the screen
            popupX = anchorRect.left;
        } else {
            // try to align to center
            popupX = anchorRect.centerX() - contentViewWidth / 2;
        }

        final Point location = new Point(popupX, popupY);

        final int arrowId = showUp ? R.id.poi_arrow_down : R.id.poi_arrow_up;
        final View arrowShown = arrowId == R.id.poi_arrow_up ? upArrow : downArrow;
        final View arrowHidden = arrowId == R.id.poi_arrow_up ? downArrow : upArrow;

        final int arrowWidth = arrowShown.getMeasuredWidth();

        arrowShown.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the hidden arrow's space in the layout.
        arrowHidden.setVisibility(View.INVISIBLE);

        // With anchor centre 450, x 150 and a 40-pixel arrow, the margin becomes 450 − 150 − 20 =
        // 280, which puts the arrow's middle over the anchor centre.
        final ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) arrowShown.getLayoutParams();

        // center arrow on anchor X position
        param.leftMargin = anchorRect.centerX() - location.x - arrowWidth / 2;

        showAtLocation(anchor, Gravity.NO_GRAVITY, location.x, location.y);
    }

}
