/*
 * Builds an analytics event for dial-in choices. The constructor turns a DialInAction, and
 * optionally a CallType, into string resource IDs through two per-instance maps, then resolves
 * them through the Context into event type and label. The category is always the call category,
 * and the payload is a fixed one-element array.
 */
package es.zalnetor.gconnect.analytics.ga;

import android.content.Context;

import static es.zalnetor.gconnect.analytics.AnalyticsResourceIds.StringResourceIds.*;

import java.util.HashMap;
import java.util.Map;

public final class DialInEvent extends GaEvent {
    private Map<DialInAction, Integer> actionIds = new HashMap<DialInAction, Integer>() {{
        put(DialInAction.DIAL_IN_GSM, action_event_dial_in_gsm);
        put(DialInAction.DIAL_IN_GSM_NO_SIP, action_event_dial_in_gsm_no_sip);
        put(DialInAction.DONT_SHOW_DIAL_IN, action_event_dont_show_dial_in);
        put(DialInAction.DIAL_IN_TU_NO_SIP, action_event_dial_in_TU_no_sip);
    }};
    private Map<CallType, Integer> labelIds = new HashMap<CallType, Integer>() {{
        put(CallType.TU, label_event_tu);
        put(CallType.GSM, label_event_gsm);
        put(CallType.CANCEL, label_event_cancel);
    }};

    /**
     * Sets no label. A null action finds no map entry, and unboxing that null ID for getString
     * throws NullPointerException.
     */
    public DialInEvent(DialInAction action, Context context) {
        setCategory(context.getString(category_event_call));
        setEventType(context.getString(actionIds.get(action)));
    }

    public DialInEvent(DialInAction action, CallType callType, Context context) {
        this(action, context);
        setLabel(context.getString(labelIds.get(callType)));
    }

    @Override
    public int[] getPayload() {
        return new int[]{-1};
    }

    public enum DialInAction {DIAL_IN_GSM, DIAL_IN_GSM_NO_SIP, DONT_SHOW_DIAL_IN, DIAL_IN_TU_NO_SIP}

    public enum CallType {TU, GSM, CANCEL}
}
