// Stand-in for the OpenTok video SDK (not served): a partner's stream received from a session.
// There is no media: the view is an empty surface.
package com.opentok.android;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

public class SubscriberKit {

    public interface VideoListener {
        void onVideoDataReceived(SubscriberKit subscriber);

        void onVideoDisabled(SubscriberKit subscriber, String reason);

        void onVideoEnabled(SubscriberKit subscriber, String reason);

        void onVideoDisableWarning(SubscriberKit subscriber);

        void onVideoDisableWarningLifted(SubscriberKit subscriber);
    }

    private final Context context;
    private Stream stream;
    private VideoListener videoListener;
    private boolean subscribeToVideo = true;
    private boolean subscribeToAudio = true;
    private View view;

    protected SubscriberKit(Context context, Stream stream) {
        this.context = context;
        this.stream = stream;
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void setSubscribeToVideo(boolean subscribeToVideo) {
        this.subscribeToVideo = subscribeToVideo;
    }

    public void setSubscribeToAudio(boolean subscribeToAudio) {
        this.subscribeToAudio = subscribeToAudio;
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
}
