package es.zalnetor.gconnect.calls.video.sdk;

import es.zalnetor.gconnect.api.models.video.VideoData;
import es.zalnetor.gconnect.calls.video.domain.VideoSession;
import es.zalnetor.gconnect.calls.video.domain.VideoSessionUseCase;
import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.rtc.calls.ActiveCallInfo;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

/**
 * Creates the video session of the active call: the backend (POST /video) is asked for a session
 * between the user and the call's peer, off the main thread, and the result comes back on the
 * main thread.
 */
public class VideoSessionManager {

    private static final String TAG = VideoSessionManager.class.getSimpleName();

    private final TaskRunner executor;
    private final VideoSessionUseCase sessionUseCase;
    private final ActiveCallInfo callInfo;
    private final PreferenceStore preferences;
    // The executor holds its listener weakly, so the pending request's listener is kept here.
    private ResultListener<VideoSession> sessionListener;

    @Inject
    public VideoSessionManager(TaskRunner executor, VideoSessionUseCase sessionUseCase,
                               ActiveCallInfo callInfo, PreferenceStore preferences) {
        this.executor = executor;
        this.sessionUseCase = sessionUseCase;
        this.callInfo = callInfo;
        this.preferences = preferences;
    }

    /**
     * Without both numbers, or when the backend fails, the session is cancelled.
     */
    public void startSession(final VideoSessionCallback callback) {
        VideoData videoData = new VideoData(preferences.getUsername(), callInfo.getPeer());
        if (!videoData.isValid()) {
            AppLog.logWithArgs(TAG, "startSession: no video data", videoData);
            callback.onSessionCancelled();
            return;
        }
        executor.execute(new UseCaseRequest<VideoData, VideoSession>(sessionUseCase, videoData),
                sessionListener = new ResultListener<VideoSession>() {
                    @Override
                    public void onSuccess(VideoSession session) {
                        callback.onSessionCreated(session);
                    }

                    @Override
                    public void onException(Exception e) {
                        AppLog.logException(TAG, "startSession failed", e);
                        callback.onSessionCancelled();
                    }
                });
    }

    public void notifyVideoReady() {
        AppLog.logWithArgs(TAG, "video ready with", callInfo.getPeer());
    }

    public interface VideoSessionCallback {
        void onSessionCreated(VideoSession session);

        void onSessionCancelled();
    }
}
