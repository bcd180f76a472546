/*
 * Builds ContactInfo objects for addresses that are not yet stored, as unlinked contacts with id
 * 0, uuid -1 and favorite off. A SIP address is kept exactly as given; any other number goes
 * through PhoneNormalizer to get its international and local forms and its region and foreign
 * flags. The invite flag is looked up in EventDao only for same-region numbers, and in
 * createContactInfo only for inactive ones. createContactFromNumber keeps the caller's persisted
 * text as both the name and the stored number.
 */
package es.zalnetor.gconnect.contacts;

import android.text.TextUtils;

import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.ContactInfo.PhoneNumberInfo;
import es.zalnetor.gconnect.normalization.PhoneNormalizer;
import es.zalnetor.gconnect.storage.db.EventDao;
import es.zalnetor.gconnect.util.DeviceUtils;

import javax.inject.Inject;

public final class ContactInfoFactory {

    private final PhoneNormalizer normalizer;
    private final EventDao numberChecker;

    @Inject
    public ContactInfoFactory(PhoneNormalizer normalizer, EventDao numberChecker) {
        this.normalizer = normalizer;
        this.numberChecker = numberChecker;
    }

    public final ContactInfo createContactInfo(String value, boolean active) {
        String number = value;
        if (number == null) {
            number = "";
        }
        boolean sameRegion = false;
        boolean foreignNumber = false;
        boolean invited = false;
        String localFormat;
        String internationalFormat;
        // For a SIP address, sameRegion and foreignNumber stay false, so the invite lookup further
        // down is skipped as well.
        if (!DeviceUtils.isSipAddress(number)) {
            //normalize number
            internationalFormat = normalizer.toInternational(number);
            localFormat = normalizer.toLocalFormat(internationalFormat);
            sameRegion = normalizer.isSameRegion(number);
            foreignNumber = normalizer.isForeignNumber(internationalFormat);
        } else {
            internationalFormat = number;
            localFormat = number;
        }
        // Invites are only checked for same-region numbers that are not active; every other case
        // leaves invited false.
        if (sameRegion && !active) {
            invited = numberChecker.hasInviteSentTo(internationalFormat);
        }
        // The name is chosen before localFormat falls back to the raw input, so an empty local
        // format gives the name "anonymous" even when the number itself is kept.
        String name = localFormat;
        if(TextUtils.isEmpty(name)){
            name = "anonymous";
        }
        // Empty normalizer results fall back to the raw input, which is "" for a null value.
        if (TextUtils.isEmpty(localFormat)) {
            localFormat = number;
        }
        if (TextUtils.isEmpty(internationalFormat)) {
            internationalFormat = number;
        }
        // The sameRegion flag goes into the PhoneNumberInfo slot that ContactStore reads back as
        // isNormalizable(), and the number type is left empty.
        return new ContactInfo(0, -1L, false, active,
                name, new PhoneNumberInfo(localFormat, internationalFormat, "", sameRegion, foreignNumber), invited);

    }

    public final ContactInfo createContactFromNumber(String persistedPhone, String normalizedPhone) {
        // A null normalized number becomes "", and that empty text is what gets checked and stored
        // as the normalized form.
        String n1 = normalizedPhone != null ? normalizedPhone : "";
        boolean sameRegion = false;
        boolean foreignNumber = false;
        if(!DeviceUtils.isSipAddress(n1)){
            sameRegion = normalizer.isSameRegion(n1);
            foreignNumber = normalizer.isForeignNumber(n1);
        }
        // The && skips the EventDao query whenever the number is not in the same region.
        boolean invited = sameRegion && numberChecker.hasInviteSentTo(n1);
        return new ContactInfo(0, -1L, false, false,
                persistedPhone, new PhoneNumberInfo(persistedPhone, n1, "", sameRegion, foreignNumber), invited);
    }
}
