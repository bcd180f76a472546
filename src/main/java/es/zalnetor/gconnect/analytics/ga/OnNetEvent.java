package es.zalnetor.gconnect.analytics.ga;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import es.zalnetor.gconnect.analytics.R;

/**
 * Analytics event for a contact action. Category, action and label are resolved from string
 * resources in the constructor, keyed by the event type.
 */
public final class OnNetEvent extends GaEvent {

    private ContactEventType type;
    private int[] dimensions;

    /**
     * Every ContactEventType needs an entry in all three maps. A missing entry, or a null type,
     * makes get return null, and unboxing that for getString throws NullPointerException in the
     * constructor.
     */
    private Map<ContactEventType, Integer> categories = new HashMap<ContactEventType, Integer>() {{
        put(ContactEventType.TL_GRAL_CONTACT_POP, R.string.category_onnet_timeline);
        put(ContactEventType.TL_DETAIL_CONTACT_POP, R.string.category_onnet_timeline);
        put(ContactEventType.CALL_CONTACT_POP, R.string.category_onnet_timeline);
        put(ContactEventType.TEXT_CONTACT_POP, R.string.category_onnet_timeline);
        put(ContactEventType.CONTACT_TAB_TUGO, R.string.category_onnet_onnet);
        put(ContactEventType.CONTACT_TAB_ALL, R.string.category_onnet_onnet);
        put(ContactEventType.CONTACT_DETAILS_WHATS_IN_TUGO, R.string.category_onnet_onnet);
        put(ContactEventType.TL_DETAIL_SWITCH_ONNET, R.string.category_onnet_onnet);
        put(ContactEventType.TL_DETAIL_SWITCH_OFFNET, R.string.category_onnet_onnet);
        put(ContactEventType.LIST_API_RESULT, R.string.category_onnet_onnet);
        put(ContactEventType.TL_NUM_ONNET_CONV, R.string.category_onnet_onnet);
        put(ContactEventType.OPEN_ONNET_CONV, R.string.category_onnet_onnet);
        put(ContactEventType.OPEN_ONNET_CONTACT_DETAIL, R.string.category_onnet_onnet);
    }};

    private Map<ContactEventType, Integer> actions = new HashMap<ContactEventType, Integer>() {{
        put(ContactEventType.TL_GRAL_CONTACT_POP, R.string.action_event_timeline_general_contactpop_up);
        put(ContactEventType.TL_DETAIL_CONTACT_POP, R.string.action_event_timeline_detail_contactpop_up);
        put(ContactEventType.CALL_CONTACT_POP, R.string.action_event_contactpop_up_call);
        put(ContactEventType.TEXT_CONTACT_POP, R.string.action_event_contactpop_up_text);
        put(ContactEventType.CONTACT_TAB_TUGO, R.string.action_event_contact_tab_intugo);
        put(ContactEventType.CONTACT_TAB_ALL, R.string.action_event_contact_tab_all);
        put(ContactEventType.CONTACT_DETAILS_WHATS_IN_TUGO, R.string.action_event_contactdetails_whatsintugo);
        put(ContactEventType.TL_DETAIL_SWITCH_ONNET, R.string.action_event_timeline_detail_switch_to_on_net);
        put(ContactEventType.TL_DETAIL_SWITCH_OFFNET, R.string.action_event_timeline_detail_switch_to_off_net);
        put(ContactEventType.LIST_API_RESULT, R.string.action_event_contact_list_validation_api_result);
        put(ContactEventType.TL_NUM_ONNET_CONV, R.string.action_event_onnet_timeline_conversations);
        put(ContactEventType.OPEN_ONNET_CONV, R.string.action_event_enter_onnet_conversation);
        put(ContactEventType.OPEN_ONNET_CONTACT_DETAIL, R.string.action_event_enter_onnet_contact_detail);
    }};

    private Map<ContactEventType, Integer> labels = new HashMap<ContactEventType, Integer>() {{
        put(ContactEventType.TL_GRAL_CONTACT_POP, R.string.label_event_timeline_general_contactpop_up);
        put(ContactEventType.TL_DETAIL_CONTACT_POP, R.string.label_event_timeline_detail_contactpop_up);
        put(ContactEventType.CALL_CONTACT_POP, R.string.label_event_contactpop_up_call);
        put(ContactEventType.TEXT_CONTACT_POP, R.string.label_event_contactpop_up_text);
        put(ContactEventType.CONTACT_TAB_TUGO, R.string.label_event_contact_tab_intugo);
        put(ContactEventType.CONTACT_TAB_ALL, R.string.label_event_contact_tab_all);
        put(ContactEventType.CONTACT_DETAILS_WHATS_IN_TUGO, R.string.label_event_contactdetails_whatsintugo);
        put(ContactEventType.TL_DETAIL_SWITCH_ONNET, R.string.label_event_timeline_detail_switch_to_on_net);
        put(ContactEventType.TL_DETAIL_SWITCH_OFFNET, R.string.label_event_timeline_detail_switch_to_off_net);
        put(ContactEventType.LIST_API_RESULT, R.string.label_event_contact_list_validation_api_result);
        put(ContactEventType.TL_NUM_ONNET_CONV, R.string.label_event_onnet_timeline_conversations);
        put(ContactEventType.OPEN_ONNET_CONV, R.string.label_event_enter_onnet_conversation);
        put(ContactEventType.OPEN_ONNET_CONTACT_DETAIL, R.string.label_event_enter_onnet_contact_detail);
    }};

    /**
     * Called with no extra arguments, the two-argument constructor is chosen instead, so the
     * payload stays null. Here, an empty varargs call still yields an empty array.
     */
    public OnNetEvent(ContactEventType type, Context ctx, int... dimensions) {
        this(type, ctx);
        this.dimensions = dimensions;
    }

    /**
     * The field initializers run before this body, even when reached through this(...), so the
     * maps are already filled.
     */
    public OnNetEvent(ContactEventType type, Context ctx) {
        this.type = type;
        setCategory(ctx.getString(categories.get(type)));
        setEventType(ctx.getString(actions.get(type)));
        setLabel(ctx.getString(labels.get(type)));
    }

    public ContactEventType getType() {
        return type;
    }

    @Override
    public int[] getPayload() {
        return this.dimensions;
    }


    /**
     * Adding a constant means adding it to the categories, actions and labels maps, or
     * constructing that event fails.
     */
    public enum ContactEventType {

        TL_GRAL_CONTACT_POP,

        TL_DETAIL_CONTACT_POP,

        CALL_CONTACT_POP,

        TEXT_CONTACT_POP,

        CONTACT_TAB_TUGO,

        CONTACT_TAB_ALL,

        CONTACT_DETAILS_WHATS_IN_TUGO,

        TL_DETAIL_SWITCH_ONNET,

        TL_DETAIL_SWITCH_OFFNET,

        LIST_API_RESULT,

        TL_NUM_ONNET_CONV,

        OPEN_ONNET_CONV,

        OPEN_ONNET_CONTACT_DETAIL
    }
}
