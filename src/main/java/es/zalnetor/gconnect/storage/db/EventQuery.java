/*
 * Builds a WHERE clause for the Event table one condition at a time. Each where method appends a
 * SqlCondition and returns this, so calls chain and are combined with AND in call order.
 * buildSelection yields SQL with ? placeholders plus the matching argument array, so values are
 * never spliced into the SQL text. A query with no conditions gives an empty selection and no
 * arguments.
 */
package es.zalnetor.gconnect.storage.db;

import android.text.TextUtils;

import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MessageEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class EventQuery {

    private List<SqlCondition> conditions = new ArrayList<>();

    public EventQuery() {}

    /**
     * Joining calls each condition's toString, which is its SQL, and the values are gathered in
     * the same order, so the nth ? lines up with the nth argument. Example:
     * whereUuid("u1").whereDeleted(false) gives "uuid = ? AND deleted = ?" with ["u1", "0"].
     */
    public Selection buildSelection() {
        List<String> allValues = new ArrayList<>();
        String selection = TextUtils.join(" AND ", conditions);
        for (SqlCondition condition : conditions) {
            allValues.addAll(condition.values());
        }
        String[] values = allValues.toArray(new String[allValues.size()]);
        return new Selection(selection, values);
    }

    /**
     * SqlCondition rejects null, so passing a null path here, or to any other string-taking
     * method, throws IllegalArgumentException at once.
     */
    public EventQuery whereRemotePath(String remotePath) {
        conditions.add(new SqlCondition(" = ", "remotePath", remotePath));
        return this;
    }

    /**
     * Inclusive bound on received, compared as epoch milliseconds in text form;
     * whereReceivedBefore is inclusive the same way.
     */
    public EventQuery whereReceivedAfter(Date date) {
        conditions.add(new SqlCondition(" >= ", "received", String.valueOf(date.getTime())));
        return this;
    }

    public EventQuery whereReceivedBefore(Date date) {
        conditions.add(new SqlCondition(" <= ", "received", String.valueOf(date.getTime())));
        return this;
    }

    public EventQuery whereBody(String body) {
        conditions.add(new SqlCondition(" = ", "body", body));
        return this;
    }

    public EventQuery whereTextSource(MessageEvent.Source source) {
        conditions.add(new SqlCondition(" = ", "textSource", String.valueOf(source.getValue())));
        return this;
    }

    public EventQuery whereEventType(Event.EventType eventType) {
        conditions.add(new SqlCondition(" = ", "eventType", String.valueOf(eventType.getValue())));
        return this;
    }

    /**
     * The codes are joined with commas and split back by SqlCondition into one placeholder each,
     * so two types give "eventType in (?,?)". With no types the joined string is empty and becomes
     * a single placeholder bound to an empty string.
     */
    public EventQuery whereEventTypeIn(Event.EventType... eventType) {
        List<String> eventTypes = new ArrayList<>();
        for (Event.EventType each : eventType) {
            eventTypes.add(String.valueOf(each.getValue()));
        }
        conditions.add(new SqlCondition(" in ", "eventType", TextUtils.join(",", eventTypes)));
        return this;
    }

    public EventQuery whereWith(String with) {
        conditions.add(new SqlCondition(" = ", "with", with));
        return this;
    }

    public EventQuery whereUuid(String uuid) {
        conditions.add(new SqlCondition(" = ", "uuid", uuid));
        return this;
    }

    /**
     * Uses the same comma encoding as whereEventTypeIn; EventRepository.markDeleted only calls it
     * with a non-empty list.
     */
    public EventQuery whereIdIn(List<Integer> ids) {
        conditions.add(new SqlCondition(" in ", "_id", TextUtils.join(",", ids)));
        return this;
    }

    public EventQuery whereMsgId(String msgId) {
        conditions.add(new SqlCondition(" = ", "msgId", msgId));
        return this;
    }

    public EventQuery whereId(int id) {
        conditions.add(new SqlCondition(" = ", "_id", String.valueOf(id)));
        return this;
    }

    /**
     * Adds two conditions. isGroup is compared with the ordinal of the conversation type, so
     * reordering the ConversationId.Type constants changes which rows match. A null conversationId
     * throws here.
     */
    public EventQuery whereConversation(ConversationId conversationId) {
        String id     = conversationId.getId();
        conditions.add(new SqlCondition(" = ", "conversationId", id));
        ConversationId.Type type = conversationId.getType();
        conditions.add(new SqlCondition(" = ", "isGroup", Integer.toString(type.ordinal())));
        return this;
    }

    /**
     * Booleans are compared as 1 and 0, the form a boolean put through
     * ContentValuesBuilder.setDeleted takes in SQLite.
     */
    public EventQuery whereDeleted(boolean deleted) {
        conditions.add(new SqlCondition(" = ", "deleted", String.valueOf(deleted ? 1 : 0)));
        return this;
    }

    public EventQuery whereTextSourceNot(MessageEvent.Source source) {
        conditions.add(new SqlCondition(" <> ", "textSource", String.valueOf(source.getValue())));
        return this;
    }

    public EventQuery whereTextSourceIn(MessageEvent.Source... sources) {
        conditions.add(SqlCondition.ofTextSources(sources));
        return this;
    }

    /**
     * Direction is matched by ordinal, unlike eventType and textSource, which use getValue().
     */
    public EventQuery whereDirection(Event.Direction direction) {
        SqlCondition condition = new SqlCondition(" = ", "direction", String.valueOf(direction.ordinal()));
        conditions.add(condition);
        return this;
    }

    /**
     * Invite rows are excluded with <>; rows whose eventType is NULL also fail this test under
     * SQL's NULL rules.
     */
    public EventQuery whereNotInvite() {
        SqlCondition condition = new SqlCondition(" <> ", "eventType", String.valueOf(Event.EventType.INVITE_LITE.getValue()));
        conditions.add(condition);
        return this;
    }
}
