/*
 * Routes call status changes to actions grouped by call stage. Actions register for one stage with
 * subscribe and leave every stage at once with unsubscribe. broadcastStatus turns a raw CallEvent
 * status into a stage and an end reason, wraps them in a CallResult and passes it to
 * notifySubscribers. notifySubscribers drops a repeat of the last broadcast and otherwise runs
 * that stage's actions in sorted order. The subscriber map and the last broadcast are shared by
 * all calls made on the one instance.
 */
package es.zalnetor.gconnect.rtc.calls;

import android.support.v4.util.Pair;

import es.zalnetor.gconnect.model.CallEvent;
import es.zalnetor.gconnect.util.AppLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Singleton;

/**
 * Call status notifier: lets actions subscribe to call status changes per call stage.
 */
@Singleton
public class CallStatusNotifier {

    private static final String TAG = CallStatusNotifier.class.getSimpleName();
    /**
     * A stage gets its set only when something first subscribes to it, so a stage nobody
     * subscribed to has no entry. Copy-on-write sets can be changed while they are being iterated
     * without a ConcurrentModificationException.
     */
    private final Map<CallStage, Set<PrioritizedCallAction>> subscribers = new HashMap<>();

    /**
     * Holds the previous (result, stage) pair so an identical repeat can be dropped; it is null
     * until the first broadcast.
     */
    private Pair<CallResult, CallStage> lastBroadcast = null;

    public void subscribe(final CallStage callStage, final PrioritizedCallAction action) {
        // A null action is ignored. Adding an equal action to the same stage twice keeps one
        // entry, because the set uses its equals.
        if (action != null) {
            AppLog.logVerbose(TAG, getSubscriberName(action) + " subscribe to: " + callStage);
            if (!subscribers.containsKey(callStage)) {
                subscribers.put(callStage, new CopyOnWriteArraySet<>());
            }
            subscribers.get(callStage).add(action);
        }
    }

    /**
     * Removes the given action from every notification list
     *
     * @param action the action to attempt to remove
     */
    public void unsubscribe(final PrioritizedCallAction action) {
        // Visits every stage and removes the action wherever it is present; only the stages it
        // actually left are logged.
        for (final CallStage callStage : subscribers.keySet()) {
            if (subscribers.get(callStage).remove(action)) {
                AppLog.logVerbose(TAG, getSubscriberName(action) + " unsubscribe from: " + callStage);
            }
        }
    }

    /**
     * Broadcasts a call status update to the proper stage subscribers
     *
     * @param uuid       the call uuid
     * @param callStatus the current call status
     */
    public void broadcastStatus(String uuid, CallEvent.CallStatus callStatus) {

        // Cancellation is checked first, so a cancelled status goes to CANCELLING even when it is
        // also an error. Only CALLING maps to DIALLING, and every other status maps to
        // ESTABLISHING.
        final CallStage callStage;
        if (callStatus.isCancelled()) {
            callStage = CallStage.CANCELLING;
        } else if (CallEvent.CallStatus.CALLING.equals(callStatus)) {
            callStage = CallStage.DIALLING;
        } else {
            callStage = CallStage.ESTABLISHING;
        }

        // Non-error statuses keep NONE, and any error not listed in the switch becomes GENERIC.
        // For example, if BUSY is an error and not cancelled, ESTABLISHING subscribers receive a
        // result with reason BUSY.
        CallEndReason callEndReason = CallEndReason.NONE;
        if (callStatus.isError()) {
            switch (callStatus) {
                case BUSY:
                    callEndReason = CallEndReason.BUSY;
                    break;
                case NO_RTP:
                    callEndReason = CallEndReason.RTP_LOSS;
                    break;
                case DECLINE:
                    callEndReason = CallEndReason.DECLINE;
                    break;
                case FAIR_USAGE_LIMIT_EXCEEDED:
                    callEndReason = CallEndReason.FAIR_USAGE;
                    break;
                case NO_CONNECTION:
                case NOT_ALLOWED_ON_CURRENT_CONNECTION_TYPE:
                    callEndReason = CallEndReason.CALL_NOT_ALLOWED_ON_CURRENT_CONNECTION;
                    break;
                case ON_NET_USER_NOT_ELIGIBLE:
                case ON_NET_FACILITY_NOT_SUBSCRIBED:
                    callEndReason = CallEndReason.ON_NET_ERROR;
                    break;
                case PLAN_EXCEEDED:
                    callEndReason = CallEndReason.PLAN_EXCEEDED;
                    break;
                case PLAN_EXPIRED:
                    callEndReason = CallEndReason.PLAN_EXPIRED;
                    break;
                default:
                    callEndReason = CallEndReason.GENERIC;
                    break;
            }
        }
        final CallResult result = new CallResult(uuid, callEndReason);
        notifySubscribers(result, callStage);

    }

    public void notifySubscribers(final CallResult result, final CallStage stage) {

        // Pair equality compares the result, through CallResult.equals, and the stage. Only an
        // exact repeat of the immediately preceding broadcast is dropped, so A, B, A still
        // delivers all three.
        final Pair<CallResult, CallStage> broadcast = new Pair<>(result, stage);

        if (broadcast.equals(lastBroadcast)) {
            AppLog.logVerbose(TAG, "discarded broadcast");
            return;
        }
        // Stored before any action runs, so an action that re-broadcasts the same pair during
        // execute has that broadcast discarded.
        lastBroadcast = broadcast;

        Set<PrioritizedCallAction> callActions = subscribers.get(stage);
        // A stage with no subscribers gets an empty set, so the log reports zero and the loop
        // below does nothing.
        if (callActions == null) {
            callActions = new HashSet<>();
        }

        String uuid = "";
        CallEndReason endReason = CallEndReason.NONE;
        // A null result is still delivered to the actions; these defaults only feed the log line.
        if (result != null) {
            uuid = result.getUuid();
            endReason = result.getReason();
        }

        final int subscribers = callActions.size();
        AppLog.logWithArgs(TAG, "notifySubscribers", uuid, endReason, stage, subscribers);

        // Copied into a list because a set cannot be sorted; the order comes from
        // PrioritizedCallAction's compareTo.
        final List<PrioritizedCallAction> orderedCallActions = new ArrayList<>(callActions);
        Collections.sort(orderedCallActions);

        for (final PrioritizedCallAction callAction : orderedCallActions) {
            AppLog.logVerbose(TAG, "broadcast to " + getSubscriberName(callAction));
            callAction.execute(result);
        }
    }

    /**
     * Anonymous and inner classes are named after their enclosing class, since an anonymous class
     * has an empty simple name.
     */
    private static String getSubscriberName(final PrioritizedCallAction subscriber) {
        if (subscriber == null) {
            return "";
        }
        if (subscriber.getClass() == null) {
            return "";
        }
        return subscriber.getClass().getEnclosingClass() == null
                ? subscriber.getClass().getSimpleName()
                : subscriber.getClass().getEnclosingClass().getSimpleName();
    }
}
