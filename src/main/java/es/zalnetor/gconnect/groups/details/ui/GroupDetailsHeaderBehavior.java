/*
 * Acts as a CoordinatorLayout behavior for a LinearLayout header that follows the AppBarLayout. On
 * the first call where a collapsed header exists inside the app bar, it captures heights, text
 * scale and colors. Every later change turns the app bar's Y into a progress over the scroll
 * range. That progress places the child at the app bar's bottom, moves it horizontally, scales its
 * title, switches text and toolbar colors at a 0.4 threshold, and decides which header is shown. A
 * RecyclerView seen during dependency checks is kept so its EventAdapter selection can affect
 * visibility.
 */
package es.zalnetor.gconnect.groups.details.ui;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.conversation.ui.EventAdapter;
import es.zalnetor.gconnect.util.ThemeUtils;

/**
 * Moves, scales and recolors the group header while the app bar collapses.
 */
public class GroupDetailsHeaderBehavior
        extends CoordinatorLayout.Behavior<LinearLayout> {

    /**
     * The three dimensions are read once, in pixels, from resources in the constructor.
     */
    private final int bottomMargin;
    private final float collapsedOffset;
    private final float expandedOffset;

    /**
     * App bar height minus toolbar height; it stays 0 until initialization succeeds, and while it
     * is 0 the progress stays at 1.
     */
    private int scrollRange;

    private RecyclerView recyclerView;

    /**
     * Becomes true only after the collapsed header is found, so measurement is retried on every
     * call until then.
     */
    private boolean initialized;
    private int headerHeight;
    private int toolbarHeight;

    private int collapsedTitleColor;
    private int expandedTitleColor;

    private int collapsedSubtitleColor;
    private int expandedSubtitleColor;

    /**
     * Ratio of the collapsed title's height to the expanded title's height.
     */
    private float collapsedTextScale;

    private LinearLayout collapsedHeader;

    /**
     * Both are set to colorPrimaryDark at initialization and this class never changes them
     * afterwards; the toolbar is tinted only while they differ, which requires currentToolbarColor
     * to be changed from outside this class.
     */
    protected int currentToolbarColor;
    protected int primaryDarkColor;

    /**
     * This Context plus AttributeSet constructor is what lets the behavior be declared in a layout
     * through layout_behavior.
     */
    public GroupDetailsHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.toolbar_header_bottom_margin);
        collapsedOffset = context.getResources().getDimensionPixelSize(R.dimen.toolbar_header_offset_collapsed);
        expandedOffset = context.getResources().getDimensionPixelSize(R.dimen.toolbar_header_offset_expanded);
        initialized = false;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, LinearLayout child, View dependency) {
        return isAppBarDependency(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(
            CoordinatorLayout parent, LinearLayout child, View dependency) {

        return updateHeader(parent, child, dependency);
    }

    /**
     * Any RecyclerView checked here is remembered as a side effect. Only an AppBarLayout counts as
     * a dependency, so updateHeader always receives the app bar.
     */
    public boolean isAppBarDependency(CoordinatorLayout parent, LinearLayout child, View dependency) {
        if (dependency instanceof  RecyclerView) {
            recyclerView = ((RecyclerView)dependency);
        }
        return dependency instanceof AppBarLayout;
    }


    public boolean updateHeader(CoordinatorLayout parent, LinearLayout child, View dependency) {
        float progress = 1.0F;
        // This waits until a call finds the collapsed header; by then the views have heights to
        // measure.
        if (!initialized) {
            collapsedHeader = (LinearLayout) ((AppBarLayout) dependency).findViewById(R.id.toolbar_header_collapsed);

            if (collapsedHeader!=null) {
                TextView titleView = getTitleView(child);
                TextView collapsedTitle = getTitleView(collapsedHeader);
                TextView subtitleView = getSubtitleView(child);
                TextView collapsedSubtitle = getSubtitleView(collapsedHeader);

                toolbarHeight = findToolbar(dependency).getHeight();
                headerHeight = dependency.getHeight();
                scrollRange = headerHeight - toolbarHeight;
                // Example: a collapsed title 20px tall and an expanded title 40px tall give 0.5.
                collapsedTextScale = (float) collapsedTitle.getHeight() / titleView.getHeight();

                collapsedTitleColor = collapsedTitle.getCurrentTextColor();
                expandedTitleColor = titleView.getCurrentTextColor();

                collapsedSubtitleColor = collapsedSubtitle.getCurrentTextColor();
                expandedSubtitleColor = subtitleView.getCurrentTextColor();

                currentToolbarColor = primaryDarkColor = ThemeUtils.getThemeAttributeData(dependency.getContext(), R.attr.colorPrimaryDark);

                initialized = true;
            }
        }

        if (scrollRange!=0) {
            // The app bar's Y goes negative as it scrolls up. Example: a 300px bar with a 100px
            // toolbar has a range of 200, so Y = −100 gives 0.5 and Y = −200 gives 1. The value is
            // not clamped.
            progress = Math.abs(dependency.getY() / scrollRange);
        }
        Toolbar toolbar = findToolbar(dependency);
        if (toolbar != null) {
            int color = pickColor(currentToolbarColor, primaryDarkColor, progress);
            if (currentToolbarColor != primaryDarkColor) {
                ThemeUtils.tintToolbar(toolbar, color);
            }
        }
        float dependencyHeight = dependency.getHeight();
        float childHeight = child.getHeight();
        // Keeps the child's bottom bottomMargin above the app bar's bottom. Example: height 300, Y
        // −100, child 60, margin 16 gives 124.
        float deltaY = dependencyHeight + dependency.getY() - childHeight - bottomMargin;
        float paddingLeft = child.getPaddingLeft();
        child.setY(deltaY);
        float offset = ThemeUtils.interpolate(expandedOffset, collapsedOffset, progress);
        // Left padding is subtracted so the header's content, not its padding edge, sits at the
        // interpolated offset.
        child.setX(offset - paddingLeft);
        boolean collapsed = progress >= 1.0F;
        // The value is false when no RecyclerView was seen or its adapter is not an EventAdapter;
        // in those cases only progress decides visibility.
        boolean selectionEmpty = recyclerView == null ? false :
                recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof EventAdapter ? ((EventAdapter)recyclerView.getAdapter()).getMultiSelector().getSelectedPositions().isEmpty() : false;

        // The two headers are never visible together; with an empty selection both are hidden.
        child.setVisibility(collapsed || selectionEmpty ? View.GONE : View.VISIBLE);
        collapsedHeader.setVisibility(collapsed && !selectionEmpty ? View.VISIBLE : View.GONE);

        // update header title
        View titleView = getTitleView(child);
        // The shrink amount is interpolated between 0 and 1 − collapsedTextScale, which is 0.5 for
        // a half-height collapsed title, and then subtracted from full size.
        float currentTextScale = 1F - ThemeUtils.interpolate(0F, 1F - collapsedTextScale, progress);
        titleView.setPivotX(0);
        // With the pivot at the bottom-left corner, scaling keeps the title anchored to the
        // header's left edge and baseline instead of its centre.
        titleView.setPivotY(titleView.getHeight());
        titleView.setScaleX(currentTextScale);
        titleView.setScaleY(currentTextScale);

        TextView title = getTitleView(child);
        TextView subtitle = getSubtitleView(child);
        int updatedTextColor = pickColor(expandedTitleColor, collapsedTitleColor, progress);
        int updatedSubtitleColor = pickColor(expandedSubtitleColor, collapsedSubtitleColor, progress);
        // setTextColor runs only when the two states actually differ in color.
        if (expandedTitleColor!=collapsedTitleColor) {
            title.setTextColor(updatedTextColor);
        }
        if (expandedSubtitleColor!=collapsedSubtitleColor) {
            subtitle.setTextColor(updatedSubtitleColor);
        }
        // Returns the base Behavior result.
        return super.onDependentViewChanged(parent,child,dependency);
    }

    private static Toolbar findToolbar(View view) {
        AppBarLayout appBarLayout = (AppBarLayout) view;
        // The cast assumes an AppBarLayout, which holds because layoutDependsOn accepts nothing
        // else.
        return (Toolbar) appBarLayout.findViewById(R.id.toolbar);
    }

    private static TextView getTitleView(LinearLayout header) {
        // In both headers, the title is child 0 and the subtitle is child 1.
        return (TextView) header.getChildAt(0);
    }

    private static TextView getSubtitleView(LinearLayout header) {
        return (TextView) header.getChildAt(1);
    }

    private static int pickColor(int initialColor, int targetColor, float fraction) {
        // Colors switch at a threshold instead of blending. Example: progress 0.39 keeps the
        // initial color, and 0.4 or more gives the target color.
        return (int) (fraction < 0.4f ? initialColor : targetColor);
    }
}
