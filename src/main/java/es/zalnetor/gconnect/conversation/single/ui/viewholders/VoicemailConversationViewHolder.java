/*
 * Drives a voicemail row. bindEvent shows the date and title and sizes the seek bar to the message
 * length, and onMediaUpdated attaches to the audio controller and syncs the row with its current
 * state. Player callbacks, filtered by message id, feed updatePlaybackState, which switches
 * between the info and player panels and sets the button icon, seek position and elapsed time. It
 * also picks the action the main button runs next. Seek-bar touches report onVoiceMailSelected on
 * start and onVoiceMailPlayed with the dragged position on release.
 */
package es.zalnetor.gconnect.conversation.single.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import com.bignerdranch.android.multiselector.MultiSelector;
import es.zalnetor.gconnect.media.AudioRouteController;
import es.zalnetor.gconnect.media.AudioRouteState;
import es.zalnetor.gconnect.media.VoiceMailPlayer;
import es.zalnetor.gconnect.media.VoiceMailPlayerListener;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.VoiceMailMessage;
import es.zalnetor.gconnect.platform.ui.views.ProgressView;
import es.zalnetor.gconnect.util.DateFormatter;
import es.zalnetor.gconnect.util.DeviceUtils;

import java.util.concurrent.TimeUnit;

public class VoicemailConversationViewHolder extends ConversationViewHolder {

    @BindView(R.id.conversation_row_voicemail_seekbar) SeekBar seekBar;
    @BindView(R.id.conversation_row_voicemail_progressbar) ProgressView downloadProgress;
    @BindView(R.id.conversation_row_voicemail_player_wrapper) View playerWrapper;
    @BindView(R.id.conversation_row_voicemail_title) TextView title;
    @BindView(R.id.conversation_row_voicemail_info_wrapper) View infoWrapper;
    @BindView(R.id.conversation_row_voicemail_button) ImageView button;
    @BindView(R.id.conversation_row_voicemail_date) TextView date;
    @BindView(R.id.conversation_row_voicemail_time) TextView time;
    @BindView(R.id.conversation_row_voicemail_loudspeaker) ImageView loudSpeaker;

    /**
     * Set in bindEvent; the playback listener compares incoming message ids with it, so a recycled
     * holder ignores callbacks meant for its previous message.
     */
    VoiceMailMessage voicemail;
    /**
     * Reassigned on every playback update: pauseAction while PLAYING, resumeAction in any other
     * state.
     */
    PlayerAction buttonAction;
    AudioRouteController audioPlayer;

    private final PlayerAction resumeAction = new PlayerAction() {
        @Override
        public void perform() {
            // Passes the seek bar position, which is in milliseconds, so playback is requested
            // from where the bar stands.
            listener.onVoiceMailPlayed(voicemail, seekBar.getProgress());
        }
    };

    private final PlayerAction pauseAction = new PlayerAction() {
        @Override
        public void perform() {
            listener.onVoiceMailSelected(voicemail);
        }
    };

    private final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            // Runs for drags and programmatic setProgress alike, since fromUser is ignored; 65000
            // ms becomes formatDuration(65).
            time.setText(DeviceUtils.formatDuration((int) TimeUnit.MILLISECONDS.toSeconds(progress)));
        }

        @Override public void onStartTrackingTouch(SeekBar seekBar) { listener.onVoiceMailSelected(voicemail); }

        @Override public void onStopTrackingTouch(SeekBar seekBar) {
            listener.onVoiceMailPlayed(voicemail, seekBar.getProgress());
        }
    };

    private final VoiceMailPlayerListener playbackListener = new VoiceMailPlayerListener() {
        @Override
        public void onDownloading(int messageId) {
            if (messageId == voicemail.getId()) {
                // updatePlaybackState does not read the position for DOWNLOADING.
                updatePlaybackState(new AudioRouteState(0, VoiceMailPlayer.PlayerState.DOWNLOADING));
            }
        }

        @Override
        public void onPositionChanged(int messageId, long millis) {
            if(messageId == voicemail.getId()) {
                // The millisecond position is narrowed to int, the same unit as the seek bar.
                updatePlaybackState(new AudioRouteState((int)millis, VoiceMailPlayer.PlayerState.PLAYING));
            }
        }

        @Override
        public void onPaused(int messageId) {
            if(messageId == voicemail.getId()) {
                // PAUSED keeps the bar's current position, which updatePlaybackState writes back
                // unchanged.
                updatePlaybackState(new AudioRouteState(seekBar.getProgress(), VoiceMailPlayer.PlayerState.PAUSED));
            }
        }

        @Override
        public void onStopped(int messageId) {
            if (messageId == voicemail.getId()) {
                // STOPPED passes the current position, but updatePlaybackState then resets the bar
                // to 0.
                updatePlaybackState(new AudioRouteState(seekBar.getProgress(), VoiceMailPlayer.PlayerState.STOPPED));
            }
        }
    };

    private final DateFormatter dateFormatter;

    public VoicemailConversationViewHolder(
            final View view,
            final MultiSelector selectionManager,
            final AvatarBuilderFactory avatarBuilderFactory) {
        super(view, selectionManager, avatarBuilderFactory);
        dateFormatter = new DateFormatter(view.getContext().getApplicationContext());
    }

    @Override public void setInteractionLocked(boolean locked) {
        super.setInteractionLocked(locked);
        // A later playback update sets the button's enabled state again from the player state.
        button.setEnabled(!locked);
    }

    @Override protected final void bindEvent(final Event event, final ContactInfo contactInfo) {
        voicemail = (VoiceMailMessage)event;
        date.setText(dateFormatter.formatSmartDate(voicemail.getReceived()));
        title.setText(title.getContext().getString(R.string.timeline_voicemail_row,
                            DeviceUtils.formatDuration((int)voicemail.getDuration())));

        // Read messages use the second spinner and unread ones the first; the play and pause icons
        // follow a similar read/unread split.
        int progressIconId = voicemail.isRead()?
                R.drawable.ic_spinner_connect_2:R.drawable.ic_spinner_connect_1;
        downloadProgress.setImageResource(progressIconId);
        seekBar.setOnSeekBarChangeListener(seekListener);
        // Duration is in seconds and the bar in milliseconds: a 42 s voicemail gives a max of
        // 42000.
        seekBar.setMax((int) TimeUnit.SECONDS.toMillis(voicemail.getDuration()));
        // The listener is set first, so a nonzero leftover progress fires onProgressChanged and
        // resets the time label.
        seekBar.setProgress(0);
    }

    @Override
    public void onMediaUpdated(final AudioRouteController audioPlayer) {
        this.audioPlayer = audioPlayer;
        this.audioPlayer.attachSpeakerListener(playbackListener);
        // bindEvent must run first, since both createRouteState and the listener's id checks use
        // voicemail.
        updatePlaybackState(audioPlayer.createRouteState(voicemail));
        updateLoudspeakerIcon(audioPlayer.isSpeakerphoneOn());
    }

    @OnClick(R.id.conversation_row_voicemail_button)
    void onPlayerButton() {
        // In selection mode the tap toggles this row's selection and reports it, instead of
        // running buttonAction.
        if (selection.tapSelection(this)) {
            listener.onItemLongClicked(getAdapterPosition());
        }else{
            buttonAction.perform();
        }
    }

    @OnClick(R.id.conversation_row_voicemail_loudspeaker)
    void onLoudspeaker() {
        this.audioPlayer.toggleSpeakerphone();
        updateLoudspeakerIcon(this.audioPlayer.isSpeakerphoneOn());
    }

    private void updatePlaybackState(AudioRouteState state) {
        // PLAYING and PAUSED show the player panel; DOWNLOADING, STOPPED and any other state show
        // the info panel.
        switch (state.getRoute()) {
            case PLAYING:
            case PAUSED:
                infoWrapper.setVisibility(View.GONE);
                playerWrapper.setVisibility(View.VISIBLE);
                break;
            default:
                infoWrapper.setVisibility(View.VISIBLE);
                playerWrapper.setVisibility(View.GONE);
                break;
        }

        int playIcon = voicemail.isRead()?R.drawable.ic_play_connect_1:R.drawable.ic_play_connect_2;
        int pauseIcon = voicemail.isRead()?R.drawable.ic_pause_connect_1:R.drawable.ic_pause_connect_2;
        int playPauseIcon = playIcon;
        boolean enabledPlayPauseButton = true;
        // The play icon is the default; DOWNLOADING shows the disabled icon and disables the
        // button, PLAYING shows pause.
        switch (state.getRoute()) {
            case DOWNLOADING:
                playPauseIcon = R.drawable.ic_pause_connect_disabled;
                enabledPlayPauseButton = false;
                break;
            case PLAYING:
                playPauseIcon = pauseIcon;
                break;
        }
        button.setImageResource(playPauseIcon);
        button.setEnabled(enabledPlayPauseButton);

        downloadProgress.setVisibility(
                VoiceMailPlayer.PlayerState.DOWNLOADING.equals(state.getRoute()) ? View.VISIBLE : View.GONE);

        // Other states, such as DOWNLOADING, leave the seek position as it is.
        switch (state.getRoute()) {
            case PLAYING:
            case PAUSED:
                seekBar.setProgress(state.getRouteId());
                break;
            case STOPPED:
                seekBar.setProgress(0);
                break;
        }

        // Only playing or paused states write the time here; setProgress above can also update it
        // through the seek listener.
        switch (state.getRoute()) {
            case PLAYING:
            case PAUSED:
                time.setText(DeviceUtils.formatDuration((int)TimeUnit.MILLISECONDS.toSeconds(state.getRouteId())));
                break;
        }

        // A tap while PLAYING runs pauseAction; in every other state it runs resumeAction.
        buttonAction = VoiceMailPlayer.PlayerState.PLAYING.equals(state.getRoute()) ? pauseAction:resumeAction;
    }

    private void updateLoudspeakerIcon(final boolean on) {
        loudSpeaker.setImageResource(on?R.drawable.ic_volume_up:R.drawable.ic_volume_off);
    }

    /**
     * Single-method action run by the play button; updatePlaybackState swaps which instance is
     * current.
     */
    private interface PlayerAction {
        void perform();
    }
}
