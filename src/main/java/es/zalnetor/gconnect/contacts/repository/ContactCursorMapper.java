/*
 * Turns one row of a phone-data query into a ContactInfo holding the contact id, display name,
 * starred flag, and a single phone number with its normalized form and label. The generic map
 * entry point casts its argument to Cursor and delegates to fromCursor.
 */
package es.zalnetor.gconnect.contacts.repository;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Contacts;

import es.zalnetor.gconnect.normalization.PhoneNormalizer;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.ContactInfo.PhoneNumberInfo;
import es.zalnetor.gconnect.storage.db.CursorMapper;
import es.zalnetor.gconnect.util.DeviceUtils;

import javax.inject.Inject;

public final class ContactCursorMapper extends CursorMapper {

    /**
     * Columns a query must request for fromCursor to work, since fromCursor reads contact id,
     * type, label, display_name, number and starred by name.
     */
    static final String[] PROJECTION = {
            Contacts._ID,
            CommonDataKinds.StructuredName.CONTACT_ID,
            "display_name",
            Contacts.LOOKUP_KEY,
            Contacts.STARRED,
            CommonDataKinds.Phone.NUMBER,
            CommonDataKinds.Phone.TYPE,
            CommonDataKinds.Phone.LABEL,
    };

    private final PhoneNormalizer phoneNormalizer;
    private final Context context;

    @Override
    public final Object map(Object cursor) {
        return fromCursor((Cursor) cursor);
    }

    @Inject
    public ContactCursorMapper(PhoneNormalizer phoneNormalizer, Context context) {
        this.phoneNormalizer = phoneNormalizer;
        this.context = context;
    }

    public final ContactInfo fromCursor(Cursor cursor) {
        long id = DeviceUtils.getIntColumn(cursor, CommonDataKinds.Phone.CONTACT_ID);
        int labelType = DeviceUtils.getIntColumn(cursor, CommonDataKinds.Phone.TYPE);
        String labelName = DeviceUtils.getStringColumn(cursor, CommonDataKinds.Phone.LABEL);
        String name = DeviceUtils.getStringColumn(cursor, "display_name");
        String storedNumber = DeviceUtils.getStringColumn(cursor, CommonDataKinds.Phone.NUMBER);
        String normalizedNumber = phoneNormalizer.normalize(storedNumber);
        boolean sameRegionNumber = phoneNormalizer.isSameRegion(storedNumber);
        // Any positive STARRED value counts as favorite.
        boolean favorite = DeviceUtils.getIntColumn(cursor, Contacts.STARRED) > 0;
        PhoneNumberInfo number;

        // When the normalizer returns null, the stored number doubles as the normalized form.
        if (null == normalizedNumber) {
            normalizedNumber = storedNumber;
        }

        // Type 0 is the custom phone type, whose text lives in LABEL; a missing custom label
        // becomes an empty string. Every other type takes the platform's localized label for that
        // type, and LABEL is ignored.
        if (0 == labelType) {
            if (null == labelName) {
                labelName = "";
            }
        } else {
            int typeLabelResource = CommonDataKinds.Phone.getTypeLabelResource(labelType);
            labelName = context.getString(typeLabelResource);
        }

        number = new PhoneNumberInfo(storedNumber, normalizedNumber, labelName, sameRegionNumber,
                false);
        return new ContactInfo(-1, id, favorite, false, name, number, false);
    }
}
