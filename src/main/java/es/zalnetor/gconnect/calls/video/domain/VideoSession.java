/*
 * Wraps an OpenTok session for a two-party call, holding at most one subscriber for the partner's
 * stream and one publisher for the own stream, and reports changes to a single
 * VideoSessionListener. connect registers the session and connection callbacks and joins with the
 * token; a created connection marks the session connected and signals onVideoReady. A partner
 * stream arriving subscribes to it and also creates an own publisher with video off, while
 * publishVideo and unpublishVideo switch own video on and off. Dropping the partner, a destroyed
 * connection or disconnect tears down both sides, and resetState restores every field to its
 * starting value with an empty listener.
 */
package es.zalnetor.gconnect.calls.video.domain;

import android.content.Context;

import com.opentok.android.Connection;
import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.PublisherKit;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.opentok.android.Subscriber;
import com.opentok.android.SubscriberKit;

import es.zalnetor.gconnect.calls.video.presentation.PublisherVideoStream;
import es.zalnetor.gconnect.calls.video.presentation.SubscriberVideoStream;
import es.zalnetor.gconnect.util.AppLog;

import java.util.concurrent.atomic.AtomicBoolean;

public class VideoSession {

  private static final String TAG = VideoSession.class.getSimpleName();

  private final String token;
  private final Context context;
  private final Session session;
  private Subscriber subscriber;
  private Publisher publisher;
  private boolean publishAudio = true;
  private VideoSessionListener listener;
  private boolean connected = false;
  /**
   * Whether the partner's video has already been announced with onVideoAdded; it guards the
   * subscriber callbacks against announcing twice and is cleared whenever partner video goes away
   * or the state resets. It is read and written both from SDK callbacks and from the synchronized
   * helpers.
   */
  private final AtomicBoolean partnerVideoReady;

  public VideoSession(Context context, Session session, String token) {
    this.context = context;
    this.session = session;
    this.token = token;
    // Starts as EMPTY_LISTENER so listener is never null and events before connect go nowhere.
    this.listener = VideoSessionListener.EMPTY_LISTENER;
    partnerVideoReady = new AtomicBoolean(false);
  }

  private final Session.SessionListener sessionListener = new Session.SessionListener() {

    @Override public void onConnected(Session session) {
      AppLog.logWithArgs(TAG, "Session.onConnected", session.getSessionId());
    }

    @Override public void onDisconnected(Session session) {
      AppLog.logWithArgs(TAG, "Session.onDisconnected", session.getSessionId());
      // Releases publisher and subscriber, then the listener becomes EMPTY_LISTENER, so later SDK
      // callbacks reach no one.
      if (hasPublisher()) {
        publisher.destroy();
        listener.onPublishEnded();
      }
      if (hasSubscriber()) {
        subscriber.destroy();
      }
      resetState();
    }

    @Override public void onStreamReceived(Session session, Stream stream) {
      AppLog.logWithArgs(TAG, "Session.onStreamReceived", session.getSessionId());

      // safeEquals treats two null connections as equal, so a stream without a connection is also
      // skipped while this session has none; otherwise only a stream on this client's own
      // connection is skipped.
      if (safeEquals(VideoSession.this.session.getConnection(), stream.getConnection())) {
        AppLog.logDebug(TAG, "Session.onStreamReceived() -> skip own stream");
        return;
      }
      // Receiving the partner stream both subscribes to it and creates the own publisher, with
      // video off and audio set from publishAudio, so own audio is published as soon as a partner
      // appears.
      promotePartnerStream(stream);
      publishStream();
    }

    @Override public void onStreamDropped(Session session , Stream stream) {
      AppLog.logWithArgs(TAG, "Session.onStreamDropped", session.getSessionId());

      if (safeEquals(VideoSession.this.session.getConnection(), stream.getConnection())) {
        AppLog.logDebug(TAG, "Session.onStreamDropped() -> skip own stream");
        return;
      }
      // The reverse of onStreamReceived: the partner subscriber and the own publisher are both
      // torn down.
      demotePartnerStream();
      unpublishStream();
    }

    @Override public void onError(Session session, OpentokError opentokError) {
      AppLog.logError(TAG, "Session.onError() -> Error connecting to session: "
          + opentokError.getMessage());
      listener.onVideoError(opentokError);
    }
  };

  private final SubscriberKit.VideoListener subscriberVideoListener = new SubscriberKit.VideoListener() {
    @Override public void onVideoDataReceived(SubscriberKit subscriberKit) {
      AppLog.logWithArgs(TAG, "SubscriberKit.onVideoDataReceived");
      if (partnerVideoReady.get()) {
        AppLog.logVerbose(TAG,
            "SubscriberKit.onVideoDataReceived() -> partner video already initialized");
        return;
      }
      // The flag is taken from the stream itself, so data on a stream lacking video leaves it
      // false and announces nothing, letting a later frame or onVideoEnabled still announce.
      partnerVideoReady.set(streamHasVideo(subscriberKit.getStream()));
      if (!partnerVideoReady.get()) {
        AppLog.logDebug(TAG, "SubscriberKit.onVideoDataReceived()-> "
            + "received video data without video");
        return;
      }
      listener.onVideoAdded(new SubscriberVideoStream(subscriberKit, true));
    }

    @Override public void onVideoDisabled(SubscriberKit subscriberKit, String s) {
      AppLog.logWithArgs(TAG, "SubscriberKit.onVideoDisabled");
      partnerVideoReady.set(false);
      listener.onVideoRemoved(new SubscriberVideoStream(subscriberKit, false));
      // isPublishingVideo is false both with no publisher and with a publisher whose video is off;
      // in either case the publisher is torn down, which ends own audio as well.
      if (!isPublishingVideo()) {
        AppLog.logDebug(TAG, "SubscriberKit.onVideoDisabled()-> "
            + "no one sharing video, demote myself");
        unpublishStream();
      }
    }

    @Override public void onVideoEnabled(SubscriberKit subscriberKit, String s) {
      AppLog.logWithArgs(TAG, "SubscriberKit.onVideoEnabled", s);
      if (partnerVideoReady.get()) {
        AppLog.logVerbose(TAG, "SubscriberKit.onVideoEnabled -> partner video already initialized");
        return;
      }
      // Unlike onVideoDataReceived, the stream is not checked here; the enable event alone marks
      // the partner video as ready.
      partnerVideoReady.set(true);
      listener.onVideoAdded(new SubscriberVideoStream(subscriberKit, true));
    }

    @Override public void onVideoDisableWarning(SubscriberKit subscriberKit) {
      AppLog.logWithArgs(TAG, "SubscriberKit.onVideoDisableWarning");
    }

    @Override public void onVideoDisableWarningLifted(SubscriberKit subscriberKit) {
      AppLog.logWithArgs(TAG, "SubscriberKit.onVideoDisableWarningLifted");
    }
  };

  private final PublisherKit.PublisherListener publisherListener = new PublisherKit.PublisherListener() {
    @Override public void onStreamCreated(PublisherKit publisherKit, Stream stream) {
      AppLog.logWithArgs(TAG, "PublisherKit.onStreamCreated");
      // Only a stream carrying video is announced; a stream without video raises nothing here.
      if (streamHasVideo(stream)) {
        listener.onVideoAdded(new PublisherVideoStream(publisherKit, true));
      }
    }

    @Override public void onStreamDestroyed(PublisherKit publisherKit, Stream stream) {
      AppLog.logWithArgs(TAG, "PublisherKit.onStreamDestroyed");
      // The own stream is gone, so the listener sees both the removal and the end of publishing.
      listener.onVideoRemoved(new PublisherVideoStream(publisherKit, false));
      listener.onPublishEnded();
    }

    @Override public void onError(PublisherKit publisherKit, OpentokError opentokError) {
      AppLog.logWithArgs(TAG, "onError");
      listener.onVideoError(opentokError);
    }
  };

  private final Session.ConnectionListener connectionListener = new Session.ConnectionListener() {

    @Override public void onConnectionCreated(Session session, Connection connection) {
      AppLog.logWithArgs(TAG, "Session.onConnectionCreated");
      // connected is set here rather than in onConnected, and only resetState clears it again.
      connected = true;
      listener.onVideoReady();
    }

    @Override public void onConnectionDestroyed(Session session, Connection connection) {
      AppLog.logWithArgs(TAG, "Session.onConnectionDestroyed");
      // A destroyed connection ends the whole session through disconnect, tearing down publisher
      // and subscriber.
      disconnect();
    }
  };

  /* VideoSession Methods **************************************************************************/

  /**
   * Connects to the video session and replaces the previous listener.
   *
   * @param newListener Listener for video session events. A null newListener sets EMPTY_LISTENER
   */
  public void connect(VideoSessionListener newListener) {
    AppLog.logDebug(TAG, "connecting to video session");
    listener = (newListener == null) ? VideoSessionListener.EMPTY_LISTENER : newListener;

    // Both callbacks are registered before joining, so events raised once the connect starts reach
    // them.
    session.setSessionListener(sessionListener);
    session.setConnectionListener(connectionListener);
    session.connect(token);
  }

  /**
   * Closes the current video session.
   */
  public void disconnect() {
    AppLog.logWithArgs(TAG, "disconnect");
    if (session == null) {
      AppLog.logDebug(TAG, "disconnect()-> nothing to do, session already disconnected");
      return;
    }
    // Captured before unpublishStream nulls publisher, since it decides whether onPublishEnded is
    // raised below.
    boolean wasPublishing = hasPublisher();
    unpublishStream();
    demotePartnerStream();
    session.disconnect();
    if (wasPublishing) {
      // Raised before resetState swaps in EMPTY_LISTENER; after the reset this notification would
      // reach no one.
      listener.onPublishEnded();
    }
    resetState();
  }

  /**
   * Start publishing own stream. <br/>
   * This method initializes a valid publisher or enable an existing one and add its stream to
   * VideoSessionListener.onVideoAdded method.
   *
   * @param promoteFirst Whether the own audio is published.
   */
  public void publishVideo(boolean promoteFirst) {

    AppLog.logWithArgs(TAG, "ownPromoteVideo", promoteFirst);

    // A new publisher starts with video off and audio taken from publishAudio; the two setters
    // then apply promoteFirst and turn video on, for a new or an existing publisher alike.
    if (!hasPublisher()) {
      publishStream();
    }
    setPublishAudio(promoteFirst);
    setPublishVideo(true);

    // The second argument is true only once the publisher already has an SDK stream.
    listener.onVideoAdded(
        new PublisherVideoStream(publisher, publisher.getStream() != null));
  }

  /**
   * Stop publishing own stream. <br/>
   * If the partner is not sending video, the publisher is destroyed and its resources released.
   * <br/>
   * If the partner is sending video, only the own video is disabled.
   */
  public void unpublishVideo() {
    AppLog.logWithArgs(TAG, "ownDemoteVideo");

    if (session == null) {
      AppLog.logDebug(TAG, "Attempt to stop non started session");
      return;
    }

    // unpublish own stream if no one sharing its video
    if (!isPartnerVideoEnabled()) {
      unpublishStream();
      return;
    }

    // The partner still sends video, so the publisher stays alive for audio and only own video is
    // turned off.
    setPublishVideo(false);
    listener.onVideoRemoved(new PublisherVideoStream(publisher, false));
  }

  /**
   * Stops sharing own audio stream.
   */
  public void muteAudio() {
    // The flag is stored too, so a publisher created later starts muted; resetState sets it back
    // to true.
    setPublishAudio(false);
  }

  /**
   * Shares own audio stream.
   */
  public void unmuteAudio() {
    setPublishAudio(true);
  }

  /**
   * @return <code>boolean</code> if own stream is publishing video or not.
   */
  public boolean isPublishingVideo() {
    // False without a publisher, and also false while a publisher exists with video off, as right
    // after a partner stream arrives.
    return hasPublisher() && publisher.getPublishVideo();
  }

  /**
   * @return <code>boolean</code> if partner stream has video or not.
   */
  public boolean isPartnerVideoEnabled() {
    // Reads the subscribed stream's video flag rather than partnerVideoReady, so it can be true
    // before any partner frame arrives.
    return hasSubscriber() && streamHasVideo(subscriber.getStream());
  }

  public boolean isConnected() {
    return connected;
  }

  public String getToken() {
    return token;
  }

  /**
   * Only tells the listener that the streams are removed; publisher and subscriber keep running,
   * and resumeVideo announces them again.
   */
  public void pauseVideo() {
    if (session == null) {
      AppLog.logDebug(TAG, "try to pause a invalid session");
    } else {

      AppLog.logDebug(TAG, "pause video session");

      if (hasPublisher()) {
        listener.onVideoRemoved(new PublisherVideoStream(publisher, false));
      }

      if (hasSubscriber()) {
        listener.onVideoRemoved(new SubscriberVideoStream(subscriber, false));
      }
    }
  }

  public void resumeVideo() {
    if (session == null) {
      AppLog.logDebug(TAG, "try to resume a invalid session");
    } else {

      AppLog.logDebug(TAG, "resume video session");

      // Re-announced only if own video is on; a publisher with video off stays hidden.
      if (isPublishingVideo()) {
        listener.onVideoAdded(new PublisherVideoStream(publisher, publisher.getPublishVideo()));
      }

      if (isPartnerVideoEnabled()) {
        // Passes partnerVideoReady, which is still false if no partner frame or enable event has
        // been seen.
        listener.onVideoAdded(new SubscriberVideoStream(subscriber, partnerVideoReady.get()));
      }
    }
  }

  public void swapCamera() {
    AppLog.logDebug(TAG, "swapCamera");
    // Precondition: a publisher exists, created either by publishVideo or by a received partner
    // stream.
    publisher.swapCamera();
  }

  /* Private Methods *******************************************************************************/

  private synchronized void promotePartnerStream(Stream stream) {
    AppLog.logWithArgs(TAG, "partnerPromoteStream", streamHasVideo(stream));

    // At most one partner: while a subscriber exists, further partner streams are ignored.
    if (hasSubscriber()) {
      AppLog.logDebug(TAG, "partnerPromoteStream()-> nothing to do, already promoted");
      return;
    }
    // Cleared so the new subscriber's video callbacks can announce its video.
    partnerVideoReady.set(false);

    subscriber = new Subscriber(context, stream);
    subscriber.setVideoListener(subscriberVideoListener);
    subscriber.setSubscribeToVideo(true);
    subscriber.setSubscribeToAudio(true);

    session.subscribe(subscriber);

    /*
     * If stream does not have video, the onVideoAdded method is called from
     * the onVideoEnabled or onVideoDataReceived callbacks
     */
    if (streamHasVideo(stream)) {
      listener.onVideoAdded(new SubscriberVideoStream(subscriber, false));
    }
  }

  private synchronized void demotePartnerStream() {
    AppLog.logWithArgs(TAG, "partnerDemoteStream");
    if (!hasSubscriber()) {
      AppLog.logDebug(TAG, "partnerDemoteStream()-> nothing to do, already demoted");
      return;
    }
    // Removal is announced while the subscriber is still valid; only then is it unsubscribed,
    // destroyed and dropped.
    partnerVideoReady.set(false);
    listener.onVideoRemoved(new SubscriberVideoStream(subscriber, false));
    session.unsubscribe(subscriber);
    subscriber.destroy();
    subscriber = null;
  }

  /**
   * Creates a new publisher, but the local video is not sent until setPublishVideo(true) is called.
   * The onVideoAdded callback is called when the stream is created, onStreamCreated of Publisher
   * callbacks
   */
  private synchronized void publishStream() {
    AppLog.logWithArgs(TAG, "ownPromoteStream");

    if (hasPublisher()) {
      AppLog.logDebug(TAG, "ownPromoteStream()-> nothing to do already promoted");
      return;
    }
    // Raised before the publisher is created, so the listener hears that publishing starts before
    // the SDK publisher exists.
    listener.onPublishStarting();
    publisher = new Publisher(context);
    publisher.setPublisherListener(publisherListener);
    publisher.setPublishAudio(publishAudio);
    publisher.setPublishVideo(false);

    session.publish(publisher);
  }

  private synchronized void unpublishStream() {
    AppLog.logWithArgs(TAG, "ownDemoteStream");
    if (!hasPublisher()) {
      AppLog.logDebug(TAG, "ownDemoteStream()-> nothing to do, already demoted.");
      return;
    }
    // Same order as demotePartnerStream: announce the removal, unpublish, destroy, then drop the
    // reference.
    listener.onVideoRemoved(new PublisherVideoStream(publisher, false));
    session.unpublish(publisher);
    publisher.destroy();
    publisher = null;
  }

  private void resetState() {
    subscriber = null;
    publisher = null;
    connected = false;
    // Audio goes back to published, so a later connect starts unmuted.
    publishAudio = true;
    partnerVideoReady.set(false);
    listener = VideoSessionListener.EMPTY_LISTENER;
  }

  private void setPublishAudio(boolean newPublishAudio) {
    this.publishAudio = newPublishAudio;
    if (hasPublisher()) {
      publisher.setPublishAudio(newPublishAudio);
    }
  }

  /**
   * Unlike audio, the video flag is not remembered: with no publisher this does nothing, and
   * publishStream always starts with video off.
   */
  private void setPublishVideo(boolean newPublishVideo) {
    if (hasPublisher()) {
      publisher.setPublishVideo(newPublishVideo);
    }
  }

  /* Getters ***************************************************************************************/

  private boolean hasPublisher() {
    return publisher != null;
  }

  private boolean hasSubscriber() {
    return subscriber != null;
  }

  /**
   * Null-tolerant equality: two nulls are equal, a single null is unequal, and otherwise
   * obj1.equals decides.
   */
  public static boolean safeEquals(Object obj1, Object obj2){
    return (obj1 == null) ? obj2 == null : obj1.equals(obj2);
  }

  private static boolean streamHasVideo(Stream stream) {
    // A missing stream counts as having no video.
    return (stream != null) && stream.hasVideo();
  }
}
