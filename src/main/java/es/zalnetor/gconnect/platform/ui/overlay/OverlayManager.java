/*
 * Keeps track of the overlay windows: the one currently shown, and each window registered after
 * its entry animation finishes. show() replaces the current window with a new one that kills prior
 * instances and starts its animation. That window later calls registerOverlay, which removes the
 * earlier registered windows before adding it. Dismissal, the delayed view removal that calls
 * clearCurrent, and the position and call-state queries all share this state.
 */
package es.zalnetor.gconnect.platform.ui.overlay;

import android.content.Context;
import android.graphics.PointF;
import android.view.WindowManager;

import es.zalnetor.gconnect.calls.state.CallStateHolder;
import es.zalnetor.gconnect.reports.CallReports;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton public class OverlayManager {
  private static final String TAG = OverlayManager.class.getSimpleName();

  private final ArrayList<OverlayWindow> overlays = new ArrayList<OverlayWindow>();
  private OverlayWindow currentOverlay;

  private final Context context;
  private final PreferenceStore preferences;
  private final WindowManager windowManager;
  private final CallReports reports;
  private CallStateHolder callState;

  @Inject public OverlayManager(Context context, PreferenceStore preferences, WindowManager windowManager,
      CallReports reports) {
    this.context = context;
    this.preferences = preferences;
    this.windowManager = windowManager;
    this.reports = reports;
  }

  public void show() {
    dismissCurrent();
    currentOverlay = new OverlayWindow(context, MultiInstancePolicy.KILL_PRIOR_INSTANCES,
        preferences, this, reports);
    currentOverlay.showAnimating();
  }

  /**
   * Returns true only when a current overlay existed; it is dismissed as not user-requested, so no
   * call summary is logged.
   */
  public boolean dismissCurrent() {
    boolean hadOverlay;
    if (currentOverlay != null) {
      currentOverlay.dismiss(false);
      currentOverlay = null;
      hadOverlay = true;
    } else {
      hadOverlay = false;
    }
    return hadOverlay;
  }

  public void clearCurrent() {
    currentOverlay = null;
  }

  public void registerOverlay(OverlayWindow overlay) {
    AppLog.logDebug(TAG, "New overlay instance was added");
    MultiInstancePolicy policy = overlay.getPolicy();
    switch (policy) {
      case KILL_PRIOR_INSTANCES:
        // Removing first and adding afterwards leaves the new window as the only entry in the
        // list.
        removeAllOverlays();
        overlays.clear();
        break;
      case ALLOW_PRIOR_INSTANCES:
        break;
      default:
        AppLog.logError(TAG, "Unknown policy: " + policy);
        throw new RuntimeException("Unknown MultiInstPolicy value " + policy.toString());
    }
    overlays.add(overlay);
  }

  public void removeAllOverlays() {
    for (OverlayWindow overlay : overlays) {
      overlay.removeOverlay(false, false);
    }
    overlays.clear();
    AppLog.logDebug(TAG, "prior instances removed");
  }

  /**
   * Null when nothing is shown or no position is known; otherwise the pixel offset is converted to
   * screen percentages.
   */
  public OverlayPosition getLastPosition() {
    OverlayPosition position;
    if (currentOverlay == null) {
      position = null;
    } else {
      PointF point = currentOverlay.readLastPosition();
      position = point == null ? null : new OverlayPosition(point, windowManager);
    }
    return position;
  }

  public void setCallState(CallStateHolder callState) {
    this.callState = callState;
  }


  /**
   * Delegates to the holder given to setCallState, so that must be set before any user dismissal
   * reaches here.
   */
  public boolean isInCall() {
    return callState.isRinging();
  }
}
