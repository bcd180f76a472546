/*
 * Shows a draggable system overlay in two stages: an animating layout that slides up and fades in,
 * then a layout with a close icon that replaces it when the animation ends. Each stage goes
 * through addOverlay, which removes this window's current view and the windows registered with
 * OverlayManager, then inflates, positions and attaches the new view. The position lives in
 * lastPosition and in preferences. It is saved when the animation ends and after each qualifying
 * drag, and it is reused whenever a view is placed.
 */
package es.zalnetor.gconnect.platform.ui.overlay;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.reports.CallReports;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

/**
 * This class provides a  way of displaying messages to the user over any
 * running app .
 */
public class OverlayWindow {
  private static final String TAG = OverlayWindow.class.getSimpleName();
  private static final long HIDE_DELAY_MS = TimeUnit.MILLISECONDS.toMillis(120);
  private static final long ANIMATION_DURATION_MS = TimeUnit.MILLISECONDS.toMillis(500);

  private ViewGroup overlayView;
  /**
   * Package-visible so that RemoveOverlayRunnable can remove the view and clear the manager's
   * current window.
   */
  WindowManager windowManager;
  private MultiInstancePolicy policy;
  private final Context context;
  OverlayManager overlayManager;
  private PreferenceStore preferences;
  private final CallReports reports;
  /**
   * Pixel offset of the window; loaded lazily from preferences and refreshed by saveLastPosition.
   */
  private PointF lastPosition;
  private ImageView closeIcon;
  private WindowManager.LayoutParams layoutParams;

  /**
   * Copies the attached view's current x and y into lastPosition and preferences, and does nothing
   * once the view is gone.
   */
  private void saveLastPosition() {
    if (overlayView != null) {
      AppLog.logDebug(TAG, "writing last ovrlay position");
      WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlayView
          .getLayoutParams();
      lastPosition = new PointF(params.x, params.y);
      preferences.setOverlayPosition(lastPosition);
    }
  }

  public OverlayWindow(Context context, MultiInstancePolicy policy, PreferenceStore preferences,
      OverlayManager overlayManager, CallReports reports) {
    this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    this.context = context.getApplicationContext();
    this.policy = policy;
    this.overlayManager = overlayManager;
    this.preferences = preferences;
    this.reports = reports;
  }

  /**
   * Removes the view on the delayed path along with every registered window; only a user-requested
   * dismissal logs a summary with percentage position and ringing state.
   */
  public void dismiss(boolean userRequested) {
    removeOverlay(false, true);

    if (userRequested) {
      OverlayPosition position = new OverlayPosition(lastPosition, windowManager);

      int xPercent = position.xPercent;
      int yPercent = position.yPercent;
      boolean inCall = overlayManager.isInCall();
      reports.logCallSummary(true, inCall, xPercent, yPercent);
    }
  }

  /**
   * Removes this window.
   */
  public void removeOverlay(boolean animated, boolean includePrior) {
    if (includePrior) {
      overlayManager.removeAllOverlays();
    }
    if (overlayView != null) {
      AppLog.logDebug(TAG, "removing overlay");
      overlayView.setOnTouchListener(null);
      // When true, the view is removed at once. Otherwise a copy of the reference is handed to a
      // handler that removes it after 120 ms, which lets overlayView be nulled right away so later
      // calls see no view.
      if (animated) {
        windowManager.removeView(overlayView);
      } else {
        ViewGroup copy = overlayView;
        new Handler().postDelayed(new RemoveOverlayRunnable(this, copy), HIDE_DELAY_MS);
      }
      overlayView = null;
    }
  }

  public void showAnimating() {
    addOverlay(false, R.layout.paid_call_overlay_animating);
  }

  public MultiInstancePolicy getPolicy() {
    return policy;
  }

  /**
   * @return true if permission was granted for app
   */
  public boolean isPermissionGranted(Context context, int opId) {
    // Calls AppOpsManager.checkOp(op, uid, package) by reflection with this app's uid, where a
    // result of 0 counts as granted. Any exception or non-Integer result leaves the answer false.
    boolean allowed = false;
    AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
    try {
      Class[] types = new Class[] { int.class, int.class, String.class };
      Method method = ops.getClass().getMethod("checkOp", types);
      if (method == null) {
        AppLog.logError(TAG, "No checkOp method");
      } else {
        int uid = getAppUid(context);
        Object invoke = method.invoke(ops, opId, uid, context.getPackageName());
        if (!(invoke instanceof Integer)) {
          AppLog.logError(TAG, "Bad return value for checkOp");
        } else {
          allowed = (((Integer) invoke).intValue() == 0);
        }
      }
    } catch (Exception e) {
      AppLog.logException(TAG, "isPermissionGranted error", e);
    }
    return allowed;
  }

  public void animateOverlay(ViewGroup view) {
    AppLog.logWithArgs(TAG, "animating overlay");
    // The visible part moves 117 px up while fading from 10% to full opacity over 500 ms, and only
    // the movement decelerates.
    float startY = 0;
    float endY = -117;
    float startAlpha = 0.1f;
    float endAlpha = 1f;
    AnimatorSet animatorSet = new AnimatorSet();
    ObjectAnimator translationYAnimator =
        ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, startY, endY);
    translationYAnimator.setInterpolator(new DecelerateInterpolator());
    ObjectAnimator alphaAnimator =
        ObjectAnimator.ofFloat(view, View.ALPHA, startAlpha, endAlpha);

    animatorSet.playTogether(translationYAnimator, alphaAnimator);
    animatorSet.setDuration(ANIMATION_DURATION_MS);
    animatorSet.start();
    animatorSet.addListener(animationListener);
  }

  private final Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
    @Override public final void onAnimationStart(Animator animation) {
      AppLog.logDebug(TAG, "animation cb: started");
    }

    @Override public final void onAnimationEnd(Animator animation) {
      AppLog.logDebug(TAG, "animation cb: ended");
      // If the view was removed during the animation, the second stage is skipped so that a
      // dismissed overlay does not reappear.
      if (overlayView == null) {
        return;
      }
      // Saving first lets addOverlay place the replacement view exactly where the animating one
      // ended.
      saveLastPosition();
      addOverlay(true, R.layout.paid_call_overlay_post_animation);
    }

    @Override public final void onAnimationCancel(Animator animation) {
      AppLog.logDebug(TAG, "animation cb: cancelled");
    }

    @Override public final void onAnimationRepeat(Animator animation) {
      AppLog.logDebug(TAG, "animation cb: repeated");
    }
  };

  /**
   * Scales by the display's horizontal dpi over the 160 dpi baseline and rounds; at 320 xdpi, 105
   * dp becomes 210 px.
   */
  public int dpToPx(int dp, Context ctx) {
    DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
    float dpi = dm.xdpi;
    return Math.round((dpi / DisplayMetrics.DENSITY_DEFAULT) * dp);
  }

  /**
   * Uses the in-memory value when present, otherwise the stored one; callers treat null as no
   * known position.
   */
  public PointF readLastPosition() {
    if (lastPosition == null) {
      AppLog.logDebug(TAG, "reading last ovrlay position from storage");
      lastPosition = preferences.getOverlayPosition();
    }
    return lastPosition;
  }

  private void addOverlay(boolean isAnimationFinished, int layout) {
    AppLog.logDebug(TAG, "adding overlay postAnimation = " + isAnimationFinished);
    // After the animation the old view is removed at once so that the new one replaces it
    // directly; in the first stage any earlier view goes through the delayed removal.
    removeOverlay(isAnimationFinished, true);
    overlayView = (ViewGroup) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
        .inflate(layout, null);
    // A full-width, 105 dp tall system window that takes no focus, passes outside touches to
    // windows below, and shows over the lock screen.
    layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
        PixelFormat.TRANSLUCENT);
    // Top-left gravity makes x and y offsets from the screen's top-left corner; 14 dp and 150 dp
    // apply only when no saved position exists.
    layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    layoutParams.height = dpToPx(105, context);
    int defaultXPosition = dpToPx(14, context);
    int defaultYPosition = dpToPx(150, context);
    layoutParams.x = defaultXPosition;
    layoutParams.y = defaultYPosition;

    PointF pos = readLastPosition();
    if (pos != null) {
      layoutParams.x = (int) pos.x;
      layoutParams.y = (int) pos.y;
    }

    overlayView.setOnTouchListener(new DragTouchListener(this.layoutParams) {
      @Override final void onDragEnd() {
        saveLastPosition();
      }

      @Override final void onDrag(WindowManager.LayoutParams params) {
        windowManager.updateViewLayout(overlayView, params);
      }
    });
    windowManager.addView(overlayView, layoutParams);
    AppLog.logDebug(TAG, "Overlay successfully created");

    // Only the second stage wires the close icon and registers with OverlayManager; the first
    // stage starts the animation whose end triggers it.
    if (isAnimationFinished) {
      AppLog.logDebug(TAG, "directly show overlay - no animation");
      closeIcon = (ImageView) overlayView.findViewById(R.id.close_icon);
      closeIcon.setOnClickListener(CloseClickListener.create(this));
      overlayManager.registerOverlay(this);
    } else {
      animateOverlay((ViewGroup) overlayView.findViewById(R.id.visible_overlay));
    }
  }

  /**
   * Returns this app's uid, or 0 if the package lookup fails.
   */
  private static int getAppUid(Context context) {
    PackageManager pm = context.getPackageManager();
    String packageName = context.getPackageName();

    int uid;
    try {
      ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
      uid = info.uid;
    } catch (PackageManager.NameNotFoundException e) {
      AppLog.logException(TAG, "getAppUserid error", e);
      uid = 0;
    }

    return uid;
  }
}
