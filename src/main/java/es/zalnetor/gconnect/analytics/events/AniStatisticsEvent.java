package es.zalnetor.gconnect.analytics.events;

import com.google.a.a.c_2;

/**
 * This wrapper exposes only the BaseEvent, so the concrete data class stays private.
 */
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
        @c_2(a = "ani_status") private boolean aniStatus;
        @c_2(a = "master_device") private boolean masterDevice;
        /**
         * These three keys keep their upper-case prefixes, unlike the other snake_case keys, and
         * must stay spelled exactly this way.
         */
        @c_2(a = "IM_count") private int imCount;
        @c_2(a = "SMS_count") private int smsCount;
        @c_2(a = "DUP_count") private int dupCount;
        @c_2(a = "msisdn") private String msisdn;

        AniStatisticsData(boolean aniStatus,
                          boolean masterDevice,
                          int imCount, int smsCount,
                          int dupCount, String msisdn,
                          String userId,
                          String userAgent,
                          String deviceId) {

            // "ani_statistics" serves as both event name and category. IP address, variation,
            // debug flag and correlation id are left null.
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
