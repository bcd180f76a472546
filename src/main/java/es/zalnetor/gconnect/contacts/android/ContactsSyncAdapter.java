/*
 * Runs as the Android sync adapter that mirrors the app's known contacts into raw contacts owned
 * by the sync account. Each sync first checks that the user is logged in and that the app's SQLite
 * database has the expected schema. It then reads every device contact with a phone number, the
 * names already synced for the account, and the names the repository marks as in the address book.
 * Comparing those two name sets decides, for each device contact, whether RawContactWriter adds,
 * deletes or updates its raw contact, and any addition marks the throttle dirty.
 */
package es.zalnetor.gconnect.contacts.android;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.contacts.repository.SyncThrottle;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.OnNetMode;
import es.zalnetor.gconnect.storage.db.SqlUtils;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.DeviceUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContactsSyncAdapter extends AbstractThreadedSyncAdapter {
    private static final String logTag = ContactsSyncAdapter.class.getSimpleName();

    /**
     * Paired with the argument "1" in onPerformSync, so only device contacts that have at least
     * one phone number are read.
     */
    private static String selection = ContactsContract.Contacts.HAS_PHONE_NUMBER + "= ?";

    private static String[] projection = new String[]{
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.DISPLAY_NAME
    };

    private final PreferenceStore settings;
    private final ContentResolver contentResolver;
    private final RawContactWriter rawContactWriter;
    private final ContactRepository contactsSource;
    private final SyncThrottle syncNotifier;

    public ContactsSyncAdapter(Context context, ContactRepository contactsSource, ContentResolver contentResolver,
                                RawContactWriter rawContactWriter, PreferenceStore settings, SyncThrottle syncNotifier) {
        // Passing true turns on auto-initialization, so the framework marks an account of unknown
        // syncable state as syncable for this adapter.
        super(context, true);
        this.contactsSource = contactsSource;
        this.contentResolver = contentResolver;
        this.rawContactWriter = rawContactWriter;
        this.settings = settings;
        this.syncNotifier = syncNotifier;
    }

    @Override
    public void onPerformSync(Account account, Bundle bundle, String authority, ContentProviderClient provider,
                                SyncResult syncResult) {

        AppLog.logWithArgs(logTag, "onPerformSync account: ", account.toString());
        // An unready database ends the sync quietly; nothing is recorded in syncResult, so no
        // error is reported.
        if (!isDatabaseReady()) {
            AppLog.logInfo(logTag, "onPerformSync - Ignored. Not ready");
            return;
        }

        Cursor cursor = contentResolver.query(
                ContactsContract.Contacts.CONTENT_URI,
                projection,
                selection,
                new String[] { Integer.toString(1)},
                null);

        if (cursor == null) {
            AppLog.logInfo(logTag, "onPerformSync - Empty contact cursor");
            return;
        }

        // The account name and type query parameters scope this URI to the raw contacts of the
        // syncing account. The writer uses it for its lookups and deletes, so it must be set
        // before any add, delete or update below.
        Uri rawContactUri = ContactsContract.RawContacts.CONTENT_URI.buildUpon()
                .appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_NAME, account.name)
                .appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_TYPE, account.type)
                .build();

        rawContactWriter.setRawContactUri(rawContactUri);

        // Raw contacts of this account keep the display name in SYNC1
        Set<String> syncedNames = Collections.emptySet();
        // This local array shadows the static projection of device-contact columns; only SYNC1 is
        // needed to build the set of names already synced.
        String[] projection = new String[]{ ContactsContract.RawContacts.SYNC1 };

        Cursor syncedContacts = contentResolver.query(rawContactUri, projection, null, null, null);
        // If this query returns null, syncedNames stays the empty set, so every address-book name
        // counts as new and is added.
        if (syncedContacts != null) {
            syncedNames = new HashSet<String>(syncedContacts.getCount());
            while (syncedContacts.moveToNext()) {
                syncedNames.add(DeviceUtils.getStringColumn(syncedContacts, ContactsContract.RawContacts.SYNC1));
            }
        }
        SqlUtils.closeQuietly(syncedContacts);

        // The synced-name set above is built once, before the loop, and is not refreshed as raw
        // contacts are added during it.
        Set<String> activeNames = getAddressBookNames();

        boolean syncCompleted = false;

        // Each device contact falls into one of four cases by name: in the address book only means
        // add, synced only means delete, both means update its numbers, and neither is skipped.
        // For example, with activeNames {Ana} and syncedNames {Ben}, device contact Ana is added,
        // Ben is deleted and Cid is left alone.
        while (cursor.moveToNext()) {
            long nativeUuid = DeviceUtils.getLongColumn(cursor, ContactsContract.Contacts._ID);
            String displayName = DeviceUtils.getStringColumn(cursor, ContactsContract.Contacts.DISPLAY_NAME);

            if (activeNames.contains(displayName) && !syncedNames.contains(displayName)) {
                rawContactWriter.addContact(nativeUuid, displayName, account);
                syncCompleted = true;
            } else if (syncedNames.contains(displayName) && !activeNames.contains(displayName)) {
                rawContactWriter.deleteContact(nativeUuid, displayName);
            } else if (activeNames.contains(displayName) && syncedNames.contains(displayName)) {
                rawContactWriter.updateContact(nativeUuid, displayName);
            }

        }

        SqlUtils.closeQuietly(cursor);
        // Only additions set the flag, so a sync that just deletes or updates leaves the throttle
        // untouched.
        if (syncCompleted) {
            syncNotifier.markDirty();
        }

    }

    /**
     * Builds the set of names that should have raw contacts. In ALL net mode it starts from the
     * repository's synced contacts, otherwise from its active ones, and keeps only those flagged
     * as in the address book. Names match by exact string, and duplicates collapse into one entry.
     */
    private Set<String> getAddressBookNames() {

        List<ContactInfo> activeContacts;
        if ( OnNetMode.ALL.equals(settings.getNetMode())) {
            activeContacts = contactsSource.getSyncedContacts();
        } else {
            activeContacts = contactsSource.getActiveContacts();
        }

        Set<String> activeNames = new HashSet<>();
        for (ContactInfo contactInfo : activeContacts) {
            if (contactInfo.isInAddressBook()) {
                activeNames.add(contactInfo.getName());
            }
        }

        // The repository's list is emptied once its names are copied; the returned set holds only
        // the strings.
        activeContacts.clear();
        return activeNames;
    }

    // Ready when the app database opens, needs no upgrade and has the Contacts table
    private boolean isDatabaseReady() {
        // Until the user has logged in, this reports not ready without touching the database.
        if (!settings.isLogged()) {
            return false;
        }

        // Opened read-only by path, so the check neither creates the file nor changes its schema;
        // a missing or unreadable file throws SQLiteException and counts as not ready.
        File dbFile = getContext().getDatabasePath("connect.db");
        SQLiteDatabase db;
        try {
            db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            return false;
        }

        // needUpgrade is true when the file's user version is below 23; the handle is closed
        // before returning.
        if (db.needUpgrade(23)) {
            db.close();
            return false;
        }

        Cursor cursor = null;
        boolean isReady = false;
        try {
            // sqlite_master lists the schema objects, so exactly one row named Contacts means an
            // object of that name exists.
            cursor = db.query("sqlite_master", null,
                    "name = ?",
                    new String[]{ "Contacts" }, null, null, null);
            if (cursor != null && cursor.getCount() == 1) {
                isReady = true;
            }
        } catch (SQLiteException ignored) {
            isReady = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return isReady;
    }

}
