/*
 * Builds analytics events for invite prompts, call bundle notices and first-time contact tips from
 * literal strings rather than resources. The constructor picks a category, action and label for
 * the Trigger from three per-instance maps. setSendInvite and setExpired then overwrite the label
 * and return the same event, so they can be chained after construction.
 */
package es.zalnetor.gconnect.analytics.ga;

import java.util.HashMap;
import java.util.Map;

public final class InviteEvent extends GaEvent {

    /**
     * The category groups the triggers: invite screens go to lite_invite, bundle-exhausted cases
     * to lite_bundle and contact tips to lite_fte.
     */
    private Map<Trigger, String> categories = new HashMap<Trigger, String>() {{
        put(Trigger.NEW_SMS_INVITE, "lite_invite");
        put(Trigger.NEW_GROUP_INVITE, "lite_invite");
        put(Trigger.CONVERSATION_INVITE, "lite_invite");
        put(Trigger.CONTACT_DETAIL_INVITE, "lite_invite");
        put(Trigger.BUNDLE_FINISHED_CALL, "lite_bundle");
        put(Trigger.BUNDLE_FINISHED_POPUP, "lite_bundle");
        put(Trigger.LITE_FTE_FIRST, "lite_fte");
        put(Trigger.LITE_FTE_SECOND, "lite_fte");
        put(Trigger.ALL_CONTACTS_DISMISS_POI, "lite_fte");
        put(Trigger.TU_CONTACTS_DISMISS_POI, "lite_fte");
        put(Trigger.GO_TO_CONTACTS_FROM_TU, "lite_fte");
    }};
    private Map<Trigger, String> actions = new HashMap<Trigger, String>() {{
        put(Trigger.NEW_SMS_INVITE, "new_sms_contact_invite");
        put(Trigger.NEW_GROUP_INVITE, "new_group_contact_invite");
        put(Trigger.CONVERSATION_INVITE, "conversation_timeline_invite");
        put(Trigger.CONTACT_DETAIL_INVITE, "contact_detail_invite");
        put(Trigger.BUNDLE_FINISHED_CALL, "bundle_ran_out_on_call");
        put(Trigger.BUNDLE_FINISHED_POPUP, "bundle_ran_out_call_popup");
        put(Trigger.LITE_FTE_FIRST, "go_to_contacts_first");
        put(Trigger.LITE_FTE_SECOND, "go_to_contacts_second");
        put(Trigger.ALL_CONTACTS_DISMISS_POI, "all_contactmessage_close");
        put(Trigger.TU_CONTACTS_DISMISS_POI, "intu_contactmessage_close");
        put(Trigger.GO_TO_CONTACTS_FROM_TU, "goto_contacts_intu_empty");
    }};
    /**
     * Only three triggers have a default label; for the rest, labels.get returns null and the
     * constructor passes that null to setLabel.
     */
    private Map<Trigger, String> labels = new HashMap<Trigger, String>() {{
        put(Trigger.CONVERSATION_INVITE, "Invite");
        put(Trigger.BUNDLE_FINISHED_CALL, "OK");
        put(Trigger.BUNDLE_FINISHED_POPUP, "OK");
    }};

    public InviteEvent(Trigger trigger) {
        setCategory(categories.get(trigger));
        setEventType(actions.get(trigger));
        setLabel(labels.get(trigger));
    }

    /**
     * Replaces whatever label the constructor chose, so the last of these setters to be called
     * wins.
     */
    public InviteEvent setSendInvite(boolean invite) {
        setLabel(invite ? "Send Invite" : "Cancel");
        return this;
    }

    /**
     * For example, new InviteEvent(Trigger.BUNDLE_FINISHED_CALL).setExpired(true) changes the
     * label from OK to Expired.
     */
    public InviteEvent setExpired(boolean expired) {
        setLabel(expired ? "Expired" : "Ran out");
        return this;
    }

    public enum Trigger {
        NEW_SMS_INVITE, NEW_GROUP_INVITE,
        CONVERSATION_INVITE,
        CONTACT_DETAIL_INVITE,
        BUNDLE_FINISHED_CALL,
        BUNDLE_FINISHED_POPUP,
        LITE_FTE_FIRST,
        LITE_FTE_SECOND,
        ALL_CONTACTS_DISMISS_POI,
        TU_CONTACTS_DISMISS_POI,
        GO_TO_CONTACTS_FROM_TU
    }
}
