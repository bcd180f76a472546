/*
 * Builds a voicemail-playback analytics event. The category is always the voicemail string, and
 * the integer code, kept in type, picks which action and label resources fill the event.
 */
package es.zalnetor.gconnect.analytics.ga;

import android.content.Context;

import static es.zalnetor.gconnect.analytics.AnalyticsResourceIds.StringResourceIds.*;

public final class VoicemailEvent extends GaEvent {

    private int type;

    public VoicemailEvent(int type, Context context) {
        // Stored before the switch, so the raw code is kept even when it matches none of the
        // cases.
        this.type = type;
        setCategory(context.getString(category_event_voicemail));
        // For example, code 2 (SEEK) sets the seek action and label; any code other than 1 to 4
        // leaves both unset.
        switch (type) {
            case VoicemailEventType.PLAY:
                setEventType(context.getString(action_event_voicemail_play));
                setLabel(context.getString(label_event_voicemail_play));
                break;
            case VoicemailEventType.SEEK:
                setEventType(context.getString(action_event_voicemail_seek));
                setLabel(context.getString(label_event_voicemail_seek));
                break;
            case VoicemailEventType.PAUSE:
                setEventType(context.getString(action_event_voicemail_pause));
                setLabel(context.getString(label_event_voicemail_pause));
                break;
            case VoicemailEventType.DELETE:
                setEventType(context.getString(action_event_voicemail_delete));
                setLabel(context.getString(label_event_voicemail_delete));
                break;
        }
    }

    public static final class VoicemailEventType {
        public static final int PLAY = 1;
        public static final int SEEK = 2;
        public static final int PAUSE = 3;
        public static final int DELETE = 4;

        private static final int[] VALUES = new int[]{PLAY, SEEK, PAUSE, DELETE};

        protected VoicemailEventType() {
        }

        /**
         * Hands out a clone so the shared VALUES array stays unchanged whatever the caller does
         * with the result.
         */
        public static int[] values() {
            return VALUES.clone();
        }
    }

}
