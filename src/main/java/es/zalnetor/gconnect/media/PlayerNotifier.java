package es.zalnetor.gconnect.media;

import es.zalnetor.gconnect.model.VoiceMailMessage;

import java.util.Collection;
import java.util.HashSet;

/**
 * Delegates media player notifications to its registered listeners and keeps the last player
 * state.
 */
public final class PlayerNotifier {

    /**
     * Every state notify method updates this, even while notifications are disabled, so getState
     * stays accurate.
     */
    private VoiceMailPlayer.PlayerState state = VoiceMailPlayer.PlayerState.STOPPED;
    private boolean notificationsEnabled = true;

    /**
     * A set of listeners of player general state notifications.
     */
    private Collection<VoiceMailPlayerListener> stateListeners = new HashSet<>();

    /**
     * A set of listeners of player position state notifications.
     */
    private Collection<VoiceMailPlayerListener> positionListeners = new HashSet<>();

    /**
     * Enables dispatching of notifications to the listeners.
     */
    public final void enableNotifications() {
        notificationsEnabled = true;
    }

    /**
     * Disables dispatching of notifications to the listeners.
     */
    public final void disableNotifications() {
        notificationsEnabled = false;
    }

    /**
     * Gets the current player state.
     *
     * @return the current player state
     */
    public final VoiceMailPlayer.PlayerState getState() {
        return state;
    }

    /**
     * Clears all listeners.
     */
    public final void clearListeners() {
        // Removes listeners but keeps the current state and the enabled flag.
        stateListeners.clear();
        positionListeners.clear();
    }

    /**
     * Notification of player playing state.
     *
     * @param voiceMail the message which is being played
     * @param position  the playing position, in milliseconds
     */
    public final void notifyPlaying(VoiceMailMessage voiceMail, long position) {
        // Playing is announced to state listeners through onPositionChanged with the starting
        // position. Position listeners are not called here.
        state = VoiceMailPlayer.PlayerState.PLAYING;
        if (notificationsEnabled) {
            for (VoiceMailPlayerListener listener : stateListeners) {
                if (listener != null) {
                    // A null message is reported as ID 0, and null entries in the set are skipped.
                    listener.onPositionChanged(voiceMail != null ? voiceMail.getId() : 0, position);
                }
            }
        }
    }

    /**
     * Notification of a playing position change event.
     *
     * @param voiceMail the message which is being played
     * @param position  the playing position, in milliseconds
     */
    public final void notifyPosition(VoiceMailMessage voiceMail, long position) {
        // Does not change state. Only position listeners are called, so state-only listeners never
        // see the periodic updates.
        if (notificationsEnabled) {
            for (VoiceMailPlayerListener listener : positionListeners) {
                if (listener != null) {
                    listener.onPositionChanged(voiceMail != null ? voiceMail.getId() : 0, position);
                }
            }
        }
    }

    /**
     * Notification of player paused state.
     *
     * @param voiceMail the message which was being played
     */
    public final void notifyPaused(VoiceMailMessage voiceMail) {
        state = VoiceMailPlayer.PlayerState.PAUSED;
        if (notificationsEnabled) {
            for (VoiceMailPlayerListener listener : stateListeners) {
                if (listener != null) {
                    listener.onPaused(voiceMail != null ? voiceMail.getId() : 0);
                }
            }
        }
    }

    /**
     * Notification of player downloading state.
     *
     * @param voiceMail the message which is downloading
     */
    public final void notifyDownloading(VoiceMailMessage voiceMail) {
        state = VoiceMailPlayer.PlayerState.DOWNLOADING;
        if (notificationsEnabled) {
            for (VoiceMailPlayerListener listener : stateListeners) {
                if (listener != null) {
                    listener.onDownloading(voiceMail != null ? voiceMail.getId() : 0);
                }
            }
        }
    }

    /**
     * Notification of player stopped state.
     *
     * @param voiceMail the message which was playing
     */
    public final void notifyStopped(VoiceMailMessage voiceMail) {
        state = VoiceMailPlayer.PlayerState.STOPPED;
        if (notificationsEnabled) {
            for (VoiceMailPlayerListener listener : stateListeners) {
                if (listener != null) {
                    listener.onStopped(voiceMail != null ? voiceMail.getId() : 0);
                }
            }
        }
    }

    /**
     * Adds a listener for player state change notifications.
     *
     * @param listener a listener to be added to the current set of listeners
     */
    public final void addStateListener(VoiceMailPlayerListener listener) {
        // Being a set, a listener registered twice is still notified only once.
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    /**
     * Removes a listener from both state and position notifications.
     *
     * @param listener the listener to remove
     */
    public final void removeListener(VoiceMailPlayerListener listener) {
        stateListeners.remove(listener);
        positionListeners.remove(listener);
    }

    /**
     * Adds a listener for both player state and position change notifications.
     *
     * @param listener the listener to add to the current sets of listeners
     */
    public final void addAllListeners(VoiceMailPlayerListener listener) {
        // A listener in both sets gets onPositionChanged from both notifyPlaying and
        // notifyPosition.
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
        if (!positionListeners.contains(listener)) {
            positionListeners.add(listener);
        }
    }
}
