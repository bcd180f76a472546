/*
 * Base class for call video streams. It fixes whether video is enabled when the stream is built.
 * Subclasses say whether the stream is the publisher and supply its view.
 */
package es.zalnetor.gconnect.calls.video.presentation;

import android.view.View;

public abstract class VideoStream {
    private final boolean videoEnabled;

    protected VideoStream(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public abstract boolean isPublisher();

    /**
     * Package-private, so only classes in this package, such as VideoLayout, can take the rendered
     * view.
     */
    abstract View getView();
}
