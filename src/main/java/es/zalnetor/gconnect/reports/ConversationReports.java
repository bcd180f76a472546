package es.zalnetor.gconnect.reports;

import android.content.Context;

import com.squareup.otto.Bus;

import es.zalnetor.gconnect.analytics.ga.ContactEvent;
import es.zalnetor.gconnect.analytics.ga.MessageActionEvent;
import es.zalnetor.gconnect.analytics.ga.TimelineEvent;

import javax.inject.Inject;

/**
 * Sends only to bus.post. This class takes no Analytics dependency.
 */
public final class ConversationReports {

    private final Bus bus;
    private final Context context;

    @Inject
    public ConversationReports(Bus bus, Context context) {
        this.bus = bus;
        this.context = context;
    }

    public final void reportCallContact() {
        bus.post(new TimelineEvent(TimelineEvent.TimelineEventType.DETAIL_CALL, context));
    }

    /**
     * Both counts are passed on as given, with no range or ordering check between length and segmentCount.
     */
    public final void reportMessageSend(int length, int segmentCount) {
        bus.post(new MessageActionEvent(context, length, segmentCount));
    }

    public final void reportMessageFailed(int status) {
        bus.post(new MessageActionEvent(MessageActionEvent.MessageType.FAILED, context, status));
    }

    public final void reportMessageEdit() {
        bus.post(new MessageActionEvent(MessageActionEvent.MessageType.EDIT, context));
    }

    public final void reportMessageResend() {
        bus.post(new MessageActionEvent(MessageActionEvent.MessageType.RESEND, context));
    }

    public final void reportMessagesDeleted(int count) {
        bus.post(new MessageActionEvent(MessageActionEvent.MessageType.DELETE, context, count));
    }

    public final void reportMessagesForwarded(int count) {
        bus.post(new TimelineEvent(TimelineEvent.TimelineEventType.FORWARD, context, count));
    }

    /**
     * The copied count travels in the same int position that reportMessagesForwarded uses for its count.
     */
    public final void reportMessagesCopied(int count) {
        bus.post(new TimelineEvent(TimelineEvent.TimelineEventType.COPY, context, count));
    }

    /**
     * Sends the same ContactEvent ADD type that VideoCallReports.reportContactAdd sends, so the two
     * cannot be told apart by type alone.
     */
    public final void reportAddContact() {
        bus.post(new ContactEvent(ContactEvent.ContactEventType.ADD, context));
    }

    public final void reportSwitchNumber() {
        bus.post(new TimelineEvent(TimelineEvent.TimelineEventType.SWITCH_NUMBER, context));
    }

}
