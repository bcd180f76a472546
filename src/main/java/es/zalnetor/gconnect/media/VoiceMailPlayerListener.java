package es.zalnetor.gconnect.media;

/**
 * Receives player callbacks keyed by message ID, with 0 when there is no message. Callbacks run
 * synchronously inside PlayerNotifier's notify methods.
 */
public interface VoiceMailPlayerListener {

    /**
     * Called each time the playing position changes.
     *
     * @param messageId    the identifier of the message being played
     * @param millisecondPos the playing position in milliseconds
     */
    void onPositionChanged(int messageId, long millisecondPos);

    /**
     * Called when the player pauses its internal processing.
     *
     * @param messageId the identifier of the message being played
     */
    void onPaused(int messageId);

    /**
     * Called when the player stops its internal processing.
     *
     * @param messageId the identifier of the message being played
     */
    void onStopped(int messageId);

    /**
     * Called when a download operation is launched to download the remote file.
     *
     * @param messageId the identifier of the message being played
     */
    void onDownloading(int messageId);
}
