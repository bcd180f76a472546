package es.zalnetor.gconnect.conversation.groups.ui;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

/**
 * Reverses the vertical direction of nested scrolls and flings on the app bar,
 * doubling the velocity of positive vertical flings.
 */
public class ReversedScrollBehavior extends AppBarLayout.Behavior {

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, int dx, int dy, int[] consumed) {
        // Negating dy makes the app bar treat an upward scroll as the base behavior treats a
        // downward one. For example, dy 30 is handled as -30.
        super.onNestedPreScroll(coordinatorLayout, appBarLayout, target, dx, -dy, consumed);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Consumed and unconsumed vertical deltas are both negated, so the base behavior sees a
        // single, reversed direction.
        super.onNestedScroll(coordinatorLayout, appBarLayout, target, dxConsumed, -dyConsumed, dxUnconsumed, -dyUnconsumed);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, float velocityX, float velocityY, boolean consumed) {
        if (velocityY > 0) { // finger moving to the top of the screen
            velocityY = velocityY * 2; // quick fling
        }

        // Doubling happens before negation, so a velocity of 1000 reaches the base as -2000. The
        // base is always told the fling was not consumed.
        return super.onNestedFling(coordinatorLayout, abl, target, velocityX, -velocityY, false);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout parent, AppBarLayout child, View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(parent, child, target, velocityX, -velocityY);
    }
}
