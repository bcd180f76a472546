/*
 * Upgrades the SQLite message database inside one transaction, falling through a switch so that
 * every step from the entry version onward runs. Beyond schema changes it rewrites data: it marks
 * incoming events received, copies each event's counterpart into conversationId, moves group
 * update fields out of the body, rebuilds Contacts with a contact_id default of -1, adds contacts
 * for event numbers lacking one, and inserts two placeholder contacts. The ContactInfoFactory
 * builds rows for missing numbers, and the ContactRepository is handed the numbers still
 * unmatched.
 */
package es.zalnetor.gconnect.storage.migration;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;
import android.text.TextUtils;

import es.zalnetor.gconnect.contacts.ContactInfoFactory;
import es.zalnetor.gconnect.contacts.ContactInfoMapper;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.model.ConferenceInfoEventMapper;
import es.zalnetor.gconnect.model.ConferenceInfoParser;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.GroupUpdateEvent;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.storage.db.CursorBackedList;
import es.zalnetor.gconnect.storage.db.CursorMapper;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.DeviceUtils;

import java.util.Collection;

public final class SchemaMigrator {

    private static final String TAG = SchemaMigrator.class.getSimpleName();

    /* ---------------------------------- SQL  --------------------------------- */

    private static final String ADD_RESEND_COUNT_SQL = String.format(
        "ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0",
        "Event", "resendCount");

    /**
     * Used only by addMissingContacts, to turn a bare event number into a contact row.
     */
    private final ContactInfoFactory contactNormalizer;
    /**
     * Receives the event numbers that still have no matching contact after the Contacts rebuild.
     */
    private final ContactRepository participantsSink;
    private SQLiteDatabase db;

    public SchemaMigrator(SQLiteDatabase db,
                   ContactInfoFactory contactNormalizer,
                   ContactRepository participantsSink) {
        this.db = db;
        this.contactNormalizer = contactNormalizer;
        this.participantsSink = participantsSink;
    }

    /**
     * currentVersion picks the entry case and newVersion is never read. Every case from there to
     * the end runs. Any uncaught exception skips setTransactionSuccessful, so endTransaction rolls
     * back every change. A version with no case, such as anything above 22, runs nothing and
     * commits an empty transaction.
     */
    public void migrate(int currentVersion, int newVersion) {
        db.beginTransaction();
        try {
            // each case falls through so that every later step is applied as well
            switch (currentVersion) {
                case 1:
                case 2:
                case 3:
                    db.execSQL("CREATE INDEX INDEX_EVENT_UUID ON Event(uuid)");
                case 4:
                case 5:
                    db.execSQL(ADD_RESEND_COUNT_SQL);
                case 6:
                    db.execSQL(String.format("DROP TABLE IF EXISTS %s", "Cluster"));
                    db.execSQL(String.format("DROP TABLE IF EXISTS %s", "ClusterEvent"));
                    // Every incoming event gets the RECEIVED status code. direction is matched by
                    // the enum's ordinal while messageStatus stores getValue(), so the two
                    // encodings must not be swapped.
                    ContentValues receivedStatus = new ContentValues(1);
                    receivedStatus.put("messageStatus", MessageEvent.Status.RECEIVED.getValue());
                    String incomingWhere = String.format("%s = ?", "direction");
                    String[] incomingArgs = {String.valueOf(Event.Direction.INCOMING.ordinal())};
                    db.update("Event", receivedStatus, incomingWhere, incomingArgs);
                    db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT", "Event", "msgId"));
                    db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT", "Event", "callUuid"));
                    // Events whose counterpart is the placeholder number are relabeled as
                    // anonymous. The same two strings become placeholder contacts in the last
                    // case.
                    ContentValues anonymousWith = new ContentValues(1);
                    anonymousWith.put("with", "anonymous");
                    String withWhere = String.format("%s = ?", "with");
                    String[] withArgs = {"99990000000"};
                    db.update("Event", anonymousWith, withWhere, withArgs);
                case 7:
                case 8:
                    db.execSQL(String.format("DROP TABLE IF EXISTS %s", "Thumbnail"));
                    // Created without connect_user and connect_valid. Cases 9 and 10 add them, and
                    // the rebuild under case 18 copies both.
                    db.execSQL("CREATE TABLE IF NOT EXISTS Contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, name TEXT, name_normalized TEXT COLLATE NOCASE, favorite INTEGER, number TEXT, number_normalized TEXT, number_type TEXT) ");
                    db.execSQL("CREATE INDEX IF NOT EXISTS uuid_number ON Contacts( contact_id , number )");
                case 9:
                    db.execSQL("ALTER TABLE Contacts ADD COLUMN connect_user INTEGER");
                case 10:
                    db.execSQL("ALTER TABLE Contacts ADD COLUMN connect_valid INTEGER");
                case 11:
                    // SQLite needs a default to add a NOT NULL column to a table with rows. The
                    // update at the end of this case then copies each event's with value into
                    // conversationId.
                    db.execSQL("ALTER TABLE Event ADD COLUMN conversationId TEXT NOT NULL DEFAULT 0");
                    db.execSQL("ALTER TABLE Event ADD COLUMN isGroup INTEGER DEFAULT 0");
                    db.execSQL("DROP INDEX IF EXISTS INDEX_EVENT_WITH");
                    db.execSQL("CREATE INDEX INDEX_EVENT_CONVERSATIONID ON Event(conversationId)");
                    db.execSQL("CREATE TABLE IF NOT EXISTS Groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, conversationId  TEXT UNIQUE NOT NULL, subject TEXT, state INTEGER DEFAULT 0, creator TEXT, date INTEGER)");
                    db.execSQL("CREATE INDEX INDEX_GROUP_CONVERSATIONID ON Groups(conversationId)");
                    db.execSQL("CREATE TABLE IF NOT EXISTS Participants (_id INTEGER PRIMARY KEY AUTOINCREMENT, conversationId  TEXT NOT NULL, number_normalized TEXT)");
                    db.execSQL("CREATE UNIQUE INDEX INDEX_PARTICIPANT_CONVERSATIONID ON Participants(conversationId, number_normalized)");
                    db.execSQL("CREATE TABLE IF NOT EXISTS Nicknames (_id INTEGER PRIMARY KEY AUTOINCREMENT, number_normalized TEXT UNIQUE NOT NULL, nickname TEXT)");
                    db.compileStatement(String.format("update event set %s = %s", "conversationId", "with")).execute();
                case 12:
                    db.execSQL("ALTER TABLE Event ADD COLUMN mediaStatus INTEGER DEFAULT 0");
                case 13:
                    db.execSQL("ALTER TABLE Event ADD COLUMN stmPath TEXT");
                case 14:
                    // A SQLiteException from any statement here, such as a column that already
                    // exists, is logged and skips the rest of this block, migrateGroupUpdates
                    // included. Columns added before the failing one stay, and the transaction
                    // goes on.
                    try {
                        db.execSQL("ALTER TABLE Event ADD COLUMN groupUpdateType TEXT");
                        db.execSQL("ALTER TABLE Event ADD COLUMN groupUpdateSubject TEXT");
                        db.execSQL("ALTER TABLE Event ADD COLUMN leftParticipants TEXT");
                        db.execSQL("ALTER TABLE Event ADD COLUMN joinedParticipants TEXT");

                        long start = SystemClock.elapsedRealtime();
                        migrateGroupUpdates();
                        long elapsedTime = SystemClock.elapsedRealtime() - start;
                        AppLog.logVerbose(TAG, String.format("timing migrate old group notifs: %s ms", elapsedTime));
                        AppLog.logDebug(TAG, "Migrate group update OK");
                    } catch (SQLiteException e) {
                        AppLog.logException(TAG, "Migrate group update not necessary:", e);
                    }
                case 15:
                case 16:
                case 17:
                case 18:
                    // Same pattern: if smsId already exists, textSource is not added or filled,
                    // but the steps below still run.
                    try {
                        db.execSQL("ALTER TABLE Event ADD COLUMN smsId INTEGER DEFAULT -1");
                        db.execSQL("ALTER TABLE Event ADD COLUMN textSource INTEGER DEFAULT 0");

                        ContentValues valuesToUpdate = new ContentValues(1);
                        // Existing TEXT and IMAGE events, matched by ordinal, are tagged as
                        // CONNECT. Other event types keep textSource 0.
                        valuesToUpdate.put("textSource", MessageEvent.Source.CONNECT.getValue());
                        String where = String.format("%s IN(?,?)", "eventType");
                        String[] argsMobile = new String[]{String.valueOf(Event.EventType.TEXT.ordinal()), String.valueOf(Event.EventType.IMAGE.ordinal())};
                        db.update("Event", valuesToUpdate, where, argsMobile);
                        AppLog.logDebug(TAG, "Migrate gsm support OK");
                    } catch (SQLiteException e) {
                        AppLog.logException(TAG, "Migrate gsm support not necessary:", e);
                    }

                    // Kept in its own try so that an existing deleted column does not stop the
                    // contacts steps.
                    try {
                        db.execSQL("ALTER TABLE Event ADD COLUMN deleted INTEGER DEFAULT 0");
                    } catch (SQLiteException e) {
                        AppLog.logException(TAG, "Migrate delete status not necessary:", e);
                    }

                    // SQLite's ALTER TABLE cannot change a column default, so Contacts is renamed,
                    // recreated with contact_id DEFAULT -1, filled from the old copy, and the copy
                    // is dropped. ON CONFLICT IGNORE skips copied rows that repeat a contact_id
                    // and number_normalized pair, keeping the first one inserted.
                    if (!hasContactIdDefault()) {
                        db.execSQL("ALTER TABLE Contacts RENAME TO contacts_old");
                        db.execSQL("CREATE TABLE IF NOT EXISTS Contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER DEFAULT -1, name TEXT, name_normalized TEXT COLLATE NOCASE, favorite INTEGER, connect_user INTEGER, number TEXT, number_normalized TEXT, number_type TEXT, connect_valid INTEGER, UNIQUE(contact_id, number_normalized) ON CONFLICT IGNORE)");
                        db.execSQL("CREATE INDEX IF NOT EXISTS uuid_number ON Contacts( contact_id , number )");
                        // connect_valid is introduced in previous step
                        db.execSQL("INSERT INTO Contacts(_id, contact_id, name, name_normalized, favorite, number, number_normalized, number_type, connect_user, connect_valid) " +
                                "SELECT _id, contact_id, name, name_normalized, favorite, number, number_normalized, number_type, connect_user, connect_valid " +
                                "FROM contacts_old");
                        db.execSQL("DROP TABLE contacts_old");
                        // Runs after the copy, so only event numbers absent from the rebuilt table
                        // get new rows.
                        addMissingContacts();
                        AppLog.logDebug(TAG, "Migrate contacts OK");
                    } else {
                        AppLog.logDebug(TAG, "Migrate contacts not necessary");
                    }

                    // Event numbers that have no matching contact
                    String query = String.format("select e.%s from %s as e left join %s as c on e.%s = c.%s where c.%s is null group by e.%s",
                            "with",
                            "Event",
                            "Contacts",
                            "with", "number_normalized",
                            "number_normalized",
                            "with");
                    // This selects distinct event numbers with no contact whose number_normalized
                    // equals them. The list reads rows through the cursor, so it is closed only
                    // after ensureContacts has used it.
                    Cursor cursor = db.rawQuery(query, new String[0]);
                    CursorBackedList<String> inconsistent = new CursorBackedList<>(cursor, new WithNumberMapper());
                    participantsSink.ensureContacts((Collection<String>) inconsistent);
                    // Allow the cursor to close
                    inconsistent.closeCursor();
                case 19:
                case 20:
                case 21:
                case 22:
                    // Both placeholders use contact_id -1. Where Contacts has the
                    // UNIQUE(contact_id, number_normalized) constraint, CONFLICT_REPLACE replaces
                    // a matching row instead of failing, so running this case again adds no
                    // duplicate.
                    ContentValues anonymousContact = newPlaceholderContact("anonymous");
                    db.insertWithOnConflict("Contacts", null, anonymousContact, SQLiteDatabase.CONFLICT_REPLACE);

                    // Add entry to contacts
                    ContentValues defaultContact = newPlaceholderContact("99990000000");
                    db.insertWithOnConflict("Contacts", null, defaultContact, SQLiteDatabase.CONFLICT_REPLACE);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts one contact per distinct event number that no number_normalized matches, built by
     * contactNormalizer with false and converted by ContactInfoMapper. If any number_normalized is
     * NULL, NOT IN is never true and nothing is inserted. A null cursor also inserts nothing.
     */
    private void addMissingContacts() {
        ContactInfoMapper mapper = new ContactInfoMapper();
        Cursor c = db.rawQuery("SELECT with FROM Event WHERE with NOT IN (SELECT number_normalized FROM Contacts) GROUP BY with", null);
        while (c != null && c.moveToNext()) {
            String number = DeviceUtils.getStringColumn(c, "with");
            ContentValues contentValues = mapper.toContentValues(contactNormalizer.createContactInfo(number, false));
            db.insert("Contacts", null, contentValues);
        }
        if (c != null) {
            c.close();
        }
    }

    /**
     * Moves each group update event's body into the four columns added in case 14, matching rows
     * by getValue() rather than the ordinal used in migrate. The body is parsed and mapped to a
     * GroupUpdateEvent, and joined and left users are space-joined, so users a and b become "a b".
     * The body is then emptied. A row that throws is printed and left unchanged while the loop
     * continues.
     */
    private void migrateGroupUpdates() {
        // query matching
        String[] projection = {"_id", "body"};
        String oldWhere = String.format("%s = ?",
                "eventType"
        );
        String[] oldArgs = {Integer.toString(Event.EventType.GROUP_UPDATE.getValue())};

        Cursor c = db.query("Event", projection, oldWhere, oldArgs, null, null, null);
        if (c != null) {
            ConferenceInfoParser parser = new ConferenceInfoParser();
            ConferenceInfoEventMapper mapper = new ConferenceInfoEventMapper();

            while (c.moveToNext()) {
                // map body values to eventType specific fields
                String body = DeviceUtils.getStringColumn(c, "body");
                String eventId = DeviceUtils.getStringColumn(c, "_id");
                try {
                    GroupUpdateEvent event = mapper.map(parser.parse(body));
                    ContentValues values = new ContentValues(4);
                    values.put("groupUpdateType", event.getType().value());
                    values.put("groupUpdateSubject", event.getSubject());

                    values.put("joinedParticipants", TextUtils.join(" ", event.getJoinedUsers()));
                    values.put("leftParticipants", TextUtils.join(" ", event.getLeftUsers()));
                    // reset body field
                    values.put("body", "");

                    // update where
                    String where = String.format("%s = ?",
                            "_id"
                    );
                    String[] args = {eventId};
                    db.update("Event", values, where, args);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            c.close();
        }
    }

    /* ---------------------------------- private --------------------------------- */

    private boolean hasContactIdDefault() {
        Cursor c = db.rawQuery("PRAGMA table_info(Contacts)", null);
        if (c != null) {
            while (c.moveToNext()) {
                String fieldName = c.getString(c.getColumnIndex("name"));
                if (fieldName.equals("contact_id")) {
                    int defaultValue = c.getInt(c.getColumnIndex("dflt_value"));
                    c.close();
                    return defaultValue == -1;
                }
            }
            c.close();
        }
        return false;
    }

    /**
     * Fills name, number and both normalized fields with the one given string, with contact_id -1
     * as in the rebuilt table default and connect_valid false.
     */
    private static ContentValues newPlaceholderContact(String anonymous) {
        ContentValues anonymousContact = new ContentValues();
        anonymousContact.put("contact_id", -1);
        anonymousContact.put("name", anonymous);
        anonymousContact.put("name_normalized", anonymous);
        anonymousContact.put("number", anonymous);
        anonymousContact.put("number_normalized", anonymous);
        anonymousContact.put("connect_valid", false);
        return anonymousContact;
    }

    /**
     * Maps each cursor row to its with value, so CursorBackedList yields event numbers as strings.
     */
    private static final class WithNumberMapper extends CursorMapper<String> {

        private WithNumberMapper() {
        }

        @Override
        public final String map(Cursor cursor) {
            return DeviceUtils.getStringColumn(cursor, "with");
        }
    }

}
