/*
 * Connects the call-screen buttons to the call manager, voice SCO routing, the proximity wake lock
 * and a video session. bind looks up the buttons and starts video, connect and disconnect attach
 * and detach the video callbacks, and onResume and onPause set controlsEnabled and refresh every
 * button. The refresh methods derive each button's state from callManager and videoSession, while
 * clicks come in through ControlsClickListener, which calls the package-private toggle methods.
 * When video is added, the speaker shows as checked and disabled and the keypad closes; when the
 * last video is removed, the wake lock, mute state and speaker choice are restored. bind must run
 * before anything that refreshes controls, because those methods use the button fields.
 */
package es.zalnetor.gconnect.calls.incall;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.opentok.android.OpentokError;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.calls.video.domain.VideoServiceController;
import es.zalnetor.gconnect.calls.video.domain.VideoSessionListener;
import es.zalnetor.gconnect.calls.video.presentation.SwitchToVideoPrompt;
import es.zalnetor.gconnect.calls.video.presentation.VideoStream;
import es.zalnetor.gconnect.platform.bluetooth.ScoManager;
import es.zalnetor.gconnect.platform.ui.views.CheckableImageView;
import es.zalnetor.gconnect.platform.wakelock.WakeLockController;
import es.zalnetor.gconnect.reports.CallReports;
import es.zalnetor.gconnect.rtc.calls.CallManager;
import es.zalnetor.gconnect.util.ThemeUtils;

import javax.inject.Inject;

/**
 * Wires up call controls with actual control logic.
 */
public final class InCallControls {

    /**
     * Fields without a private modifier are read and written directly by ControlsClickListener
     * in the same package.
     */
    private final CallManager callManager;
    /**
     * Acquired and released only through setProximityWakeLock.
     */
    private final WakeLockController proximityWakeLock;
    private final CallReports reporter;
    /**
     * Read once from the theme in the constructor. It tints enabled buttons in setIconAndTint and
     * the unchecked keypad in updateTint.
     */
    private final int accentColor;
    final VideoServiceController videoSession;
    final SwitchToVideoPrompt videoPrompt;

    final ScoManager scoManager;

    /**
     * setListener replaces null with EMPTY, so the callbacks here can be invoked without null
     * checks.
     */
    ControlsListener listener = ControlsListener.EMPTY;
    private CheckableImageView newMessageButton;
    private CheckableImageView keypadButton;
    CheckableImageView muteButton;
    private CheckableImageView speakerButton;
    CheckableImageView videoButton;
    CheckableImageView cameraSwapButton;

    private boolean controlsEnabled = false;
    private boolean anonymousNumber = false;
    /**
     * Last speaker state chosen by the user. It is reapplied after video is removed, because video
     * forces the speaker on.
     */
    boolean speakerOn = false;
    /**
     * Text passed to the switch-to-video prompt each time refreshVideo shows it.
     */
    String label = "";
    /**
     * A Handler created without a Looper uses the Looper of the thread that constructs this
     * object. It runs the deferred speaker restore in onVideoRemoved.
     */
    Handler handler = new Handler();

    private View.OnClickListener clickListener = ControlsClickListener.create(this);
    /**
     * Registered with the video session in connect and removed in disconnect.
     */
    private VideoSessionListener callbacks = new VideoSessionListener() {

        @Override
        public void onPublishStarting() {
            //Unused
        }

        @Override
        public void onPublishEnded() {
            //Unused
        }

        @Override
        public void onVideoReady() {
            refreshAllControls();
        }

        @Override
        public void onVideoError(OpentokError opentokError) {
            //Unused
        }

        // While video is active, the voice SCO path is switched on and the proximity wake lock is
        // released.
        @Override
        public void onVideoAdded(VideoStream videoStream) {
            listener.onVideoStreamAdded(videoStream);
            refreshSpeaker();
            scoManager.setVoiceScoActive(true);
            setProximityWakeLock(false);
            refreshVideo();
            // If the keypad is open when video becomes active, it is closed and re-tinted. The
            // keypad then stays disabled while video is active or controls are disabled.
            if (videoSession.isVideoActive() && keypadButton.isChecked()) {
                toggleKeypad();
                updateTint(keypadButton);
            }
            keypadButton.setEnabled(!videoSession.isVideoActive() && controlsEnabled);
            setIconAndTint(keypadButton, R.drawable.ic_dialpad);
        }

        @Override
        public void onVideoRemoved(VideoStream videoStream) {
            listener.onVideoStreamRemoved(videoStream);
            // The proximity wake lock, mute state and speaker are restored only once no video remains.
            if (!videoSession.isVideoActive()) {
                setProximityWakeLock(true);
                if (muteButton.isChecked() != isMuted()) { // update muted status
                    toggleMute(muteButton.isChecked());
                }
                // setSpeaker and refreshSpeaker run later on the handler's thread, after this
                // callback returns, with speakerOn read at that time.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setSpeaker(speakerOn);
                        refreshSpeaker();
                    }
                });
            }
            refreshVideo();
            // refreshSpeaker runs here right away, and again inside the posted task once the
            // speaker has been reset.
            refreshSpeaker();
            if (videoSession.isVideoActive() && keypadButton.isChecked()) {
                toggleKeypad();
                updateTint(keypadButton);
            }
            keypadButton.setEnabled(!videoSession.isVideoActive() && controlsEnabled);
            setIconAndTint(keypadButton, R.drawable.ic_dialpad);
        }
    };

    @Inject
    public InCallControls(CallManager callManager,
                   WakeLockController proximityWakeLock,
                   CallReports reporter,
                   ScoManager scoManager,
                   Context context,
                   VideoServiceController videoSession,
                   SwitchToVideoPrompt videoPrompt) {
        this.callManager = callManager;
        this.proximityWakeLock = proximityWakeLock;
        this.reporter = reporter;
        this.scoManager = scoManager;
        this.videoSession = videoSession;
        this.videoPrompt = videoPrompt;
        this.accentColor = ThemeUtils.getThemeAttributeData(context, R.attr.colorPrimaryDark);
    }

    public void setListener(ControlsListener listener) {
        // A null listener is replaced by the no-op EMPTY.
        this.listener = listener == null ? ControlsListener.EMPTY : listener;
    }

    /**
     * Each of the six button ids must exist in view, since every looked-up button gets a click
     * listener at once. Video is started here rather than in connect.
     */
    public void bind(View view, boolean anonymousNumber) {
        newMessageButton = view.findViewById(R.id.action_new_message);
        keypadButton = view.findViewById(R.id.action_keypad);
        muteButton = view.findViewById(R.id.action_mute);
        speakerButton = view.findViewById(R.id.action_speaker);
        videoButton = view.findViewById(R.id.action_video);
        cameraSwapButton = view.findViewById(R.id.video_camera_swap);
        keypadButton.setOnClickListener(clickListener);
        muteButton.setOnClickListener(clickListener);
        speakerButton.setOnClickListener(clickListener);
        newMessageButton.setOnClickListener(clickListener);
        videoButton.setOnClickListener(clickListener);
        cameraSwapButton.setOnClickListener(clickListener);
        // For an anonymous number, the new message button stays disabled.
        this.anonymousNumber = anonymousNumber;
        newMessageButton.setEnabled(!anonymousNumber);
        videoSession.startVideo();
    }

    public void onResume() {
        controlsEnabled = true;
        refreshAllControls();
    }

    public void onPause() {
        // The listener is reset to EMPTY, so the caller must call setListener again after the next
        // resume to receive events. The refresh that follows disables every control, which turns
        // the icons grey.
        setListener(ControlsListener.EMPTY);
        controlsEnabled = false;
        refreshAllControls();
    }

    public void connect() {
        // The callbacks are added before the video is resumed, so events raised from then on reach
        // them.
        videoSession.addListener(callbacks);
        videoSession.resumeVideo();
    }

    public void disconnect() {
        // The reverse of connect: video is paused first, then the callbacks are removed.
        videoSession.pauseVideo();
        videoSession.removeListener(callbacks);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Rebuilds every button from current call and video state, so it can run at any time after
     * bind. The mute button mirrors callManager.isMuted, and the camera-swap icon follows the
     * video button's checked state. The keypad is enabled only when controls are enabled and no
     * video is active, and new message only for a number that is not anonymous.
     */
    void refreshAllControls() {
        muteButton.setEnabled(controlsEnabled);
        muteButton.setChecked(isMuted());
        muteButton.setImageResource(muteButton.isChecked()
                ? R.drawable.ic_mic_off
                : R.drawable.ic_mic);

        refreshSpeaker();
        refreshVideo();
        cameraSwapButton.setImageResource(videoButton.isChecked()
                ? R.drawable.ic_camera_front
                : R.drawable.ic_camera_rear);
        keypadButton.setEnabled(controlsEnabled && !videoSession.isVideoActive());
        newMessageButton.setEnabled(controlsEnabled && !anonymousNumber);
    }

    void refreshSpeaker() {
        speakerButton.setEnabled(controlsEnabled && !videoSession.isVideoActive());
        // The speaker shows as checked whenever video is active, whatever the call manager
        // reports. For example, with video active and isSpeakerOn false, the button is checked and
        // disabled and shows ic_volume_up tinted grey.
        speakerButton.setChecked(videoSession.isVideoActive() || callManager.isSpeakerOn());
        setIconAndTint(speakerButton, speakerButton.isChecked() ? R.drawable.ic_volume_up : R.drawable.ic_volume_off);
    }

    /**
     * Hidden while no video session is connected. While connected, every call posts another prompt show.
     */
    void refreshVideo() {
        videoButton.setEnabled(controlsEnabled);
        videoButton.setVisibility(videoSession.isSessionConnected() ? View.VISIBLE : View.GONE);
        videoButton.setChecked(videoSession.isPublishingVideo());
        setIconAndTint(videoButton, videoButton.isChecked() ? R.drawable.ic_videocam_off : R.drawable.ic_videocam);
        if (controlsEnabled && videoSession.isSessionConnected()) {
            videoButton.post(new Runnable() {
                @Override
                public void run() {
                    videoPrompt.show(videoButton, label);
                }
            });
        }
    }

    /**
     * The icon is picked from the state after the toggle. The tint depends on whether the button
     * is enabled, not on whether it is checked.
     */
    void toggleAndSetIcon(CheckableImageView button, int checkedIcon, int uncheckedIcon) {
        button.toggle();
        setIconAndTint(button, button.isChecked() ? checkedIcon : uncheckedIcon);
    }

    /**
     * A checked button gets R.color.accent and an unchecked one gets the theme-derived
     * accentColor.
     */
    void updateTint(CheckableImageView button) {
        applyTint(button, button.isChecked() ?
                ContextCompat.getColor(button.getContext(), R.color.accent) :
                accentColor);
    }

    /**
     * The image must be set before the tint, because applyTint filters the drawable the button
     * currently holds. Enabled buttons get accentColor and disabled ones get grey.
     */
    private void setIconAndTint(CheckableImageView button, int icon) {
        button.setImageResource(icon);
        applyTint(button, button.isEnabled() ?
                accentColor :
                ContextCompat.getColor(button.getContext(), R.color.gray));
    }

    /**
     * The toggle is reported first, then the button state changes, then the listener is told.
     */
    void toggleKeypad() {
        reporter.reportKeypadToggle();
        keypadButton.toggle();
        if (listener != null) {
            listener.onKeypadToggled();
        }
    }

    /**
     * Speaker on turns voice SCO off and the speakerphone on. Speaker off turns the speakerphone off
     * and SCO on. The proximity wake lock is held only while the speaker is off.
     */
    void setSpeaker(boolean enabled) {
        reporter.reportSpeaker(enabled);
        if (enabled) {
            scoManager.setVoiceScoActive(false);
            callManager.turnSpeakerOn();
        } else {
            callManager.turnSpeakerOff();
            scoManager.setVoiceScoActive(true);
        }
        setProximityWakeLock(!enabled);
    }

    void setProximityWakeLock(boolean enabled) {
        if (enabled) {
            proximityWakeLock.acquire();
        } else {
            proximityWakeLock.release();
        }
    }

    /**
     * muteChecked is the state before the click. True means the call is muted now, so video audio
     * is unmuted; false mutes it. While video is active the method returns true without calling
     * toggleMicrophone, because of the short-circuit. Otherwise the result of toggleMicrophone
     * decides whether the caller flips the icon. For example, with no video and toggleMicrophone
     * returning false, the mute icon stays unchanged.
     */
    boolean toggleMute(boolean muteChecked) {
        reporter.reportMute(muteChecked);
        if (muteChecked) {
            videoSession.unmuteAudio();
        } else {
            videoSession.muteAudio();
        }
        return videoSession.isVideoActive() || callManager.toggleMicrophone();
    }

    boolean isMuted() {
        return callManager.isMuted();
    }

    /**
     * SRC_IN draws the given colour wherever the drawable is opaque, keeping the icon's shape. The
     * button must already hold a drawable.
     */
    static void applyTint(CheckableImageView button, int color) {
        button.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Receives keypad, new-message and video-stream events. EMPTY is the no-op default used when
     * no listener is set.
     */
    public interface ControlsListener {
        ControlsListener EMPTY = new ControlsListener() {
            @Override
            public void onKeypadToggled() {

            }

            @Override
            public void onNewMessage() {

            }

            @Override
            public void onVideoStreamAdded(VideoStream videoStream) {

            }

            @Override
            public void onVideoStreamRemoved(VideoStream videoStream) {

            }
        };
        void onKeypadToggled();
        void onNewMessage();
        void onVideoStreamAdded(VideoStream videoStream);
        void onVideoStreamRemoved(VideoStream videoStream);
    }
}
