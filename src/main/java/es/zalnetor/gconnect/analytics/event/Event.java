package es.zalnetor.gconnect.analytics.event;

/**
 * The events in event/{error,interaction,lifecycle,state,timing}; an AnalyticsEvent, so the trackers take them.
 */
public interface Event extends AnalyticsEvent {
}
