/*
 * Maps each communication type to a lowercase string and converts into these constants from text
 * or from an Event.EventType. Both conversions throw IllegalCommTypeException for anything
 * unmatched.
 */
package es.zalnetor.gconnect.api;

import android.text.TextUtils;

import es.zalnetor.gconnect.api.exceptions.IllegalCommTypeException;
import es.zalnetor.gconnect.model.Event;

public enum CommType {

    CALL("call"),
    TEXT("text"),
    IMAGE("image"),
    LOCATION("location"),
    CONTACT("contact"),
    AUDIO("audio"),
    VIDEO("video"),
    GROUP_NOTIF("group-notif"),
    VOICEMAIL("voicemail"),
    INVITE_LITE("invite-lite"),
    NINE_DIGITS_MIGRATION("number_migration"),
    DEEP_LINK_MESSAGE("deeplink");

    /**
     * Fixed at construction; toString and fromString both rely on it.
     */
    private String value;

    CommType(String value) {
        this.value = value;
    }

    /**
     * Returns the mapped string, not the constant name, e.g. NINE_DIGITS_MIGRATION prints as
     * number_migration and GROUP_NOTIF as group-notif.
     */
    @Override
    public final String toString() {
        return value;
    }

    /**
     * Compares the input case-insensitively against each constant's string in declaration order.
     * Null, empty or unmatched text throws, e.g. Group-Notif gives GROUP_NOTIF but group_notif
     * throws.
     */
    public static CommType fromString(String type) throws IllegalCommTypeException {
        if (TextUtils.isEmpty(type)) {
            throw new IllegalCommTypeException();
        }
        if (CALL.toString().equalsIgnoreCase(type)) {
            return CALL;
        } else if (TEXT.toString().equalsIgnoreCase(type)) {
            return TEXT;
        } else if (IMAGE.toString().equalsIgnoreCase(type)) {
            return IMAGE;
        } else if (LOCATION.toString().equalsIgnoreCase(type)) {
            return LOCATION;
        } else if (CONTACT.toString().equalsIgnoreCase(type)) {
            return CONTACT;
        } else if (AUDIO.toString().equalsIgnoreCase(type)) {
            return AUDIO;
        } else if (VIDEO.toString().equalsIgnoreCase(type)) {
            return VIDEO;
        } else if (GROUP_NOTIF.toString().equalsIgnoreCase(type)) {
            return GROUP_NOTIF;
        } else if (VOICEMAIL.toString().equalsIgnoreCase(type)) {
            return VOICEMAIL;
        } else if (INVITE_LITE.toString().equalsIgnoreCase(type)) {
            return INVITE_LITE;
        } else if (NINE_DIGITS_MIGRATION.toString().equalsIgnoreCase(type)) {
            return NINE_DIGITS_MIGRATION;
        } else if (DEEP_LINK_MESSAGE.toString().equalsIgnoreCase(type)) {
            return DEEP_LINK_MESSAGE;

        } else {
            throw new IllegalCommTypeException();
        }
    }

    /**
     * GROUP_UPDATE maps to GROUP_NOTIF, and no case yields VIDEO or NINE_DIGITS_MIGRATION. Any
     * event type not listed throws, and a null argument fails in the switch with
     * NullPointerException.
     */
    public static CommType fromEventType(Event.EventType eventType) throws IllegalCommTypeException {
        switch (eventType) {
            case CALL:
                return CALL;
            case TEXT:
                return TEXT;
            case IMAGE:
                return IMAGE;
            case LOCATION:
                return LOCATION;
            case CONTACT:
                return CONTACT;
            case AUDIO:
                return AUDIO;
            case VOICEMAIL:
                return VOICEMAIL;
            case GROUP_UPDATE:
                return GROUP_NOTIF;
            case INVITE_LITE:
                return INVITE_LITE;
            case DEEP_LINK_MESSAGE:
                return DEEP_LINK_MESSAGE;
            default:
                throw new IllegalCommTypeException();
        }
    }
}
