/*
 * Chooses a row layout for each conversation event in two steps. getLayoutId maps an event's
 * direction and type to an integer layout type, and getLayout maps that type to an Android layout
 * resource. The same integers key ViewHolderFactory's creators, so both tables must stay in step.
 * Call events that match the active call in ActiveCallInfo are sent to ongoing-call types instead
 * of their usual ones.
 */
package es.zalnetor.gconnect.conversation.single.view;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.model.CallEvent;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.rtc.calls.ActiveCallInfo;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public final class ConversationRowMapper {
    /**
     * Maps event type to layout type for events whose direction is not OUTGOING. Any type missing
     * here falls to 0.
     */
    private final Map<Event.EventType, Integer> incomingLayoutTypes;
    /**
     * Applies to outgoing events only. VOICEMAIL and DEEP_LINK_MESSAGE have no entry here, so
     * outgoing ones map to 0. INVITE_LITE appears only in this table.
     */
    private final Map<Event.EventType, Integer> outgoingLayoutTypes;
    /**
     * Maps layout type to layout resource. Types 6 and 7 are reached only through the active-call
     * override. Types 10 and 11 reuse the outgoing and incoming text layouts.
     */
    private final Map<Integer, Integer> layoutIds;
    private final ActiveCallInfo callStatus;

    @Inject
    public ConversationRowMapper(ActiveCallInfo callStatus) {
        this.callStatus = callStatus;

        this.incomingLayoutTypes = new HashMap<>();
        incomingLayoutTypes.put(Event.EventType.CALL, 2);
        incomingLayoutTypes.put(Event.EventType.TEXT, 1);
        incomingLayoutTypes.put(Event.EventType.VOICEMAIL, 3);
        incomingLayoutTypes.put(Event.EventType.IMAGE, 8);
        incomingLayoutTypes.put(Event.EventType.DEEP_LINK_MESSAGE, 11);

        this.outgoingLayoutTypes = new HashMap<>();
        outgoingLayoutTypes.put(Event.EventType.CALL, 5);
        outgoingLayoutTypes.put(Event.EventType.TEXT, 4);
        outgoingLayoutTypes.put(Event.EventType.IMAGE, 9);
        outgoingLayoutTypes.put(Event.EventType.INVITE_LITE, 10);

        this.layoutIds = new HashMap<>();
        layoutIds.put(0, R.layout.material_conversation_row_invalid);
        layoutIds.put(1, R.layout.material_conversation_row_incoming_text);
        layoutIds.put(2, R.layout.material_conversation_row_incoming_call);
        layoutIds.put(3, R.layout.material_conversation_row_incoming_voicemail);
        layoutIds.put(4, R.layout.material_conversation_row_outgoing_text);
        layoutIds.put(5, R.layout.material_conversation_row_outgoing_call);
        layoutIds.put(6, R.layout.material_conversation_row_outgoing_call_ongoing);
        layoutIds.put(7, R.layout.material_conversation_row_incoming_call_ongoing);
        layoutIds.put(8, R.layout.material_conversation_row_incoming_image);
        layoutIds.put(9, R.layout.material_conversation_row_outgoing_image);
        layoutIds.put(10, R.layout.material_conversation_row_outgoing_text);
        layoutIds.put(11, R.layout.material_conversation_row_incoming_text);

    }

    /**
     * Example: an incoming VOICEMAIL gives 3 from the incoming table. An outgoing VOICEMAIL finds
     * no entry, stays null and returns 0, the invalid row. An outgoing CALL normally gives 5, but
     * gives 6 if its UUID is the active call.
     */
    public int getLayoutId(Event event) {
        Map<Event.EventType, Integer> types = event.getDirection() == Event.Direction.OUTGOING ?
                outgoingLayoutTypes : incomingLayoutTypes;
        Integer layoutType = types.get(event.getEventType());
        if (event instanceof CallEvent) {
            CallEvent callEvent = (CallEvent) event;
            // The override replaces whatever the table gave, null included, so an active call
            // always maps to 6 or 7 according to its direction.
            if (callStatus.isSameCall(callEvent.getCallUuid())) {
                layoutType = callEvent.getDirection() == Event.Direction.OUTGOING ? 6 : 7;
            }
        }
        return toIntOrZero(layoutType);
    }

    /**
     * Expects one of the keys 0 to 11 put in by the constructor, as produced by getLayoutId. The
     * stored Integer is unboxed on return.
     */
    public int getLayout(int layoutId) {
        return layoutIds.get(layoutId);
    }

    /**
     * Turns a missing table entry into 0, the invalid layout type.
     */
    private static int toIntOrZero(Integer integer) {
        return integer != null ? integer : 0;
    }

}
