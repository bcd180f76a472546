package es.zalnetor.gconnect.analytics.ga;

import android.content.Context;

import es.zalnetor.gconnect.analytics.AnalyticsResourceIds.StringResourceIds;

import java.util.HashMap;
import java.util.Map;

/**
 * Call Analytics event
 *
 */
public final class CallActionEvent extends GaEvent {
    /**
     * Check defined actions CallAction
     */
    private CallAction type;
    /**
     * In case the action has a payload int value, then it is saved here
     */
    private int payloadValue = -1;
    /**
     * Map to resolve each action to its action string resource id.
     */
    private Map<CallAction, Integer> actionIds = new HashMap<CallAction, Integer>() {{
        put(CallAction.TAKE, StringResourceIds.action_event_take_call);
        put(CallAction.DECLINE, StringResourceIds.action_event_decline_call);
        put(CallAction.MUTE, StringResourceIds.action_event_mute);
        put(CallAction.SPEAKER, StringResourceIds.action_event_speaker);
        put(CallAction.END, StringResourceIds.action_event_end_call);
        put(CallAction.INCALL, StringResourceIds.action_event_incall_controls);
        put(CallAction.GSM_FALLBACK, StringResourceIds.action_event_gsm_fallback);
        put(CallAction.CALL_FAILED, StringResourceIds.action_event_call_failed);
        put(CallAction.CSP_WARN, StringResourceIds.action_event_csp_regional_warn);
        put(CallAction.CSP_ALWAYS, StringResourceIds.action_event_csp_regional_always);
        put(CallAction.CSP_ONCE, StringResourceIds.action_event_csp_regional_once);
        put(CallAction.CSP_CANCEL, StringResourceIds.action_event_csp_regional_cancel);
    }};

    /**
     * Map to resolve each action to its label string resource id.
     */
    private Map<CallAction, Integer> labelIds = new HashMap<CallAction, Integer>() {{
        put(CallAction.TAKE, StringResourceIds.label_event_take_call);
        put(CallAction.DECLINE, StringResourceIds.label_event_decline_call);
        put(CallAction.MUTE, StringResourceIds.label_event_mute_on);
        put(CallAction.SPEAKER, StringResourceIds.label_event_speaker_on);
        put(CallAction.END, StringResourceIds.label_event_end_call);
        put(CallAction.INCALL, StringResourceIds.label_event_incall_controls);
        put(CallAction.GSM_FALLBACK, StringResourceIds.label_event_gsm_fallback);
        put(CallAction.CALL_FAILED, StringResourceIds.label_event_call_failed);
        put(CallAction.CSP_WARN, StringResourceIds.label_event_csp_regional_warn);
        put(CallAction.CSP_ALWAYS, StringResourceIds.label_event_csp_regional_always);
        put(CallAction.CSP_ONCE, StringResourceIds.label_event_csp_regional_once);
        put(CallAction.CSP_CANCEL, StringResourceIds.label_event_csp_regional_cancel);
    }};

    /**
     * The action and label ids are looked up in the two maps. A type that has no entry, including
     * null, gives a null Integer. Unboxing that for getString throws a NullPointerException. The
     * category is always the call category.
     */
    public CallActionEvent(CallAction type, Context context) {
        this.type = type;
        setCategory(context.getString(StringResourceIds.category_event_call));
        setEventType(context.getString(actionIds.get(type)));
        setLabel(context.getString(labelIds.get(type)));
    }

    /**
     * Only GSM_FALLBACK, MUTE and SPEAKER keep the payload. Every other action ignores it and
     * stays at -1.
     */
    public CallActionEvent(Context context, CallAction type, int payload) {
        this(type, context);
        switch (type) {
            case GSM_FALLBACK:
            case MUTE:
            case SPEAKER: {
                payloadValue = payload;
                break;
            }
        }
    }

    /**
     * For GSM_FALLBACK, MUTE and SPEAKER the flag replaces the mapped label with an on or off
     * string. Every other action keeps its mapped label.
     */
    public CallActionEvent(Context context, CallAction action, boolean on) {
        this(action, context);
        switch (action) {
            case GSM_FALLBACK: {
                // GSM_FALLBACK uses the generic settings switch strings, not call specific ones.
                setLabel(on ? context.getString(StringResourceIds.label_event_settings_switch_on)
                        : context.getString(StringResourceIds.label_event_settings_switch_off));
                break;
            }
            case MUTE: {
                setLabel(on ? context.getString(StringResourceIds.label_event_mute_on)
                        : context.getString(StringResourceIds.label_event_mute_off));
                break;
            }
            case SPEAKER:{
                setLabel(on ? context.getString(StringResourceIds.label_event_speaker_on)
                        : context.getString(StringResourceIds.label_event_speaker_off));
                break;
            }
        }
    }

    /**
     * This always builds a CALL_FAILED event. The label becomes the decimal duration, so 42 gives
     * "42", and the payload stays -1.
     */
    public CallActionEvent(Context context, int callDuration) {
        this(CallAction.CALL_FAILED, context);
        setLabel(String.valueOf(callDuration));
    }

    public final CallAction getType() {
        return type;
    }


    /**
     * This always returns a new one-element array, so a caller changing it does not affect the
     * event.
     */
    @Override
    public final int[] getPayload() {
        int array[] = new int[1];
        array[0] = payloadValue;
        return array;
    }

    /**
     * Each new value needs an entry in both actionIds and labelIds, or the constructor throws.
     */
    public enum CallAction {
        TAKE,
        DECLINE,
        MUTE,
        SPEAKER,
        END,
        INCALL,
        GSM_FALLBACK,
        CALL_FAILED,
        CSP_WARN,
        CSP_ALWAYS,
        CSP_ONCE,
        CSP_CANCEL,
    }
}
