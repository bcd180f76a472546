/*
 * Packages one set of ANI statistics counters as a Gson-serializable event, built once in the
 * constructor and returned by getEvent(). The private AniStatisticsData subclass writes its own
 * snake_case JSON fields next to the common BaseEvent fields. The wrapper holds only that one
 * final reference, so the event cannot be swapped after construction.
 */
package es.zalnetor.gconnect.analytics.events;

import com.google.gson.annotations.SerializedName;

public final class AniStatisticsEvent {

    private final BaseEvent event;

    public AniStatisticsEvent(boolean aniStatus,
                              boolean masterDevice,
                              int imCount,
                              int smsCount,
                              int dupCount,
                              String msisdn,
                              String userId,
                              String userAgent,
                              String deviceId) {
        this.event = new AniStatisticsData(aniStatus, masterDevice, imCount, smsCount, dupCount, msisdn,
                userId, userAgent, deviceId);
    }


    public final BaseEvent getEvent() {
        return event;
    }

    private static final class AniStatisticsData extends BaseEvent {
        @SerializedName("ani_status") private boolean aniStatus;
        @SerializedName("master_device") private boolean masterDevice;
        /**
         * SerializedName keys are case-sensitive, so these counters appear as IM_count, SMS_count
         * and DUP_count, unlike the lowercase keys around them.
         */
        @SerializedName("IM_count") private int imCount;
        @SerializedName("SMS_count") private int smsCount;
        @SerializedName("DUP_count") private int dupCount;
        @SerializedName("msisdn") private String msisdn;

        AniStatisticsData(boolean aniStatus,
                          boolean masterDevice,
                          int imCount, int smsCount,
                          int dupCount, String msisdn,
                          String userId,
                          String userAgent,
                          String deviceId) {

            // The event name and the category are both the fixed string ani_statistics. IP
            // address, variation, debug and correlation id stay null, and Gson omits null fields
            // by default, so they are absent from the JSON.
            super("ani_statistics", userId, userAgent, deviceId, null, null, null, "ani_statistics",
                    null);

            this.aniStatus = aniStatus;
            this.masterDevice = masterDevice;
            this.imCount = imCount;
            this.smsCount = smsCount;
            this.dupCount = dupCount;
            this.msisdn = msisdn;
        }
    }
}
