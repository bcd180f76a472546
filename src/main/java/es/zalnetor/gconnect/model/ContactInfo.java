/*
 * Holds one contact's identity and phone number: a local id, a uuid that equals INVALID_UUID
 * outside the address book, flags, a name and an optional nickname. Equality and hashing use the
 * uuid plus the normalized number. The display name switches to a ~-prefixed nickname for contacts
 * outside the address book.
 */
package es.zalnetor.gconnect.model;

import android.text.TextUtils;

import es.zalnetor.gconnect.util.DeviceUtils;

import java.io.Serializable;

public class ContactInfo implements Serializable {
	public static final int INVALID_ID = -1;
	public static final int INVALID_UUID = -1;
	public static final String ANONYMOUS_NUMBER = "99990000000";
	public static final String ANONYMOUS_IDENTIFIER = "anonymous";
	private final long id;
	private final long uuid;
	private final boolean favorite;
	private boolean active;
	private final String name;
	private final String nickname;
	private final PhoneNumberInfo number;
	private final boolean invited;

	/**
	 * Passes a null nickname, so contacts built here never use a nickname.
	 */
	public ContactInfo(long id, long uuid, boolean isFavorite, boolean supportsTCIMS, String name, PhoneNumberInfo number,
		boolean invited) {

		this(id, uuid, isFavorite, supportsTCIMS, name, null, number, invited);
	}

	public ContactInfo(long id, long uuid, boolean isFavorite, boolean supportsTCIMS, String name, String nickname, PhoneNumberInfo number,
		boolean invited) {
		this.id = id;
		this.uuid = uuid;
		this.favorite=isFavorite;
		// The supportsTCIMS argument becomes the active flag, which toggleActive and setActive can
		// later change.
		this.active = supportsTCIMS;
		this.name = name;
		this.nickname = nickname;
		this.number = number;
		this.invited = invited;
	}

	@Override
	public int hashCode() {
		// Casting uuid to int keeps its low 32 bits; adding the number's hash, which depends only
		// on the normalized number, keeps this consistent with equals.
		int code = (int) uuid;
		code += number.hashCode();
		return code;
	}

	@Override
	public boolean equals(Object obj) {
		boolean res = false;
		if (obj instanceof ContactInfo) {
			ContactInfo contact = (ContactInfo) obj;
			// Two contacts match only with the same uuid and equal normalized numbers, so one
			// number under two uuids gives two distinct contacts.
			if (this.uuid == contact.uuid && this.getNumber().equals(contact.getNumber())) {
				res = true;
			}
		}
		return res;
	}

	public boolean isInAddressBook(){
		return INVALID_UUID != uuid;
	}

	public boolean isAnonymous() {
		// The name is matched ignoring case, so "Anonymous" counts; otherwise the normalized
		// number must equal ANONYMOUS_NUMBER exactly.
		return ANONYMOUS_IDENTIFIER.equalsIgnoreCase(name) || ANONYMOUS_NUMBER.equals(number.getNormalized());
	}

	public long getId() {
		return id;
	}

	public long getUuid() {
		return uuid;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public boolean isActive() {
		return active;
	}

	public boolean usesNickname() {
		// Nick name is used for contacts outside of address book
		return !TextUtils.isEmpty(nickname) && ! isInAddressBook();
	}

	public String getNickname() {
		return "~" + nickname;
	}

	public boolean isNormalizable() {
		return number.isNormalizable();
	}

	public String getName() {
		return name;
	}

	/**
	 * Example: uuid -1 and nickname "nick" give "~nick"; a contact in the address book shows its
	 * name even when it has a nickname.
	 */
	public String getDisplayName() {
		return usesNickname() ? getNickname() : name;
	}

	public PhoneNumberInfo getNumber() {
		return number;
	}

	/**
	 * Checks the number as stored, not the normalized one.
	 */
	public boolean isReachable() {
		return DeviceUtils.isPhoneNumber(number.getStored());
	}

	public void toggleActive() {
		this.active = !this.active;
	}

	public void setActive(boolean value) {
		this.active = value;
	}

    public boolean isInvited() {
        return invited;
    }

    public static class PhoneNumberInfo {
        private final String stored;
        private final String normalized;
        private final String type;
        private final boolean normalizable;
        private final boolean isForeign;

        public PhoneNumberInfo(String stored, String normalized, String type, boolean normalizable, boolean isForeign) {
            this.stored = stored;
            this.normalized = normalized;
            this.type = type;
            this.normalizable = normalizable;
            this.isForeign = isForeign;
        }

        public String getStored() {
            return stored;
        }

        public String getNormalized() {
            return normalized;
        }

        public String getType() {
            return type;
        }

        public boolean isNormalizable() {
            return normalizable;
        }

        public boolean isForeign() {
            return isForeign;
        }

        /**
         * Only the normalized number decides equality, and two null normalized numbers count as
         * equal; stored, type and flags are ignored.
         */
        @Override
        public boolean equals(Object obj) {
            boolean res = false;
            if (obj instanceof PhoneNumberInfo) {
                PhoneNumberInfo number = (PhoneNumberInfo) obj;
                if (normalized == null) {
                    res = number.normalized == null;
                } else {
                    res = normalized.equals(number.normalized);
                }
            }
            return res;
        }

        @Override
        public int hashCode() {
            return normalized != null ? normalized.hashCode() : 0;
        }
    }

}
