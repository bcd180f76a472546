/*
 * Routes clicks on the in-call control buttons back into InCallControls, choosing the action by
 * the clicked view's id. Each branch updates the button's checked state, icon or tint and then
 * calls an owner method, the owner's listener or the video session. It reads and writes the
 * owner's package-private fields directly, such as speakerOn, muteButton, cameraSwapButton and
 * videoSession. Clicks arrive only after InCallControls.bind has looked up the buttons and
 * registered this listener on them.
 */
package es.zalnetor.gconnect.calls.incall;

import android.graphics.Color;
import android.view.View;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.views.CheckableImageView;

final class ControlsClickListener implements View.OnClickListener {

    private final InCallControls owner;

    private ControlsClickListener(InCallControls owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(InCallControls owner) {
        return new ControlsClickListener(owner);
    }

    @Override
    public void onClick(View v) {
        // The cast holds because bind registers this listener only on CheckableImageView buttons.
        CheckableImageView cb = (CheckableImageView) v;
        switch (cb.getId()) {
            case R.id.action_keypad:
                owner.toggleKeypad();
                // toggleKeypad has already flipped the checked state, so updateTint colours the
                // button for its new state.
                owner.updateTint(cb);
                break;
            case R.id.action_mute:
                // Gets the checked state from before the toggle. The icon flips only if toggleMute
                // returns true.
                if (owner.toggleMute(cb.isChecked())) {
                    owner.toggleAndSetIcon(cb, R.drawable.ic_mic_off, R.drawable.ic_mic);
                }
                break;
            case R.id.action_speaker:
                owner.toggleAndSetIcon(cb, R.drawable.ic_volume_up, R.drawable.ic_volume_off);
                // The choice is kept in speakerOn so that onVideoRemoved can restore it once video
                // ends.
                owner.speakerOn = cb.isChecked();
                owner.setSpeaker(cb.isChecked());
                break;
            case R.id.action_new_message:
                if (owner.listener != null) {
                    owner.listener.onNewMessage();
                }
                break;
            case R.id.action_video:
                // The video button stays disabled until a later refreshVideo sets it back to
                // controlsEnabled, for example on onVideoReady.
                cb.setEnabled(false);
                owner.toggleAndSetIcon(cb, R.drawable.ic_videocam_off, R.drawable.ic_videocam);
                if (cb.isChecked()) {
                    // Audio is published with the video only when the mute button is unchecked; a
                    // muted call publishes video with audio off.
                    owner.videoSession.publishVideo(!owner.muteButton.isChecked());
                } else {
                    owner.videoSession.stopVideo();
                }
                break;
            case R.id.video_camera_swap:
                owner.videoSession.swapCamera();
                // The swap button's own checked state tracks which camera icon to show, and it is
                // tinted white rather than with the theme accent.
                owner.cameraSwapButton.toggle();
                owner.cameraSwapButton.setImageResource(owner.cameraSwapButton.isChecked()
                        ? R.drawable.ic_camera_front
                        : R.drawable.ic_camera_rear);
                InCallControls.applyTint(owner.cameraSwapButton, Color.WHITE);
                break;
            default:
                break;
        }
    }
}
