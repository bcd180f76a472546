package es.zalnetor.gconnect.calls.video.domain;

import android.content.SharedPreferences;

import es.zalnetor.gconnect.storage.preferences.UserPreferences;

import javax.inject.Inject;

/**
 * Whether the user has been asked to switch a call to video. The flag lives in the user
 * SharedPreferences, so the prompt is requested once per user.
 */
public class VideoCallState {
    private static final String KEY_VIDEO_REQUESTED = "video_call_requested";
    private final SharedPreferences preferences;

    @Inject
    public VideoCallState(@UserPreferences SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public boolean isVideoEnabled() {
        return preferences.getBoolean(KEY_VIDEO_REQUESTED, false);
    }

    public void requestVideo() {
        preferences.edit().putBoolean(KEY_VIDEO_REQUESTED, true).apply();
    }
}
