/*
 * Maps one joined conversation row into a Conversation. It combines the latest event read through
 * EventFactory, the contact from ContactInfoCursorMapper and, for group rows only, a GroupSummary.
 * All three read the same cursor position, so the cursor must stay on one row for the whole call.
 */
package es.zalnetor.gconnect.conversation.timeline.list;

import android.database.Cursor;

import es.zalnetor.gconnect.groups.GroupSummaryMapper;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Conversation;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.EventFactory;
import es.zalnetor.gconnect.model.GroupSummary;
import es.zalnetor.gconnect.storage.db.CursorMapper;
import es.zalnetor.gconnect.storage.db.SqlQueries;
import es.zalnetor.gconnect.util.DeviceUtils;

import javax.inject.Inject;

public final class ConversationCursorMapper extends CursorMapper<Conversation> {

    private final ContactInfoCursorMapper contactInfoMapper;
    private final EventFactory eventFactory;
    private final GroupSummaryMapper groupSummaryMapper;

    @Inject
    public ConversationCursorMapper(ContactInfoCursorMapper contactInfoMapper){
        this.contactInfoMapper = contactInfoMapper;
        // The factory is bound to the conversation alias column, so event columns are read under
        // the names the conversation query gives them.
        eventFactory = new EventFactory(SqlQueries.EventQueries.ColumnAliases.EVENT_CONVERSATION_ALIAS);
        groupSummaryMapper = new GroupSummaryMapper();
    }

    public final Conversation toConversation(Cursor cursorRow) {
        final Event event = eventFactory.createEvent(cursorRow);
        // An id of 0 or below marks a row with no real event; the Conversation then gets null
        // instead of a placeholder event.
        final Event validEvent = event.getId() > 0 ? event : null;
        final String identifier = DeviceUtils.getStringColumn(cursorRow, SqlQueries.EventQueries.ColumnAliases.EVENT_CONVERSATION_ALIAS);
        final int unreadEvents = DeviceUtils.getIntColumn(cursorRow, "unreadEvents");
        // Only the value 1 counts as a group; 0 or any other number gives a one-to-one
        // conversation with a null group summary.
        boolean isGroup = DeviceUtils.getIntColumn(cursorRow, "isGroup") == 1;
        // The contact is resolved for group rows too, so a group row with no named contact also
        // triggers the fallback and the crash report.
        ContactInfo contactInfo = contactInfoMapper.getContactInfo(cursorRow);
        GroupSummary groupSummary = isGroup ? groupSummaryMapper.toGroupSummary(cursorRow) : null;

        return new Conversation(validEvent, contactInfo, groupSummary, identifier, unreadEvents);
    }

    @Override
    public final Conversation map(Cursor row) {
        return toConversation(row);
    }
}
