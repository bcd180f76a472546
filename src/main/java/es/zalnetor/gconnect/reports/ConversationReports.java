package es.zalnetor.gconnect.reports;

import android.content.Context;

import com.squareup.otto.Bus;

import es.zalnetor.gconnect.analytics.ga.ContactEvent;
import es.zalnetor.gconnect.analytics.ga.MessageActionEvent;
import es.zalnetor.gconnect.analytics.ga.TimelineEvent;

import javax.inject.Inject;

/**
 * Sends only to bus.c. This class takes no Analytics dependency.
 */
public final class ConversationReports {

    private final Bus bus;
    private final Context context;

    @Inject
    public ConversationReports(Bus bus, Context context) {
        this.bus = bus;
        this.context = context;
    }

    public final void logStart() {
        bus.post(new TimelineEvent(TimelineEvent.TimelineEventType.DETAIL_CALL, context));
    }

    /**
     * Both counts are passed on as given, with no range or ordering check between total and sent.
     */
    public final void logCounts(int total, int sent) {
        bus.post(new MessageActionEvent(context, total, sent));
    }

    public final void logSelection(int total) {
        bus.post(new MessageActionEvent(MessageActionEvent.MessageType.FAILED, context, total));
    }

    public final void logCancel() {
        bus.post(new MessageActionEvent(MessageActionEvent.MessageType.EDIT, context));
    }

    public final void logDone() {
        bus.post(new MessageActionEvent(MessageActionEvent.MessageType.RESEND, context));
    }

    public final void logError(int count) {
        bus.post(new MessageActionEvent(MessageActionEvent.MessageType.DELETE, context, count));
    }

    public final void logLimit(int count) {
        bus.post(new TimelineEvent(TimelineEvent.TimelineEventType.FORWARD, context, count));
    }

    /**
     * The favorites count travels in the same int position that logLimit uses for its count.
     */
    public final void logRetry(int favorites) {
        bus.post(new TimelineEvent(TimelineEvent.TimelineEventType.COPY, context, favorites));
    }

    /**
     * Sends the same ContactEvent ADD type that VideoCallReports.reportContactAdd sends, so the two
     * cannot be told apart by type alone.
     */
    public final void logSpeakerOff() {
        bus.post(new ContactEvent(ContactEvent.ContactEventType.ADD, context));
    }

    public final void logDismiss() {
        bus.post(new TimelineEvent(TimelineEvent.TimelineEventType.SWITCH_NUMBER, context));
    }

}
