/*
 * An AppBarLayout that code can collapse or expand, with or without animation, holding each
 * request until the view can carry it out. A request stores a pending ScrollState and asks for
 * layout. onAttachedToWindow keeps a weak reference to the CoordinatorLayout parent, and onMeasure
 * caches the parent's behavior. The request runs in the first onDraw, or in a later onLayout once
 * the view has been drawn and has a non-zero size. Applying it drives the behavior directly with
 * nested-scroll or fling calls and then resets the state to NONE.
 */
package es.zalnetor.gconnect.conversation.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;

import java.lang.ref.WeakReference;

public class ExpandableAppBarLayout
  extends AppBarLayout
{
  private AppBarLayout.Behavior behavior;
  /**
   * Set on the first onDraw and never cleared; until then onLayout leaves requests pending.
   */
  private boolean drawn = false;
  /**
   * If the parent has been collected, applyPendingState does nothing but still clears the request.
   */
  private WeakReference<CoordinatorLayout> parentRef;
  private int pendingState = ScrollState.NONE;
  
  public ExpandableAppBarLayout(Context context)
  {
    super(context);
  }
  
  public ExpandableAppBarLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  // Applies the requested collapse or expansion and clears the request
  private synchronized void applyPendingState()
  {
    switch (pendingState)
    {
    case ScrollState.COLLAPSE: 
      if (parentRef.get() != null) {
        // Reports a nested pre-scroll of the full height, e.g. 168 px for a 168 px bar, so the
        // behavior moves the bar up by that much with no animation; the int array only receives
        // the consumed amounts.
        behavior.onNestedPreScroll(parentRef.get(), this, null, 0, getHeight(), new int[] { 0, 0 });
      }
      break;
    case ScrollState.COLLAPSE_ANIMATED: 
      if (parentRef.get() != null) {
        // Flings upward with a velocity equal to the height and consumed set to true, so the
        // behavior animates the collapse.
        behavior.onNestedFling(parentRef.get(), this, null, 0.0F, getHeight(), true);
      }
      break;
    case ScrollState.EXPAND: 
      if (parentRef.get() != null) {
        // Offset 0 is the fully expanded position, applied at once without animation.
        behavior.setTopAndBottomOffset(0);
      }
      break;
    case ScrollState.EXPAND_ANIMATED: 
      if (parentRef.get() != null) {
        // A downward fling at five times the height, e.g. -840 for a 168 px bar, animates the bar
        // back open.
        behavior.onNestedFling(parentRef.get(), this, null, 0.0F, -getHeight() * 5, false);
      }
      break;
    default: 
      break;
    }
    // Cleared even when nothing ran because the parent was gone, so a request is dropped and not
    // retried.
    pendingState = ScrollState.NONE;
  }
  
  public void collapse()
  {
    setCollapsedState(false);
  }
  
  public void expand()
  {
    setExpandedState(false);
  }
  
  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    // Both the layout params and the parent must come from CoordinatorLayout, since onMeasure
    // casts the params to read the behavior.
    if (!(getLayoutParams() instanceof CoordinatorLayout.LayoutParams) || !(getParent() instanceof CoordinatorLayout)) {
      throw new IllegalStateException("ControllableAppBarLayout must be a direct child of CoordinatorLayout.");
    }
    parentRef = new WeakReference<>((CoordinatorLayout)getParent());
  }
  
  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    if (!drawn)
    {
      drawn = true;
      // Runs a request made before the first draw, when onLayout could not yet apply it.
      if (pendingState != ScrollState.NONE) {
        applyPendingState();
      }
    }
  }
  
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    // Needs a real size, because the collapse and fling distances are derived from getHeight.
    if (right - left > 0 && bottom - top > 0 && drawn && pendingState != ScrollState.NONE) {
      applyPendingState();
    }
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (behavior == null) {
      // Read once and cached; the cast assumes the layout params carry an AppBarLayout.Behavior.
      behavior = ((AppBarLayout.Behavior)((CoordinatorLayout.LayoutParams)getLayoutParams()).getBehavior());
    }
  }
  
  public void setCollapsedState(boolean animated)
  {
    pendingState = animated ? ScrollState.COLLAPSE_ANIMATED : ScrollState.COLLAPSE;
    // Asking for layout leads to onLayout, which applies the request once the view has been drawn.
    requestLayout();
  }
  
  public void setExpandedState(boolean animated)
  {
    pendingState = animated ? ScrollState.EXPAND_ANIMATED : ScrollState.EXPAND;
    requestLayout();
  }
  
  static final class ScrollState
  {
    public static final int COLLAPSE = 1;
    public static final int COLLAPSE_ANIMATED = 2;
    public static final int EXPAND = 3;
    public static final int EXPAND_ANIMATED = 4;
    public static final int NONE = 5;
    private static final int[] VALUES = { COLLAPSE, COLLAPSE_ANIMATED, EXPAND, EXPAND_ANIMATED, NONE };
    
    public static int[] values()
    {
      // Returns a copy, so callers cannot change the shared array.
      return (int[])VALUES.clone();
    }
  }
}
