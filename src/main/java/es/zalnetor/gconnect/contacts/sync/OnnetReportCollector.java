package es.zalnetor.gconnect.contacts.sync;

import android.database.Cursor;

import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.executors.Work;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.storage.db.CursorSource;
import es.zalnetor.gconnect.storage.db.SqlUtils;

import java.util.List;

/**
 * Background work that counts contacts, on-net contacts and active one-to-one conversations for the onnet
 * report.
 */
public final class OnnetReportCollector implements Work<OnnetReport> {


    private final ContactRepository contactRepository;
    private final CursorSource database;

    public OnnetReportCollector(ContactRepository contactRepository, CursorSource database) {
        this.contactRepository = contactRepository;
        this.database = database;
    }


    @Override
    public final OnnetReport call() throws Exception {
        return collectReport();
    }

    public final OnnetReport collectReport() {
        OnnetReport report = new OnnetReport();
        int onnetConversationCount = 0;
        // The two lookups differ only in the boolean flag; their sizes become the contact and
        // on-net contact counts.
        List<ContactInfo> contacts = contactRepository.getContactsByNumberFiltered("", false);
        List<ContactInfo> onnetContacts = contactRepository.getContactsByNumberFiltered("", true);
        report.setContactCount(contacts.size());
        report.setOnnetContactCount(onnetContacts.size());
        // With a null cursor the on-net conversation count stays 0, and the report is still returned.
        Cursor conversations = database.queryConversations();
        if (conversations != null) {
            // Only the first 20 conversations are inspected
            int i = 0;
            while (conversations.moveToNext() && i < 20) {
                i++;
                int isGroup = conversations.getInt(conversations.getColumnIndex("isGroup"));
                String identifier = conversations.getString(conversations.getColumnIndex("conversationId"));
                // Only non-group conversations count, since their conversationId is looked up as a
                // phone number.
                if (!(isGroup != 0)) {
                    ContactInfo contactInfo = contactRepository.getContactByNumber(identifier);
                    if (contactInfo.isActive()) {
                        onnetConversationCount++;
                    }
                }
            }
        }
        report.setOnnetConversationCount(onnetConversationCount);
        // The cursor is closed only after the loop, on every path, including when it is null.
        SqlUtils.closeQuietly(conversations);
        // The sizes are already copied into the report, so the lists can be emptied.
        contacts.clear();
        onnetContacts.clear();
        return report;
    }
}
