/*
 * CoordinatorLayout behavior that shows or hides a FloatingActionButton during nested scrolling,
 * based on the sign of the consumed vertical scroll.
 */
package es.zalnetor.gconnect.conversation.timeline.ui;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import es.zalnetor.gconnect.conversation.timeline.presentation.FabVisibility;

public class ScrollingFabBehavior extends CoordinatorLayout.Behavior<FloatingActionButton> {

    public ScrollingFabBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
            FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        // Accepting vertical scrolls is what routes onNestedScroll calls here; other axes fall
        // back to the default behavior.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(
                coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
            View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Hide the button while scrolling down, show it again while scrolling up.
        final boolean shouldHide = dyConsumed > 0 && child.getVisibility() == View.VISIBLE && !FabVisibility
                .isFabVisible(child);
        // For example, consuming dy 12 while the button is VISIBLE hides it, provided
        // FabVisibility.isFabVisible(child) is false.
        if (shouldHide) {
            child.hide();
        }
        // dy -8 while the button is not VISIBLE shows it, under the same isFabVisible condition;
        // dy 0 changes nothing.
        final boolean shouldShow = dyConsumed < 0 && child.getVisibility() != View.VISIBLE && !FabVisibility
                .isFabVisible(child);
        if (shouldShow) {
            child.show();
        }
    }
}
