// Stand-in for the OpenTok video SDK (not served): the own stream sent into a session. There is
// no camera or media: the view is an empty surface and the flags only change what the stream
// reports.
package com.opentok.android;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

public class PublisherKit {

    public interface PublisherListener {
        void onStreamCreated(PublisherKit publisher, Stream stream);

        void onStreamDestroyed(PublisherKit publisher, Stream stream);

        void onError(PublisherKit publisher, OpentokError error);
    }

    private final Context context;
    private PublisherListener listener;
    private boolean publishAudio = true;
    private boolean publishVideo = true;
    private Stream stream;
    private View view;

    protected PublisherKit(Context context) {
        this.context = context;
    }

    public void setPublisherListener(PublisherListener listener) {
        this.listener = listener;
    }

    public void setPublishAudio(boolean publishAudio) {
        this.publishAudio = publishAudio;
    }

    public void setPublishVideo(boolean publishVideo) {
        this.publishVideo = publishVideo;
        if (stream != null) {
            stream.setHasVideo(publishVideo);
        }
    }

    public boolean getPublishVideo() {
        return publishVideo;
    }

    public Stream getStream() {
        return stream;
    }

    public void setStyle(String key, String value) {
    }

    public View getView() {
        if (view == null) {
            view = new SurfaceView(context);
        }
        return view;
    }

    public void destroy() {
        stream = null;
        view = null;
    }

    /** Called by Session.publish: the stream now exists in the session. */
    void onPublished(Connection connection) {
        stream = new Stream(connection, publishVideo);
        if (listener != null) {
            listener.onStreamCreated(this, stream);
        }
    }

    /** Called by Session.unpublish. */
    void onUnpublished() {
        Stream ended = stream;
        stream = null;
        if (listener != null && ended != null) {
            listener.onStreamDestroyed(this, ended);
        }
    }
}
