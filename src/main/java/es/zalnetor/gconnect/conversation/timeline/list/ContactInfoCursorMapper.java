/*
 * Turns a conversation query row into a ContactInfo by handing it to the contacts-package mapper,
 * which is bound to the contacts id alias column. If that mapper returns a contact with no name,
 * the row's raw columns are logged at verbose level and a non-fatal ContactNotFoundException is
 * recorded with Crashlytics. A fallback contact is then built from the row's "with" phone value.
 * Direct calls to getContactInfo and the CursorMapper map entry point both go through this path,
 * so they always give the same result.
 */
package es.zalnetor.gconnect.conversation.timeline.list;

import android.database.Cursor;

import com.crashlytics.android.Crashlytics;

import es.zalnetor.gconnect.contacts.ContactInfoFactory;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.normalization.PhoneNormalizer;
import es.zalnetor.gconnect.storage.db.CursorMapper;
import es.zalnetor.gconnect.storage.db.EventDao;
import es.zalnetor.gconnect.storage.db.SqlQueries;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.DeviceUtils;

import javax.inject.Inject;

/**
 * Maps a conversation row to its {@link ContactInfo}, building one from the phone number
 * when the contact is not found.
 */
public class ContactInfoCursorMapper extends CursorMapper<ContactInfo>{

    private static final String TAG = ContactInfoCursorMapper.class.getSimpleName();
    /**
     * This type has the same simple name as this class, hence the fully qualified name. It is
     * built once in the constructor around CONTACTS_ID_ALIAS, so it reads the contact id from the
     * aliased column of the joined event query.
     */
    private final es.zalnetor.gconnect.contacts.ContactInfoCursorMapper contactInfoReader;
    private final ContactInfoFactory contactRepository;

    @Inject
    public ContactInfoCursorMapper(ContactInfoFactory contactRepository,
                                   EventDao eventDao,
                                   PhoneNormalizer normalizer){
        this.contactRepository = contactRepository;
        this.contactInfoReader = new es.zalnetor.gconnect.contacts.ContactInfoCursorMapper(
                SqlQueries.EventQueries.ColumnAliases.CONTACTS_ID_ALIAS,
                eventDao,normalizer);
    }

    /**
     * A null name is the only sign of a missing contact; a contact that has a name is returned as
     * read. Every column is read at the cursor's current position, so the row must already be
     * positioned on the wanted record.
     */
    public ContactInfo getContactInfo(Cursor row) {

        ContactInfo contactInfo = contactInfoReader.toContactInfo(row);

        if (contactInfo.getName() == null) {

            String phone = DeviceUtils.getStringColumn(row, "with");
            String type = DeviceUtils.getStringColumn(row, "eventType");
            String group = DeviceUtils.getStringColumn(row, "isGroup");
            String direction = DeviceUtils.getStringColumn(row, "direction");
            String contactId = DeviceUtils.getStringColumn(row, SqlQueries.EventQueries.ColumnAliases.CONTACTS_ID_ALIAS);
            String groupUpdate = DeviceUtils.getStringColumn(row, "groupUpdateType");
            String commId = DeviceUtils.getStringColumn(row, "uuid");
            String callUuid = DeviceUtils.getStringColumn(row, "callUuid");
            String received = DeviceUtils.getStringColumn(row, "received");

            // This is the total row count of the whole cursor, not this row's index; it is read
            // only to give the log lines context.
            int cursorCount = row.getCount();

            AppLog.logVerbose(TAG, String.format("ContactNotFoundException phone = %s", phone));
            AppLog.logVerbose(TAG, String.format("ContactNotFoundException type = %s", type));
            AppLog.logVerbose(TAG, String.format("ContactNotFoundException group = %s", group));
            AppLog.logVerbose(TAG, String.format("ContactNotFoundException direction = %s", direction));
            AppLog.logVerbose(TAG, String.format("ContactNotFoundException contactId = %s", contactId));
            AppLog.logVerbose(TAG, String.format("ContactNotFoundException groupUpdate = %s", groupUpdate));
            AppLog.logVerbose(TAG, String.format("ContactNotFoundException commId = %s", commId));
            AppLog.logVerbose(TAG, String.format("ContactNotFoundException callUuid = %s", callUuid));
            AppLog.logVerbose(TAG, String.format("ContactNotFoundException received = %s", received));
            AppLog.logVerbose(TAG, String.format("ContactNotFoundException cursorCount = %s",cursorCount));

            // Recorded as a handled exception: nothing is thrown to the caller, and execution goes
            // on to build the fallback.
            Crashlytics.logException(new ContactNotFoundException());

            // The fallback is keyed only on the "with" column value, so whatever that column held,
            // empty or null included, is what the factory receives.
            contactInfo = contactRepository.createContactInfo(phone, false);
        }
        return contactInfo;
    }

    @Override
    public ContactInfo map(Cursor row) {
        return getContactInfo(row);
    }

    /**
     * Never thrown; it only gives the Crashlytics report a distinct type and a message equal to
     * its name.
     */
    private static final class ContactNotFoundException extends Exception {
        public ContactNotFoundException(){
            super("ContactNotFoundException");
        }
    }


}
