/*
 * Builds a ContactInfo from the current row of a contacts cursor. It reads fixed column names,
 * plus an id column that can be set. Two values come from collaborators rather than the row:
 * whether the number can be called, which depends on the EventDao's invite record, and whether the
 * normalized number is foreign, which the PhoneNormalizer decides. The cursor must already be on a
 * row, because only the current position is read.
 */
package es.zalnetor.gconnect.contacts;

import android.database.Cursor;

import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.normalization.PhoneNormalizer;
import es.zalnetor.gconnect.storage.db.CursorMapper;
import es.zalnetor.gconnect.storage.db.EventDao;
import es.zalnetor.gconnect.util.DeviceUtils;

import javax.inject.Inject;

public final class ContactInfoCursorMapper extends CursorMapper<ContactInfo> {

    /**
     * Name of the column read as the row id. It defaults to "_id", and queries that alias the id
     * differently can pass another name.
     */
    private final String idColumn;
    private final EventDao numberChecker;
    private final PhoneNormalizer normalizer;

    @Inject
    public ContactInfoCursorMapper(EventDao numberChecker, PhoneNormalizer normalizer) {
        // Default id column used by the injected instance.
        this("_id", numberChecker, normalizer);
    }

    public ContactInfoCursorMapper(final String idColumn, EventDao numberChecker,
                                   PhoneNormalizer normalizer) {
        this.idColumn = idColumn;
        this.numberChecker = numberChecker;
        this.normalizer = normalizer;
    }

    @Override
    public ContactInfo map(Cursor cursor) {
        return toContactInfo(cursor);
    }

    /**
     * Does the mapping for map(), reading every column at the cursor's current position without
     * moving it.
     */
    public ContactInfo toContactInfo(Cursor cursor) {
        final int id = DeviceUtils.getIntColumn(cursor, idColumn);
        final int contactId = DeviceUtils.getIntColumn(cursor, "contact_id");
        final String numberType = DeviceUtils.getStringColumn(cursor, "number_type");
        final String number = DeviceUtils.getStringColumn(cursor, "number");
        final String normalizedNumber = DeviceUtils.getStringColumn(cursor, "number_normalized");
        final String name = DeviceUtils.getStringColumn(cursor, "name");
        final String nickname = DeviceUtils.getStringColumn(cursor, "nickname");
        // The integer flags count as true when they are above 0. A stored 1 reads as true, and 0
        // or any negative value reads as false.
        final boolean active = DeviceUtils.getIntColumn(cursor, "connect_user") > 0;
        final boolean favorite = DeviceUtils.getIntColumn(cursor, "favorite") > 0;
        boolean validNumber = DeviceUtils.getIntColumn(cursor, "connect_valid") > 0;
        // The invite lookup runs only when the number is valid and the contact is not yet active.
        // For example, connect_valid=1, connect_user=0 and an invite sent gives true, while
        // connect_user=1 gives false without asking numberChecker.
        final boolean callable = validNumber && !active && numberChecker.hasInviteSentTo(normalizedNumber);
        final boolean foreignNumber = normalizer.isForeignNumber(normalizedNumber);
        // A null number_type becomes "", so PhoneNumberInfo always gets a type string. number and
        // number_normalized are passed on as read.
        ContactInfo.PhoneNumberInfo numberInfo = new ContactInfo.PhoneNumberInfo(number, normalizedNumber, numberType == null ? "" : numberType, validNumber, foreignNumber);
        return new ContactInfo(id, contactId, favorite, active, name, nickname, numberInfo, callable);
    }
}
