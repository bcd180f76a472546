/*
 * A message event carrying media, with a download or upload status and its local, remote and stm
 * paths. A new instance is an outgoing IMAGE message from the CONNECT source in SENDING state,
 * with UNKNOWN media status and empty local and remote paths. The factory's cursor builders then
 * overwrite these values from a row.
 */
package es.zalnetor.gconnect.model;

import android.util.SparseArray;

public class MediaMessage extends MessageEvent {

    private MediaStatus mediaStatus;
    private String localPath;
    private String remotePath;
    /**
     * Unlike the local and remote paths, the constructor does not initialise stmPath, so it stays
     * null until set.
     */
    private String stmPath;

    public enum MediaStatus {
        UNKNOWN(0x0),
        DOWNLOAD_PENDING(0x1),
        DOWNLOAD_IN_PROGRESS(0x2),
        DOWNLOAD_COMPLETED(0x3),
        DOWNLOAD_FAILED(0x4),
        DOWNLOAD_NOT_FOUND(0x5),
        UPLOAD_IN_PROGRESS(0x6),
        UPLOAD_COMPLETED(0x7),
        UPLOAD_FAILED(0x8),
        UPLOAD_NOT_FOUND(0x9);


        private int value;
        private final static SparseArray<MediaStatus> INT_TO_MEDIA_STATUS_MAP = new SparseArray<>();

        static {
            MediaStatus[] statuses = MediaStatus.values();
            for (MediaStatus status : statuses) {
                INT_TO_MEDIA_STATUS_MAP.put(status.getValue(), status);
            }
        }

        private MediaStatus(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }

        /**
         * Codes with no constant map to UNKNOWN instead of null, so callers always get a constant.
         * For example, 0xA, one past the last code, gives UNKNOWN.
         */
        public static MediaStatus fromInt(int intValue) {
            MediaStatus result = INT_TO_MEDIA_STATUS_MAP.get(Integer.valueOf(intValue));
            result = (result == null) ? UNKNOWN : result;
            return result;
        }
    }

    public MediaMessage() {
        super(Event.EventType.IMAGE, "", Event.Direction.OUTGOING, "", Status.SENDING, Source.CONNECT);
        mediaStatus = MediaStatus.UNKNOWN;
        localPath = "";
        remotePath = "";
    }

    public MediaStatus getMediaStatus() {
        return mediaStatus;
    }

    public void setMediaStatus(MediaStatus mediaStatus) {
        this.mediaStatus = mediaStatus;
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

    public String getStmPath() {
        return stmPath;
    }

    public void setStmPath(String stmPath) {
        this.stmPath = stmPath;
    }
}
