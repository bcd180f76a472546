/*
 * Builds a VideoSession for a call: fetches the API key, session id and token from the video
 * management service, installs the app's audio device with the SDK, then creates an OpenTok
 * session and wraps it together with the token. A failed fetch returns an error result and builds
 * nothing.
 */
package es.zalnetor.gconnect.calls.video.domain;

import android.content.Context;

import com.opentok.android.AudioDeviceManager;
import com.opentok.android.Session;

import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.models.video.VideoData;
import es.zalnetor.gconnect.api.models.video.VideoDataResponse;
import es.zalnetor.gconnect.api.service.VideoManagementService;
import es.zalnetor.gconnect.calls.video.sdk.SessionAudioDevice;
import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

public class VideoSessionUseCase implements UseCase {
  private static final String TAG = VideoSessionUseCase.class.getSimpleName();

  private final VideoManagementService videoService;
  private final Context context;

  @Override public Result execute(Object input) {
    // The untyped input is cast to VideoData; any other type throws ClassCastException.
    return createSession((VideoData) input);
  }

  @Inject public VideoSessionUseCase(VideoManagementService videoService, Context context) {
    this.videoService = videoService;
    this.context = context;
  }

  public Result<VideoSession> createSession(VideoData videoData) {
    VideoDataResponse videoDataResponse;

    try {
      AppLog.logDebug(TAG, "fetch video session data");
      videoDataResponse = videoService.retrieveVideoData(videoData);
    } catch (ApiException exc) {
      AppLog.logException(TAG, "Error retrieving video session data", exc);
      return Result.error(exc);
    }
    AppLog.logDebug(TAG, "build video session");

    // The audio device is installed before the Session is created, and again on every call.
    AudioDeviceManager.setAudioDevice(new SessionAudioDevice(context));
    Session session = new Session(context, videoDataResponse.getApiKey(),
        videoDataResponse.getSessionId());

    return Result.valid(new VideoSession(context, session, videoDataResponse.getToken()));
  }
}
