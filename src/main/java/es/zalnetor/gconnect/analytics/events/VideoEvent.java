package es.zalnetor.gconnect.analytics.events;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import es.zalnetor.gconnect.analytics.AnalyticsResourceIds.StringResourceIds;

import java.util.HashMap;
import java.util.Map;

/**
 * Video statistics event; its constructor builds the body.
 */
public final class VideoEvent {

    /**
     * GA Events category Ids.
     */
    private Map<VideoEventType, Integer> categoryIds = new HashMap<VideoEventType, Integer>() {{
        // Every VideoEventType needs an entry here and in actionIds; a missing key makes get()
        // return null, and unboxing it in the constructor throws NullPointerException.
        put(VideoEventType.VIDEO_READY, StringResourceIds.category_video);
        put(VideoEventType.VIDEO_START, StringResourceIds.category_video);
        put(VideoEventType.VIDEO_STOP, StringResourceIds.category_video);
        put(VideoEventType.VIDEO_ERROR, StringResourceIds.category_video);
        put(VideoEventType.VIDEO_POI_DISMISS, StringResourceIds.category_video);
    }};

    /**
     * GA Events actions Ids.
     */
    private Map<VideoEventType, Integer> actionIds = new HashMap<VideoEventType, Integer>() {{
        // The action string ids differ per type, unlike the categories above, which all share one
        // id.
        put(VideoEventType.VIDEO_READY, StringResourceIds.action_event_video_ready);
        put(VideoEventType.VIDEO_START, StringResourceIds.action_event_video_start);
        put(VideoEventType.VIDEO_STOP, StringResourceIds.action_event_video_stop);
        put(VideoEventType.VIDEO_ERROR, StringResourceIds.action_event_video_error);
        put(VideoEventType.VIDEO_POI_DISMISS, StringResourceIds.action_event_video_poi_dismiss);
    }};

    /**
     * Event to dispatch
     */
    private VideoEventData event;

    /**
     * Constructor for building an Events instance.
     *
     * @param eventType        Required for selecting type-specific constants.
     * @param context          Required for extracting the resources.
     * @param eventLabel       Required for adding it to the event.
     * @param eventSource      Required for adding it to the event.
     * @param eventDestination Required for adding it to the event.
     * @param callId           Required for adding it to the event.
     * @param commId           Required for adding it to the event.
     * @param videoSessionId   Required for adding it to the event.
     * @param networkType      Required for adding it to the event.
     * @param screen           Required for adding it to the event.
     * @param deviceView       Required for adding it to the event.
     * @param camera           Required for adding it to the event.
     * @param videoQuality     Required for adding it to the event.
     * @param errorCode        Required for adding it to the event.
     */
    public VideoEvent(VideoEvent.VideoEventType eventType,
                      Context context,
                      String eventLabel,
                      String eventSource,
                      String eventDestination,
                      String callId,
                      String commId,
                      String videoSessionId,
                      String networkType,
                      String screen,
                      String deviceView,
                      String camera,
                      String videoQuality,
                      int errorCode) {
        // The videoQuality argument is passed in the position slot, so it is serialized as
        // "position".
        VideoEventData.VideoStatistics statistics = new VideoEventData.VideoStatistics(videoSessionId,
                networkType, screen, deviceView, camera, videoQuality, errorCode);
        // Both lookups unbox an Integer for getString(), so an unmapped or null eventType throws
        // NullPointerException here, before any event exists.
        this.event = new VideoEventData(context.getString(categoryIds.get(eventType)),
                context.getString(actionIds.get(eventType)),
                eventLabel, eventSource, eventDestination, callId, commId, statistics);
    }

    /**
     * Returns the single event built in the constructor; every call gives the same instance.
     */
    public final BaseEvent getEvent() {
        return event;
    }

    /**
     * Event type.
     * Used for identifying the Google Analytics associated strings.
     */
    public enum VideoEventType {
        /**
         * Adding a constant here also needs entries in categoryIds and actionIds.
         */
        VIDEO_READY, VIDEO_START, VIDEO_STOP, VIDEO_ERROR, VIDEO_POI_DISMISS
    }

    /**
     * Google Analytics event carrying video data.
     */
    private static final class VideoEventData extends BaseEvent {

        /**
         * Event action
         */
        @SerializedName("action")
        private String eventAction;

        /**
         * Event Source
         */
        @SerializedName("source")
        private String eventSource;

        /**
         * Event destination
         */
        @SerializedName("destination")
        private String eventDestination;

        /**
         * Call id
         */
        @SerializedName("call_id")
        private String callId;

        /**
         * Comm id
         */
        @SerializedName("comm_id")
        private String commId;

        /**
         * Event statistics
         */
        @SerializedName("statistics")
        private VideoStatistics statistics;

        public VideoEventData(final String category, final String eventAction,
                              final String eventLabel, final String eventSource,
                              final String eventDestination, final String callId,
                              final String commId, final VideoStatistics statistics) {
            // The category is passed in two argument positions of the base constructor. The action
            // is not passed to the base; it is kept in this class and serialized under "action".
            super(category, null, eventLabel, null, null, null, null, category, null);
            this.eventAction = eventAction;
            this.eventSource = eventSource;
            this.eventDestination = eventDestination;
            this.callId = callId;
            this.commId = commId;
            this.statistics = statistics;
        }

        /**
         * Nested static class to represent the statistics for video collected during a call.
         */
        private static final class VideoStatistics {

            /**
             * Video Session id
             */
            @SerializedName("video_session")
            private String videoSession;

            /**
             * Network Type
             */
            @SerializedName("network_type")
            private String networkType;

            /**
             * Screen
             */
            @SerializedName("screen")
            private String screen;

            /**
             * Device View
             */
            @SerializedName("device_view")
            private String deviceView;

            /**
             * Camera
             */
            @SerializedName("camera")
            private String camera;

            /**
             * Position
             */
            @SerializedName("position")
            private String position;

            /**
             * Mode
             */
            @SerializedName("mode")
            private String mode;

            /**
             * Error code
             */
            @SerializedName("error_code")
            private int errorCode;

            /**
             * Every statistics block gets mode "inconversation"; no parameter sets it.
             */
            public VideoStatistics(String videoSession, String networkType, String screen,
                                   String deviceView, String camera, String position,
                                   int errorCode) {
                this.videoSession = videoSession;
                this.networkType = networkType;
                this.screen = screen;
                this.deviceView = deviceView;
                this.camera = camera;
                this.position = position;
                this.mode = "inconversation";
                this.errorCode = errorCode;
            }
        }

    }

}
