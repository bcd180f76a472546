/*
 * Turns a ContactInfo into ContentValues for a contacts row. It uses the same column names and 1/0
 * flag encoding that ContactInfoCursorMapper reads back. It also adds name_normalized, a copy of
 * the name with diacritics removed.
 */
package es.zalnetor.gconnect.contacts;

import android.content.ContentValues;

import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Mapper;
import es.zalnetor.gconnect.util.StringHelper;

public final class ContactInfoMapper implements Mapper<ContentValues, ContactInfo> {

    /**
     * Built here rather than injected, and used only to strip diacritics from the name.
     */
    private final StringHelper normalizer = new StringHelper();

    @Override
    public ContentValues map(ContactInfo contactInfo) {
        return toContentValues(contactInfo);
    }

    /**
     * The row id and nickname are not written. contact_id is filled from the contact's uuid.
     */
    public ContentValues toContentValues(ContactInfo contact) {
        final ContentValues contentValues = new ContentValues();
        // Address book related info
        contentValues.put("contact_id", contact.getUuid());
        // Booleans are stored as 1 or 0, which the cursor mapper's "> 0" checks read back as the
        // same values.
        contentValues.put("favorite", contact.isFavorite() ? 1 : 0);
        // Connect related info
        contentValues.put("connect_user", contact.isActive() ? 1 : 0);
        contentValues.put("connect_valid", contact.isNormalizable() ? 1 : 0);
        contentValues.put("name", contact.getName());
        // Kept next to the raw name in its own column, so the name can be matched without accents.
        contentValues.put("name_normalized", normalizer.removeDiacritics(contact.getName()));
        // Phone number
        contentValues.put("number", contact.getNumber().getStored());
        contentValues.put("number_normalized", contact.getNumber().getNormalized());
        contentValues.put("number_type", contact.getNumber().getType());
        return contentValues;
    }
}
