/*
 * Updates report counters as events are resolved. Only non-group, non-outgoing message events
 * whose source is not MMS are counted. SMS events raise the SMS count; other sources raise the
 * text count only when the default-SMS check is on and the event is newer than the last check. Any
 * UPDATE result also raises the match count.
 */
package es.zalnetor.gconnect.ani.receive.strategy;

import es.zalnetor.gconnect.ani.DefaultSmsPromotion;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.reports.summary.SummaryCounter;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

public class EventNotifier {

    private static final String TAG = EventNotifier.class.getSimpleName();
    private final SummaryCounter summaryCounter;
    private final DefaultSmsPromotion settings;

    @Inject
    public EventNotifier(SummaryCounter summaryCounter, DefaultSmsPromotion settings) {
        this.summaryCounter = summaryCounter;
        this.settings = settings;
    }

    /**
     * Update the report counters for the received {@code event}.
     */
    public void onEventReceived(ReceiveResult result, Event event) {
        final boolean shouldBeNotified = event instanceof MessageEvent
                && !event.isGroup()
                && event.getDirection() != Event.Direction.OUTGOING
                && ((MessageEvent) event).getSource() != MessageEvent.Source.MMS;

        if (shouldBeNotified) {
            final boolean update = result.getType() == ReceiveResult.ResultType.UPDATE;
            final MessageEvent.Source source = ((MessageEvent) event).getSource();
            AppLog.logDebug(TAG, "New text event. Update? " + update + " source? " + source);

            if (source == MessageEvent.Source.SMS) {
                summaryCounter.incrementSmsCount();
            } else if (settings.checkDefaultSms()
                    && settings.getLastCheckTimestamp().compareTo(event.getReceived()) < 0) {
                summaryCounter.incrementTextCount();
            }

            // UPDATE means a copy from the other source was found, so a match is counted on top of
            // the source count.
            if (update) {
                summaryCounter.incrementMatchCount();
            }
        }
    }
}
