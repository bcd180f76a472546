/*
 * An event of type GROUP_UPDATE that records one change to a group: its kind, its subject, and the
 * users who joined or left. parseContent parses a conference-info body and maps the result to a
 * temporary GroupUpdateEvent. It then copies that event's conversation id and fields onto this
 * one.
 */
package es.zalnetor.gconnect.model;

import android.util.SparseArray;

import es.zalnetor.gconnect.util.AppLog;

import java.util.Collections;
import java.util.List;

public class GroupUpdateEvent extends Event {

    private static final String TAG = GroupUpdateEvent.class.getSimpleName();

    public static final String PARTICIPANT_SEPARATOR = " ";

    public enum Type {
        UNKNOWN(0x0), // Update not detected
        NEW_GROUP(0x1),
        SUBJECT_CHANGE(0x2),
        USER_JOIN(0x3),
        USER_LEFT(0x4);

        private final static SparseArray<Type> INT_TO_TYPE_MAP = new SparseArray<>();

        static {
            Type[] types = values();
            for (Type type : types) {
                INT_TO_TYPE_MAP.put(type.value, type);
            }
        }


        private int value;

        private Type(int value) {
            this.value = value;
        }

        public final int value() {
                   return this.value;
            }

        /**
         * The map is built once in the static block from every constant's code. A code with no
         * constant, such as 5, returns null, because SparseArray.get yields null when the key is
         * absent.
         */
        public static Type fromInt(int value) {
                    return INT_TO_TYPE_MAP.get(value);
            }
    }

    /**
     * These defaults describe an event with nothing parsed. The empty lists are immutable, so they
     * must be replaced through the setters rather than added to.
     */
    private Type type = Type.UNKNOWN;
    private String subject = "";
    private List<String> joinedUsers = Collections.emptyList();
    private List<String> leftUsers = Collections.emptyList();

    public GroupUpdateEvent() {
        super();
        setEventType(Event.EventType.GROUP_UPDATE);
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public List<String> getJoinedUsers() {
        return joinedUsers;
    }

    public void setJoinedUsers(List<String> joinedUsers) {
        this.joinedUsers = joinedUsers;
    }

    public List<String> getLeftUsers() {
        return leftUsers;
    }

    public void setLeftUsers(List<String> leftUsers) {
        this.leftUsers = leftUsers;
    }

    @Override
    public void parseContent(String body) throws EventParseException {
        // A null body fails before any parsing. Any failure from parsing or mapping is logged and
        // rethrown as EventParseException. Both steps finish before any field is copied, so a
        // failure there leaves this event unchanged.
        if (body == null) {
            throw new EventParseException();
        }
        try {
            ConferenceInfoParser parser = new ConferenceInfoParser();
            ConferenceInfo event = parser.parse(body);
            ConferenceInfoEventMapper mapper = new ConferenceInfoEventMapper();
            GroupUpdateEvent te = mapper.map(event);
            setConversationId(te.getConversationId());
            this.type = te.getType();
            this.subject = te.getSubject();
            this.joinedUsers = te.getJoinedUsers();
            this.leftUsers = te.getLeftUsers();
        } catch (Exception e) {
            AppLog.logException(TAG, "Exception raised parsing group update event", e);
            throw new EventParseException();
        }
    }

}
