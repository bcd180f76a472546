/*
 * Wraps a remote OpenTok subscriber as a VideoStream that the layout never treats as the
 * publisher.
 */
package es.zalnetor.gconnect.calls.video.presentation;

import android.view.View;

import com.opentok.android.SubscriberKit;

public final class SubscriberVideoStream extends VideoStream {
    private final SubscriberKit subscriber;

    public SubscriberVideoStream(SubscriberKit subscriber, boolean videoEnabled) {
        super(videoEnabled);
        this.subscriber = subscriber;
    }

    @Override
    public final boolean isPublisher() {
        return false;
    }

    @Override
    public final View getView() {
        // The fill scale style is set on every call, just before the subscriber's view is handed
        // to the layout.
        this.subscriber.setStyle("STYLE_VIDEO_SCALE", "STYLE_VIDEO_FILL");
        return this.subscriber.getView();
    }
}
