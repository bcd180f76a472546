/*
 * Wraps the local OpenTok publisher as a VideoStream that the layout always treats as the
 * publisher.
 */
package es.zalnetor.gconnect.calls.video.presentation;

import android.view.View;

import com.opentok.android.PublisherKit;

public final class PublisherVideoStream extends VideoStream {
    private final PublisherKit publisher;

    public PublisherVideoStream(PublisherKit publisher, boolean videoEnabled) {
        super(videoEnabled);
        this.publisher = publisher;
    }

    @Override
    public final boolean isPublisher() {
        return true;
    }

    @Override
    public final View getView() {
        // The fill scale style is set on every call, just before the view is handed to the layout.
        this.publisher.setStyle("STYLE_VIDEO_SCALE", "STYLE_VIDEO_FILL");
        return this.publisher.getView();
    }
}
