package es.zalnetor.gconnect.api;

import com.google.gson.annotations.SerializedName;

/**
 * Model object to represent the status of an item sequence id
 * <p/>
 * <p/>
 * <em>
 * {
 * "status": "read"
 * } </em>
 */
public class HistoryItemStatus {

    private HistoryItemStatusValue status;

    /**
     * The status is not checked, so null is accepted.
     */
    public HistoryItemStatus(HistoryItemStatusValue status) {
        this.status = status;
    }

    public HistoryItemStatusValue getStatus() {
        return status;
    }

    public void setStatus(HistoryItemStatusValue status) {
        this.status = status;
    }

    public enum HistoryItemStatusValue {

        /**
         * Each constant uses the same string in its annotation and in toString. Keep the two equal
         * when adding a constant.
         */
        @SerializedName("read") READ("read"),
        @SerializedName("unread") UNREAD("unread");

        private String status;

        HistoryItemStatusValue(String status) {
            this.status = status;
        }

        @Override
        public final String toString() {
            return status;
        }
    }

}
