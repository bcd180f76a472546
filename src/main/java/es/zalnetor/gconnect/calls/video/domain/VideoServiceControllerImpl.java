/*
 * Drives one video session for a call: when the call reaches its establishing stage it asks the
 * session manager for a session, stores the one handed back and connects it with an internal
 * listener. That listener fans session events out to registered listeners, reports them through
 * the event reporter and toggles the core's local audio while an own stream is published. Each
 * public operation delegates to the current session and does nothing, or returns false, while none
 * exists. The cancelling stage disconnects the session and clears it, so the next establish builds
 * a fresh one.
 */
package es.zalnetor.gconnect.calls.video.domain;

import com.opentok.android.OpentokError;

import es.zalnetor.gconnect.calls.video.sdk.VideoSessionManager;
import es.zalnetor.gconnect.calls.video.presentation.VideoStream;
import es.zalnetor.gconnect.reports.VideoEventReporter;
import es.zalnetor.gconnect.rtc.calls.CallResult;
import es.zalnetor.gconnect.rtc.calls.CallStage;
import es.zalnetor.gconnect.rtc.calls.CallStatusNotifier;
import es.zalnetor.gconnect.rtc.calls.PrioritizedCallAction;
import es.zalnetor.gconnect.util.AppLog;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public class VideoServiceControllerImpl implements VideoServiceController {

  private static final String TAG = VideoServiceControllerImpl.class.getSimpleName();

  private final VideoSessionManager sessionManager;
  private final LocalAudioController audioController;
  private final VideoEventReporter callReporter;
  private VideoSession session;
  /**
   * Registered listeners kept in a set, so adding one twice keeps a single entry, and the order in
   * which they are notified is not defined.
   */
  private Set<VideoSessionListener> listeners;
  /**
   * Flips on each swap request, so two swaps bring it back to false; its value is reported with
   * every video start.
   */
  private boolean cameraSwapped;

  @Inject
  public VideoServiceControllerImpl(VideoSessionManager sessionManager,
      CallStatusNotifier callStatusNotifier, LocalAudioController audioController,
      VideoEventReporter callReporter) {
    AppLog.logDebug(TAG, "initializing video service");
    this.sessionManager = sessionManager;
    this.listeners =  new HashSet<>();
    this.audioController = audioController;
    this.callReporter = callReporter;
    // Field initializers run before this constructor body, so both actions are already built when
    // subscribed even though they are declared further down.
    callStatusNotifier.subscribe(CallStage.ESTABLISHING, establishListener);
    callStatusNotifier.subscribe(CallStage.CANCELLING, cancelListener);
    cameraSwapped = false;
  }

  @Override public void addListener(VideoSessionListener listener) {
    if (listener != null) {
      listeners.add(listener);
    }
  }

  @Override public void removeListener(VideoSessionListener listener) {
    if (listener != null) {
      listeners.remove(listener);
    }
  }

  @Override public void pauseVideo() {
    if (session != null) {
      session.pauseVideo();
    }
  }

  @Override public void resumeVideo() {
    if (session != null) {
      session.resumeVideo();
    }
  }

  @Override public void muteAudio() {
    if (session != null) {
      session.muteAudio();
    }
  }

  @Override public void unmuteAudio() {
    if (session != null) {
      session.unmuteAudio();
    }
  }

  @Override public boolean isPublishingVideo() {
    return session != null && session.isPublishingVideo();
  }

  @Override public boolean isSessionConnected() {
    return session != null && session.isConnected();
  }

  @Override public boolean isVideoActive() {
    // True when either side sends video: the own publisher has video on, or the partner stream
    // carries video.
    return session != null && (session.isPublishingVideo() || session.isPartnerVideoEnabled());
  }

  @Override public void stopVideo() {
    if (session != null) {
      session.unpublishVideo();
      callReporter.onVideoStop();
    }
  }

  @Override public void publishVideo(boolean promoteFirst) {
    if (session != null) {
      callReporter.onVideoStart(cameraSwapped);
      session.publishVideo(promoteFirst);
    }
  }

  @Override public void swapCamera() {
    if (session != null) {
      session.swapCamera();
      cameraSwapped = !cameraSwapped;
    }
  }

  @Override public void startVideo() {
    if (session != null) {
      AppLog.logWithArgs(TAG, "continue with previous video session");
    } else {
      AppLog.logWithArgs(TAG, "attempt to create a video session");
      // The session arrives asynchronously in sessionCallback.onSessionCreated; until then session
      // stays null and every delegating call is a no-op.
      sessionManager.startSession(sessionCallback);
    }
  }

  private final VideoSessionListener videoListener = new VideoSessionListener() {
    @Override public final void onVideoReady() {
      AppLog.logWithArgs(TAG, "onVideoReady");
      // The manager is told first, then the token is reported, then the registered listeners are
      // notified.
      sessionManager.notifyVideoReady();
      callReporter.onVideoReady(session.getToken());
      for (VideoSessionListener listener : listeners) {
        listener.onVideoReady();
      }
    }

    @Override public final void onVideoAdded(VideoStream video) {
      for (VideoSessionListener listener : listeners) {
        listener.onVideoAdded(video);
      }
    }

    @Override public final void onVideoRemoved(VideoStream video) {
      for (VideoSessionListener listener : listeners) {
        listener.onVideoRemoved(video);
      }
    }

    @Override public final void onVideoError(OpentokError error) {
      // Only the numeric error code is reported; registered listeners are not told of errors.
      callReporter.onVideoError(error.getErrorCode().getErrorCode());
    }

    @Override public final void onPublishStarting() {
      // Routes the core's local audio off for as long as an own stream is published;
      // onPublishEnded routes it back on.
      audioController.disconnectLocalAudio();
    }

    @Override public final void onPublishEnded() {
      audioController.connectLocalAudio();
    }
  };

  private final PrioritizedCallAction cancelListener = new PrioritizedCallAction(1) {
    @Override public void execute(CallResult result) {
      AppLog.logWithArgs(TAG, "disconnectSession");
      if (session == null) {
        AppLog.logVerbose(TAG, "No active session to disconnect");
        return;
      }
      // Checked before disconnecting, since disconnect tears down the publisher and publishing
      // could no longer be seen afterwards.
      if (session.isPublishingVideo()) {
        callReporter.onVideoStop();
      }
      session.disconnect();
      // Cleared so that a later establishing stage makes startVideo request a new session instead
      // of reusing this one.
      session = null;
    }
  };

  private final VideoSessionManager.VideoSessionCallback sessionCallback = new VideoSessionManager.VideoSessionCallback() {
    @Override public void onSessionCreated(VideoSession session) {
      AppLog.logWithArgs(TAG, "Session created", session);
      // The parameter shadows the field, hence the qualified assignment; connect then receives
      // videoListener so that session events flow through this controller.
      VideoServiceControllerImpl.this.session = session;
      VideoServiceControllerImpl.this.session.connect(videoListener);
    }

    @Override public void onSessionCancelled() {
      // Here session is the field, as this callback has no parameter of that name; only an already
      // stored session is disconnected.
      if (session != null) {
        session.disconnect();
      }
    }
  };

  private final PrioritizedCallAction establishListener = new PrioritizedCallAction(1) {
    @Override public void execute(CallResult result) {
      AppLog.logDebug(TAG, "Call established");
      startVideo();
    }
  };
}
