package es.zalnetor.gconnect.reports;

import es.zalnetor.gconnect.analytics.Analytics;
import es.zalnetor.gconnect.analytics.attributes.IntAttribute1;
import es.zalnetor.gconnect.analytics.attributes.IntAttribute2;
import es.zalnetor.gconnect.analytics.attributes.IntAttribute3;
import es.zalnetor.gconnect.analytics.event.timing.Timeout;
import es.zalnetor.gconnect.storage.db.EventRepository;

import javax.inject.Inject;

public final class DataUsageReports {

    private final Analytics analytics;
    private final EventRepository store;

    @Inject
    public DataUsageReports(Analytics analytics, EventRepository store) {
        this.analytics = analytics;
        this.store = store;
    }

    public final void reportUsageStart() {
        analytics.trackEvent(new Timeout());
    }

    public final void reportUsageStats() {
        // All three counts pass the same argument 7. They are recorded in the order SMS, Connect,
        // outgoing, each as its own attribute event, so each makes its own store query.
        analytics.trackEvent(new IntAttribute3(store.countRecentSms(7)));
        analytics.trackEvent(new IntAttribute1(store.countRecentConnect(7)));
        analytics.trackEvent(new IntAttribute2(store.countRecentOutgoing(7)));
    }

}
