/*
 * An immutable description of an SMS notice: message class, event type, text, title and subtitle.
 * The nested builder starts with class 1, a text event and empty strings. Any field not set is
 * therefore non-null unless a setter is passed null, and build copies the current values into a
 * new notice. A builder can be reused, since each build returns a fresh object.
 */
package es.zalnetor.gconnect.ani.notice;

import es.zalnetor.gconnect.ani.SmsInfo;
import es.zalnetor.gconnect.ani.SmsInfo.MessageClass;
import es.zalnetor.gconnect.model.Event.EventType;

public final class SmsNotice {

    private final SmsInfo.MessageClass kind;
    private final EventType eventType;
    private final String text;
    private final String title;
    private final String subtitle;

    public SmsNotice(MessageClass kind, EventType eventType, String text,
                     String title, String subtitle) {
        this.kind = kind;
        this.eventType = eventType;
        this.text = text;
        this.title = title;
        this.subtitle = subtitle;
    }

    public final SmsInfo.MessageClass getKind() {
        return this.kind;
    }

    public final String getText() {
        return this.text;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final EventType getEventType() {
        return this.eventType;
    }

    public static final class Builder {
        /**
         * These defaults make an unconfigured builder produce a class 1 text notice with empty
         * strings, not nulls.
         */
        private MessageClass kind = MessageClass.CLASS_1;
        private EventType eventType = EventType.TEXT;
        private String text = "";
        private String title = "";
        private String subtitle = "";

        public Builder setKind(SmsInfo.MessageClass kind) {
            this.kind = kind;
            return this;
        }

        public Builder setEventType(EventType eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        /**
         * Setters take values as given, so a null passed to one reaches the notice unchanged.
         */
        public SmsNotice build() {
            return new SmsNotice(kind, eventType, text, title, subtitle);
        }
    }
}
