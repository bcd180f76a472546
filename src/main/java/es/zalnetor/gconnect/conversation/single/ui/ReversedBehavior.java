/*
 * AppBarLayout behavior that negates vertical scroll and fling values before passing them to the
 * base behavior, so the app bar reacts in the opposite direction to the list. layoutDependsOn
 * records the RecyclerView it depends on. While that list is unknown or its adapter's
 * multi-selector is selectable, scrolls are dropped and flings with positive vertical velocity are
 * refused.
 */
package es.zalnetor.gconnect.conversation.single.ui;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import es.zalnetor.gconnect.conversation.ui.EventAdapter;

import javax.inject.Inject;

public class ReversedBehavior extends AppBarLayout.Behavior {

    private RecyclerView recyclerView;

    @Inject public ReversedBehavior(Context context) {
        this(context, null);
    }

    public ReversedBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only RecyclerView dependencies count, and the last one seen is kept for the blocking check.
     */
    @Override public boolean layoutDependsOn(CoordinatorLayout parent, AppBarLayout child, View dependency) {
        boolean updated = false;
        if (dependency instanceof RecyclerView) {
            recyclerView = (RecyclerView) dependency;
            updated = true;
        }
        return updated;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
            int dxConsumed, int dyConsumed, int[] consumed) {
        if (isScrollAllowed()) {
            // dy is negated, so a 20 px list scroll reaches the base behavior as -20. When
            // blocked, the call is skipped and nothing is consumed.
            super.onNestedPreScroll(coordinatorLayout, child, target, dxConsumed, -dyConsumed,
                    consumed);
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
            int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (isScrollAllowed()) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, -dyConsumed,
                    dxUnconsumed, -dyUnconsumed);
        }
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout parent, AppBarLayout child, View target,
            float velocityX, float velocityY, boolean consumed) {
        // canScrollBy runs first, so a refused fling returns false without reaching the base
        // behavior.
        return canScrollBy(velocityY)
                && super.onNestedFling(parent, child, target, velocityX, -velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout parent, AppBarLayout child, View target,
            float velocityX, float velocityY) {
        return canScrollBy(velocityY)
                && super.onNestedPreFling(parent, child, target, velocityX, -velocityY);
    }

    private boolean canScrollBy(float velocityY) {
        // While blocked, only zero or negative vertical velocity passes: -300 passes, 300 is
        // refused.
        return !isScrollBlocked() || velocityY <= 0;
    }

    private boolean isScrollAllowed() {
        return !isScrollBlocked();
    }

    private boolean isScrollBlocked() {
        // A null list counts as blocked. The cast needs the list's adapter to be an EventAdapter.
        return recyclerView == null
                || ((EventAdapter) recyclerView.getAdapter()).getMultiSelector().isSelectable();
    }
}
