/*
 * Connects VideoLayout's five @BindView fields to the views in the inflated layout and clears them
 * again on unbind. The constructor looks up each field by id. unbind nulls them and releases the
 * target, and a second call fails.
 */
package es.zalnetor.gconnect.calls.video.presentation;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.views.CheckableImageView;

public class VideoLayout_ViewBinding<T extends VideoLayout> implements Unbinder {
  protected T target;

  /**
   * Each lookup is a "required" one, and its string names the field for the error raised when the
   * id is missing or has the wrong type.
   */
  public VideoLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.loadingSmall = Utils.findRequiredView(source, R.id.video_screen_loading_small, "field 'loadingSmall'");
    target.screenBig = Utils.findRequiredViewAsType(source, R.id.video_screen_big, "field 'screenBig'", FrameLayout.class);
    target.screenSmall = Utils.findRequiredViewAsType(source, R.id.video_screen_small, "field 'screenSmall'", FrameLayout.class);
    target.cameraSwapOverlay = Utils.findRequiredViewAsType(source, R.id.video_camera_swap, "field 'cameraSwapOverlay'", CheckableImageView.class);
    target.loadingBig = Utils.findRequiredView(source, R.id.video_screen_loading_big, "field 'loadingBig'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of the first unbind, so a second call throws instead of
    // running quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadingSmall = null;
    target.screenBig = null;
    target.screenSmall = null;
    target.cameraSwapOverlay = null;
    target.loadingBig = null;

    this.target = null;
  }
}
