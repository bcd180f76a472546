/*
 * Builds an analytics event for the after-call view by looking up category, action and label
 * string resources for its type and resolving them through a Context. Each AfterCallEventType maps
 * to a resource id in three lookup maps. The two-argument constructor resolves all three and hands
 * them to the inherited setters, and the varargs constructor chains to it and then keeps the given
 * dimensions as the payload.
 */
package es.zalnetor.gconnect.analytics.ga;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import es.zalnetor.gconnect.analytics.R;

/**
 * After-call view event that follows the OnNetEvent scheme. All three types share the same
 * category resource.
 */
public final class AfterCallEvent extends GaEvent {

    private AfterCallEventType type;
    private int[] dimensions;

    /**
     * Instance field initializers run before the constructor body, so these maps are filled when
     * the constructor looks types up; each instance builds its own anonymous HashMap subclasses.
     */
    private Map<AfterCallEventType, Integer> categories = new HashMap<AfterCallEventType, Integer>() {{
        put(AfterCallEventType.AFTER_CALL_SHOW, R.string.category_onnet_onnet);
        put(AfterCallEventType.AFTER_CALL_INVITE, R.string.category_onnet_onnet);
        put(AfterCallEventType.AFTER_CALL_CLOSE, R.string.category_onnet_onnet);
    }};

    private Map<AfterCallEventType, Integer> actions = new HashMap<AfterCallEventType, Integer>() {{
        put(AfterCallEventType.AFTER_CALL_SHOW, R.string.action_event_after_call_show);
        put(AfterCallEventType.AFTER_CALL_INVITE, R.string.action_event_after_call_invite);
        put(AfterCallEventType.AFTER_CALL_CLOSE, R.string.action_event_after_call_close);
    }};

    private Map<AfterCallEventType, Integer> labels = new HashMap<AfterCallEventType, Integer>() {{
        put(AfterCallEventType.AFTER_CALL_SHOW, R.string.label_event_after_call_show);
        put(AfterCallEventType.AFTER_CALL_INVITE, R.string.label_event_after_call_invite);
        put(AfterCallEventType.AFTER_CALL_CLOSE, R.string.label_event_after_call_close);
    }};

    public AfterCallEvent(AfterCallEventType type, Context ctx, int... dimensions) {
        this(type, ctx);
        // If the caller passes no dimensions, Java supplies an empty array here rather than null.
        this.dimensions = dimensions;
    }

    public AfterCallEvent(AfterCallEventType type, Context ctx) {
        this.type = type;
        // Every enum constant has an entry in all three maps; a null type finds no entry, and
        // unboxing the null Integer throws NullPointerException.
        setCategory(ctx.getString(categories.get(type)));
        setEventType(ctx.getString(actions.get(type)));
        setLabel(ctx.getString(labels.get(type)));
    }

    public AfterCallEventType getType() {
        return type;
    }

    @Override
    public int[] getPayload() {
        // Null when built with the two-argument constructor, since only the varargs constructor
        // assigns dimensions.
        return this.dimensions;
    }

    public enum AfterCallEventType {

        /**
         * When the After Call view is shown
         */
        AFTER_CALL_SHOW,

        /**
         * When the After Call view is closed
         */
        AFTER_CALL_CLOSE,

        /**
         * When an invite is sent from the After Call view
         */
        AFTER_CALL_INVITE
    }
}
