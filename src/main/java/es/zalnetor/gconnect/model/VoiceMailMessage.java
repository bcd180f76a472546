package es.zalnetor.gconnect.model;

import android.net.Uri;

/**
 * A voicemail left for the user. The audio lives at the remote path until it is downloaded; the
 * local path and the MediaStore uri then point at the stored file. The duration is in seconds.
 */
public class VoiceMailMessage extends MessageEvent {

    private String localPath;
    private String remotePath;
    private transient Uri uri;
    private long duration;

    public VoiceMailMessage() {
        super(EventType.VOICEMAIL, "", Direction.INCOMING, "", Status.RECEIVED, Source.CONNECT);
        localPath = "";
        remotePath = "";
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * The history attachment of a voicemail holds the URL the audio is downloaded from.
     */
    @Override
    public void parseContent(String content) throws EventParseException {
        setRemotePath(content);
    }
}
