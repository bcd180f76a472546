package es.zalnetor.gconnect.analytics.ga;

import android.content.Context;

import static es.zalnetor.gconnect.analytics.AnalyticsResourceIds.StringResourceIds.*;

/**
 * type decides both the strings set at construction and what getPayload returns. firstId and
 * secondId start at -1.
 */
public final class MessageActionEvent extends GaEvent {

    private int secondId;
    private int firstId;
    private int type;


    public MessageActionEvent(int type, Context context) {
        this.type = type;
        firstId = -1;
        secondId = -1;

        setCategory(context.getString(category_event_messages));

        // SEND sets no label here. DELETE, OTHER and unknown types set only the category.
        switch (type) {
            case MessageType.SEND:
                setEventType(context.getString(action_event_message_send));
                break;
            case MessageType.FAILED:
                setEventType(context.getString(action_event_message_failed));
                setLabel(context.getString(label_event_message_failed));
                break;
            case MessageType.EDIT:
                setEventType(context.getString(action_event_message_edit));
                setLabel(context.getString(label_event_message_edit));
                break;
            case MessageType.RESEND:
                setEventType(context.getString(action_event_message_resend));
                setLabel(context.getString(label_event_message_resend));
                break;
        }
    }

    /**
     * Send event whose payload is {platform} and whose label is s as decimal text. For example, s
     * = 3 gives the label "3".
     */
    public MessageActionEvent(Context context, int platform, int s) {
        this(MessageType.SEND, context);
        firstId = platform;
        secondId = s;
        setLabel(String.valueOf(s));
    }

    /**
     * For FAILED the label is replaced by s. For DELETE the category moves to timeline and the
     * payload becomes {s}. Other types ignore s.
     */
    public MessageActionEvent(int type, Context context, int s) {
        this(type, context);
        switch (type) {
            case MessageType.FAILED:
                setCategory(context.getString(category_event_messages));
                setEventType(context.getString(action_event_message_failed));
                setLabel(String.valueOf(s));
                break;
            case MessageType.DELETE:
                firstId = -1;
                secondId = s;
                setCategory(context.getString(category_event_timeline));
                setEventType(context.getString(action_event_message_delete));
                setLabel(context.getString(label_event_message_delete));
                break;
        }
    }

    public int getType() {
        return type;
    }

    /**
     * Changes only what getPayload returns. Strings set at construction stay as they were.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int[] getPayload() {
        // Only SEND and DELETE carry a payload. With the two-argument constructor it is {-1}.
        int[] payload;
        switch (type) {
            case MessageType.SEND:
                payload = new int[]{firstId};
                break;
            case MessageType.FAILED:
                payload = null;
                break;
            case MessageType.EDIT:
                payload = null;
                break;
            case MessageType.RESEND:
                payload = null;
                break;
            case MessageType.DELETE:
                payload = new int[]{secondId};
                break;
            default:
                payload = null;
        }
        return payload;
    }

    public static final class MessageType {
        public static final int SEND = 1;
        public static final int FAILED = 2;
        public static final int EDIT = 3;
        public static final int RESEND = 4;
        public static final int DELETE = 5;
        public static final int OTHER = 6;
        private static final int[] VALUES = {SEND, FAILED, EDIT, RESEND, DELETE, OTHER};

        public static int[] getValues() {
            return VALUES.clone();
        }

        protected MessageType() {
        }
    }
}
