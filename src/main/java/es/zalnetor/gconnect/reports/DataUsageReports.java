/*
 * Records an outgoing-message error event and three usage attributes built from EventRepository
 * counts, sending everything straight to Analytics without the bus.
 */
package es.zalnetor.gconnect.reports;

import es.zalnetor.gconnect.analytics.Analytics;
import es.zalnetor.gconnect.analytics.attributes.Messages7DaysReceivedAttribute;
import es.zalnetor.gconnect.analytics.attributes.Messages7DaysSentAttribute;
import es.zalnetor.gconnect.analytics.attributes.Sms7DaysReceivedAttribute;
import es.zalnetor.gconnect.analytics.event.timing.MessageOutgoingErrorEvent;
import es.zalnetor.gconnect.storage.db.EventRepository;

import javax.inject.Inject;

public final class DataUsageReports {

    private final Analytics analytics;
    /**
     * Queried afresh on each reportUsageStats call; nothing is cached here.
     */
    private final EventRepository store;

    @Inject
    public DataUsageReports(Analytics analytics, EventRepository store) {
        this.analytics = analytics;
        this.store = store;
    }

    public final void reportOutgoingMessageError() {
        analytics.trackEvent(new MessageOutgoingErrorEvent());
    }

    public final void reportUsageStats() {
        // Three separate queries share the same argument 7, so the attributes stay comparable only
        // while all three keep that value.
        analytics.trackEvent(new Sms7DaysReceivedAttribute(store.countRecentSms(7)));
        analytics.trackEvent(new Messages7DaysReceivedAttribute(store.countRecentConnect(7)));
        analytics.trackEvent(new Messages7DaysSentAttribute(store.countRecentOutgoing(7)));
    }

}
