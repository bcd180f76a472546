/*
 * Lays out a video call with two slots. The publisher stream goes into the small screen and the
 * subscriber stream into the big one. Each slot has a loading view, shown while its stream has
 * video off. After every show or hide, the layout keeps the screen awake only while either slot
 * holds a view. The camera-swap overlay is shown only for a video-enabled publisher on a device
 * with more than one camera.
 */
package es.zalnetor.gconnect.calls.video.presentation;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.views.CheckableImageView;

public class VideoLayout extends FrameLayout {

    @BindView(R.id.video_camera_swap)
    CheckableImageView cameraSwapOverlay;

    @BindView(R.id.video_screen_big)
    FrameLayout screenBig;

    @BindView(R.id.video_screen_loading_small)
    View loadingSmall;

    @BindView(R.id.video_screen_small)
    FrameLayout screenSmall;

    @BindView(R.id.video_screen_loading_big)
    View loadingBig;

    public VideoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout must be inflated before ButterKnife.bind so that every @BindView id can be
        // found.
        inflate(getContext(), R.layout.video_call_layout, this);
        ButterKnife.bind(this);
    }

    /**
     * The publisher goes to the small screen and the subscriber to the big one, each with its own
     * view id and loading view.
     */
    public void showStream(VideoStream stream) {
        if (stream.isPublisher()) {
            attachStream(R.id.video_publisher, screenSmall, loadingSmall, stream);
        } else {
            attachStream(R.id.video_subscriber, screenBig, loadingBig, stream);
        }
        updateKeepScreenOn();
    }

    /**
     * Hiding the publisher also hides the camera-swap overlay, because only attachStream for a
     * publisher can make it visible.
     */
    public void hideStream(VideoStream stream) {
        if (stream.isPublisher()) {
            resetLayout(screenSmall, loadingSmall);
            cameraSwapOverlay.setVisibility(GONE);
        } else {
            resetLayout(screenBig, loadingBig);
        }
        updateKeepScreenOn();
    }

    /**
     * Avoid screen from fading while there is a call.
     */
    private void updateKeepScreenOn() {
        // Counts the child views in both slots. For example, a subscriber view alone gives 1 and
        // keeps the screen on, while two empty slots give 0 and let it dim.
        final int childCount = screenBig.getChildCount() + screenSmall.getChildCount();
        setKeepScreenOn(childCount > 0);
    }

    private static void resetLayout(FrameLayout layout, View loadingView) {
        layout.removeAllViews();
        loadingView.setVisibility(View.INVISIBLE);
    }

    /**
     * The slot is not cleared here, so a caller that shows a stream twice without hiding it in
     * between adds a second view to the same layout.
     */
    private void attachStream(int viewId, FrameLayout layout, View loadingView, VideoStream stream) {
        // With video off, only the loading view is shown and no stream view is added, so the
        // keep-screen-on count stays unchanged.
        if (!stream.isVideoEnabled()) {
            loadingView.setVisibility(VISIBLE);
            return;
        }

        View streamView = stream.getView();
        streamView.setId(viewId);
        loadingView.setVisibility(View.INVISIBLE);
        // Only the publisher's SurfaceView is marked as a media overlay, so the small preview
        // draws above the full-size subscriber surface.
        if (streamView instanceof SurfaceView) {
            ((SurfaceView) streamView).setZOrderMediaOverlay(stream.isPublisher());
        }
        // The -1, -1 values are MATCH_PARENT for both width and height, so the stream view fills
        // its slot.
        layout.addView(streamView, new LayoutParams(-1, -1));
        // Camera.getNumberOfCameras() must be greater than 1, so a device with a single camera
        // never sees the swap control.
        if (stream.isPublisher() && Camera.getNumberOfCameras() > 1) {
            cameraSwapOverlay.setVisibility(VISIBLE);
        }
    }

}
