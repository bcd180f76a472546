/*
 * Plays one voicemail at a time through MediaPlayer on the voice call stream, downloading it first
 * when no local file exists. play, resume and playFrom all go through startPlayback. Switching to
 * another message stops and releases the old player. A missing file runs DownloadVoiceMailUseCase
 * on the TaskRunner, and its callback then creates and starts the player. While playing, a Handler
 * timer reports the position to PlayerNotifier every 15 ms. startPlayer takes the wake lock and
 * audio focus and startPlayback turns SCO on; releaseLocks gives all three back on pause, stop or
 * completion.
 */
package es.zalnetor.gconnect.media;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.model.VoiceMailMessage;
import es.zalnetor.gconnect.platform.bluetooth.ScoManager;
import es.zalnetor.gconnect.platform.ui.dialog.DialogFactory;
import es.zalnetor.gconnect.platform.wakelock.WakeLockController;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.ExternalStorageState;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import roboguice.inject.ContextSingleton;

@ContextSingleton
public class VoiceMailPlayer {

    public static final String LOG_TAG = VoiceMailPlayer.class.getName();
    private final WakeLockController powerLock;
    private final Activity activity;
    private final AudioRouter audioFocus;
    private final ScoManager scoManager;
    private final TaskRunner executor;
    private final DownloadVoiceMailUseCase downloadUseCase;
    private PlayerNotifier notifier;
    private VoiceMailMessage voiceMailMessage;
    /**
     * Last known position in milliseconds. It is kept across pause so resume continues from it,
     * and resetPlayer sets it back to 0.
     */
    private long position = 0;
    private Runnable positionTimer = new Runnable() {

        @Override
        public void run() {
            // With no player, the position advances by the 15 ms timer interval instead of being
            // read.
            position = player != null
                    ? player.getCurrentPosition()
                    : position + 15L;
            notifier.notifyPosition(voiceMailMessage, position);
            // Reposts itself, so the timer keeps running until stopTimer removes it.
            handler.postDelayed(positionTimer, 15L);
        }
    };
    private boolean wakeLockRequested;
    private MediaPlayer player = null;
    private Handler handler = new Handler();
    private ExternalStorageState storageChecker = new ExternalStorageState();

    /**
     * Handles the result of downloading a VoiceMailMessage.
     */
    private ResultListener<Void> downloadCallback = new ResultListener<Void>() {

        // Runs after the use case has stored the file. If createPlayer fails here, stopped is
        // reported.
        @Override
        public void onSuccess(Void result) {
            if (createPlayer()) {
                startPlayer();
            } else {
                notifier.notifyStopped(voiceMailMessage);
            }
            // When wakeLockRequested is set, the playback just started is stopped at once through
            // stopPlayer, which also clears the message and position.
            if (wakeLockRequested) {
                stopPlayer();
            }
        }

        @Override
        public void onException(Exception exception) {
            AppLog.logException(LOG_TAG, "Error downloading voicemail", exception);
            showError(R.string.error_voicemail_downloading);
            notifier.notifyStopped(voiceMailMessage);
        }
    };

    @Inject
    public VoiceMailPlayer(WakeLockController powerLock, Activity activity, AudioRouter audioFocus,
                           ScoManager scoManager, TaskRunner executor,
                           DownloadVoiceMailUseCase downloadUseCase) {
        this.powerLock = powerLock;
        this.activity = activity;
        this.audioFocus = audioFocus;
        this.scoManager = scoManager;
        this.executor = executor;
        this.downloadUseCase = downloadUseCase;
        this.notifier = new PlayerNotifier();
    }

    public void addListener(VoiceMailPlayerListener listener) {
        notifier.addAllListeners(listener);
    }

    public void removeListener(VoiceMailPlayerListener listener) {
        notifier.removeListener(listener);
    }

    public void enableListeners() {
        notifier.enableNotifications();
    }

    public void disableListeners() {
        notifier.disableNotifications();
    }

    public void resume() {
        startPlayback(voiceMailMessage, position);
    }

    public void play(VoiceMailMessage voiceMail) {
        startPlayback(voiceMail, 0);
    }

    public void playFrom(long millis) {
        startPlayback(voiceMailMessage, millis);
    }

    public void startPlayback(VoiceMailMessage message, long startingMillis) {
        // A different message tears down the old player first. For the same message the player is
        // kept, so a paused one continues and a playing one only seeks.
        if (!isCurrent(message)) {
            stopPlayer();
            releasePlayer();
        }
        voiceMailMessage = message;
        position = startingMillis;
        scoManager.setVoiceScoActive(true);

        if (player == null) {
            if (!hasLocalFile()) {
                AppLog.logWithArgs(LOG_TAG, "downloadAndPlayAudio");
                // No player and no file on disk: the download runs only if external storage is
                // writable, and the callback then creates and starts the player.
                if (!storageChecker.isWritable()) {
                    showError(R.string.error_voicemail_not_enough_space);
                    AppLog.logInfo(LOG_TAG, "Not enough space to download voicemail");
                    releasePlayer();
                } else {
                    notifier.notifyDownloading(voiceMailMessage);
                    executor.execute(new UseCaseRequest(downloadUseCase, voiceMailMessage), downloadCallback);
                }
            } else if (createPlayer()) {
                startPlayer();
            } else {
                // A local file that cannot be prepared is deleted, so hasLocalFile is false next
                // time and the voicemail is downloaded again.
                notifier.notifyStopped(voiceMailMessage);
                if (hasLocalFile()) {
                    //noinspection ResultOfMethodCallIgnored
                    new File(voiceMailMessage.getLocalPath()).delete();
                }
                showError(R.string.error_voicemail_downloading);
            }
        } else if (!player.isPlaying()) {
            startPlayer();
        } else {
            player.seekTo((int) position);
        }
    }

    public void pause() {

        if ((player != null) && player.isPlaying()) {
            try {
                player.pause();
                stopTimer();
                releaseLocks();
                notifier.notifyPaused(voiceMailMessage);
            } catch (IllegalStateException ex) {
                AppLog.logException(LOG_TAG, "pauseVoicemail", ex);
            }
        }
    }

    public long getPosition() {
        return position;
    }

    public PlayerState getState(VoiceMailMessage voiceMail) {
        // Any other message reports STOPPED; the notifier's state applies only to the current
        // message, matched by id.
        return isCurrent(voiceMail) ? notifier.getState() : PlayerState.STOPPED;
    }

    public void onScreenOff() {
        // Playback stops and all listeners are dropped only when no wake lock is held and the
        // screen still reports as on.
        if (!powerLock.isHeld() && isScreenOn(activity)) {
            stopPlayer();
            notifier.clearListeners();
        }
    }

    public void stop() {
        stopPlayer();
    }

    public void release() {
        // resetPlayer must run first: it only notifies and clears the message while a player
        // exists, and releasePlayer nulls that player.
        resetPlayer();
        releasePlayer();
    }

    public boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager.isScreenOn();
    }

    private void releasePlayer() {
        AppLog.logWithArgs(LOG_TAG, "releasePlayer");
        if (player != null) {
            // reset before release returns the MediaPlayer to idle; nulling the field makes later
            // calls treat playback as absent.
            player.reset();
            player.release();
            player = null;
        }
    }

    private boolean isCurrent(VoiceMailMessage voiceMail) {
        // Compares by id, so a different object for the same voicemail counts as current.
        return (voiceMailMessage != null) && (voiceMailMessage.getId() == voiceMail.getId());
    }

    private void stopPlayer() {
        if (player != null) {
            try {
                player.stop();
                // resetPlayer also clears the message and position, so the next startPlayback
                // finds no current message and releases this stopped player.
                resetPlayer();
            } catch (IllegalStateException ex) {
                AppLog.logException(LOG_TAG, "stopPlayer", ex);
            }
        }
        // SCO is turned off even when no player exists.
        scoManager.setVoiceScoActive(false);
    }

    private void startPlayer() {
        powerLock.acquire();
        audioFocus.activate();
        player.start();
        // seekTo runs after start and moves to the stored position, which is 0 for play and the
        // saved or requested value for resume and playFrom.
        player.seekTo((int) position);
        notifier.notifyPlaying(voiceMailMessage, position);
        AppLog.logWithArgs(LOG_TAG, "startTimer");
        handler.postDelayed(positionTimer, 15L);
    }

    private void resetPlayer() {
        // Guarded on player, so it does nothing once releasePlayer has run. It stops the timer and
        // locks but leaves the MediaPlayer allocated.
        if (player != null) {
            try {
                stopTimer();
                releaseLocks();
                notifier.notifyStopped(voiceMailMessage);
                position = 0;
                voiceMailMessage = null;
            } catch (IllegalStateException ex) {
                AppLog.logException(LOG_TAG, "resetVoicemail", ex);
            }
        }
    }

    private void releaseLocks() {
        scoManager.setVoiceScoActive(false);
        powerLock.release();
        audioFocus.deactivate();
    }

    private boolean hasLocalFile() {
        // Needs voiceMailMessage to be set. An empty or null path, or a path whose file is gone,
        // counts as no local file.
        if (TextUtils.isEmpty(voiceMailMessage.getLocalPath())) {
            return false;
        }
        return new File(voiceMailMessage.getLocalPath()).exists();
    }

    /**
     * Always discards any previous player first. prepare is synchronous, so an unreadable file
     * fails here: the player is released and the method returns false. A null local path also
     * returns false.
     */
    private boolean createPlayer() {
        boolean playerIsReady = false;
        try {
            AppLog.logWithArgs(LOG_TAG, "createPlayer");
            releasePlayer();
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            String voicePath = voiceMailMessage.getLocalPath();
            if (voicePath == null) {
                releasePlayer();
            } else {
                player.setDataSource(voicePath);
                player.prepare();
                // At the end of the audio, resetPlayer reports stopped and clears the message and
                // position. The next startPlayback then releases this MediaPlayer.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        resetPlayer();
                    }
                });
                playerIsReady = true;
            }
        } catch (IllegalArgumentException ex) {
            AppLog.logException(LOG_TAG, "createPlayer", ex);
            releasePlayer();
        } catch (IllegalStateException ex) {
            AppLog.logException(LOG_TAG, "createPlayer", ex);
            releasePlayer();
        } catch (IOException ex) {
            AppLog.logException(LOG_TAG, "createPlayer", ex);
            releasePlayer();
        }
        return playerIsReady;
    }

    private void stopTimer() {
        AppLog.logWithArgs(LOG_TAG, "stopTimer");
        handler.removeCallbacks(positionTimer);
    }

    private void showError(int resId) {
        // Errors are shown as a dialog only while the activity is not finishing; otherwise nothing
        // is shown.
        if ((activity != null) && !activity.isFinishing()) {
            new DialogFactory.Builder(activity)
                    .title(R.string.common_info)
                    .content(resId)
                    .positiveText(R.string.common_ok)
                    .show();
        }
    }

    public void setWakeLockRequested(boolean wakeLockRequested) {
        this.wakeLockRequested = wakeLockRequested;
    }

    public enum PlayerState {
        STOPPED,
        PLAYING,
        PAUSED,
        DOWNLOADING,
    }

}
