/*
 * Owns the SQLite file that holds events, contacts, groups, participants and nicknames.
 * SQLiteOpenHelper calls onCreate on a fresh file and onUpgrade when the stored version is below
 * DATABASE_VERSION. Upgrades are handed to SchemaMigrator, which is the only use of the two
 * contact collaborators. resetDatabase rebuilds every table in place by dropping it and rerunning
 * onCreate inside one transaction.
 */
package es.zalnetor.gconnect.storage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import es.zalnetor.gconnect.contacts.ContactInfoFactory;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.storage.migration.SchemaMigrator;

import javax.inject.Inject;

import static es.zalnetor.gconnect.util.AppLog.logException;
import static es.zalnetor.gconnect.util.AppLog.logInfo;

/**
 * Helper to create and upgrade the connect database.
 */
public class ConnectDatabaseHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares this with the version stored in the file, and raising it makes the
     * next open run onUpgrade with the old and new numbers. Existing installs never rerun
     * onCreate, so a schema change made there also has to be reachable through the migrator.
     */
    public static final int DATABASE_VERSION = 23;

    private static final String TAG = ConnectDatabaseHelper.class.getSimpleName();

    private static final String DATABASE_NAME = "connect.db";

    /**
     * Kept only to be passed to SchemaMigrator during upgrades.
     */
    private final ContactInfoFactory contacts;
    private final ContactRepository contactsCache;

    @Inject
    public ConnectDatabaseHelper(Context context, ContactInfoFactory contacts,
            ContactRepository contactsCache) {
        // A null cursor factory selects the default cursors; the file name and version decide
        // which database this helper opens and how it is migrated.
        super(context, DATABASE_NAME, null, ConnectDatabaseHelper.DATABASE_VERSION);

        this.contacts = contacts;
        this.contactsCache = contactsCache;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        logInfo(TAG, "creating database");

        // Unlike most statements below, this one has no IF NOT EXISTS, so running onCreate while
        // an Event table still exists throws; resetDatabase drops it first for that reason. uuid
        // and msgId are UNIQUE, but SQLite lets several rows keep NULL in them. deleted defaults
        // to 0, the value whereDeleted(false) matches.
        db.execSQL("CREATE TABLE Event (_id INTEGER PRIMARY KEY AUTOINCREMENT, received INTEGER, "
                +"with TEXT NOT NULL, direction TEXT, eventType INTEGER, end INTEGER, quality TEXT, callStatus INTEGER, "
                + "body TEXT, messageStatus INTEGER, localPath TEXT, uriPath TEXT, established INTEGER, remotePath TEXT, stmPath TEXT, "
                + "thumbnail INTEGER, latitude REAL, longitude REAL, messageLatitude REAL, messageLongitude REAL, "
                + "vcard TEXT, uuid TEXT UNIQUE, msgId TEXT UNIQUE, caption TEXT, delivered INTEGER, "
                + "duration INTEGER, readed INTEGER, resendCount INTEGER DEFAULT 0, callUuid TEXT, "
                + "conversationId TEXT NOT NULL, isGroup INTEGER DEFAULT 0, mediaStatus INTEGER DEFAULT 0, "
                + "groupUpdateType INTEGER DEFAULT 0, groupUpdateSubject TEXT, leftParticipants TEXT, "
                + "joinedParticipants TEXT, textSource INTEGER DEFAULT 0, smsId INTEGER DEFAULT -1, "
                + "deleted INTEGER DEFAULT 0)");
        
        db.execSQL("CREATE INDEX INDEX_EVENT_UUID ON Event(uuid)");
        db.execSQL("CREATE INDEX INDEX_EVENT_CONVERSATIONID ON Event(conversationId)");

        // A row with the same (contact_id, number_normalized) pair as an existing row is skipped
        // silently by ON CONFLICT IGNORE instead of failing the insert. contact_id defaults to -1,
        // and name_normalized compares case-insensitively for ASCII letters.
        db.execSQL("CREATE TABLE IF NOT EXISTS Contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER DEFAULT -1, " +
                "name TEXT, name_normalized TEXT COLLATE NOCASE, favorite INTEGER, connect_user INTEGER, " +
                "number TEXT, number_normalized TEXT, number_type TEXT, " +
                "connect_valid INTEGER, " +
                "UNIQUE(contact_id, number_normalized) ON CONFLICT IGNORE)");

        db.execSQL("CREATE INDEX IF NOT EXISTS uuid_number ON Contacts( contact_id , number )");

        db.execSQL("CREATE TABLE IF NOT EXISTS Groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                   + "conversationId  TEXT UNIQUE NOT NULL, "
                   + "subject TEXT, "
                   + "state INTEGER DEFAULT 0, "
                   + "creator TEXT, "
                   + "date INTEGER)");

        db.execSQL("CREATE INDEX INDEX_GROUP_CONVERSATIONID ON Groups(conversationId)");

        db.execSQL("CREATE TABLE IF NOT EXISTS Participants (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                   + "conversationId  TEXT NOT NULL, "
                   + "number_normalized TEXT)");

        // Without an ON CONFLICT clause, a duplicate (conversationId, number_normalized) pair is
        // rejected unless the inserting statement chooses otherwise, so one number joins a
        // conversation only once.
        db.execSQL("CREATE UNIQUE INDEX INDEX_PARTICIPANT_CONVERSATIONID ON Participants(conversationId, number_normalized)");

        db.execSQL("CREATE TABLE IF NOT EXISTS Nicknames (_id INTEGER PRIMARY KEY AUTOINCREMENT, number_normalized TEXT UNIQUE NOT NULL, nickname TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        logInfo(TAG, String.format("Old version: %s, new version %s", oldVersion, newVersion));
        // A new migrator is built for each upgrade and works on the connection the helper passes
        // in; SQLiteOpenHelper already runs onUpgrade inside a transaction, so an exception from
        // migrate rolls the whole upgrade back.
        SchemaMigrator schemaUpgrader = new SchemaMigrator(db, contacts, contactsCache);
        schemaUpgrader.migrate(oldVersion, newVersion);
    }

    /**
     * Resets the database by dropping all tables and indexes and creating them again.
     */
    public void resetDatabase() {
        SQLiteDatabase db = getWritableDatabase();
        try {
            logInfo(TAG, "Resetting database");
            // Everything up to setTransactionSuccessful commits together. Any exception skips that
            // call, so endTransaction in finally rolls back and the old tables survive. The
            // failure is only logged and not rethrown.
            db.beginTransaction();

            logInfo(TAG, "Dropping tables");
            db.execSQL("DROP TABLE IF EXISTS Event");
            // IF EXISTS keeps these from failing, because SQLite already removes a table's indexes
            // when the table is dropped.
            db.execSQL("DROP INDEX IF EXISTS INDEX_EVENT_UUID");
            db.execSQL("DROP INDEX IF EXISTS INDEX_EVENT_CONVERSATIONID");
            db.execSQL("DROP TABLE IF EXISTS Contacts");
            db.execSQL("DROP INDEX IF EXISTS uuid_number");
            db.execSQL("DROP TABLE IF EXISTS Groups");
            db.execSQL("DROP INDEX IF EXISTS INDEX_GROUP_CONVERSATIONID");
            db.execSQL("DROP TABLE IF EXISTS Participants");
            db.execSQL("DROP INDEX IF EXISTS INDEX_PARTICIPANT_CONVERSATIONID");
            db.execSQL("DROP TABLE IF EXISTS Nicknames");

            // Reuses the create statements, which is why every table and index onCreate makes must
            // be dropped above first.
            onCreate(db);

            db.setTransactionSuccessful();
            logInfo(TAG, "Database cleaned successfully");
        } catch (Exception e) {
            logException(TAG, "Failure detected while resetting the database", e);
        } finally {
            db.endTransaction();
            // The next getWritableDatabase or getReadableDatabase call on this helper opens a
            // fresh connection.
            db.close();
        }
    }
}
