package es.zalnetor.gconnect.conversation.single.di;

import es.zalnetor.gconnect.reports.AdEventReporter;
import es.zalnetor.gconnect.reports.ContactReporter;
import es.zalnetor.gconnect.reports.ConversationReports;

import javax.inject.Inject;

/**
 * Each track method forwards to exactly one call on the injected reporters. The pairing of screen
 * action to report is defined only here.
 */
public final class ConversationReporter {
    private final ContactReporter contactReporter;
    private final AdEventReporter adEventReporter;
    private final ConversationReports conversationReports;

    @Inject
    public ConversationReporter(ContactReporter contactReporter, AdEventReporter adEventReporter, ConversationReports conversationReports) {
        this.contactReporter = contactReporter;
        this.adEventReporter = adEventReporter;
        this.conversationReports = conversationReports;
    }

    public void trackScreenView() {
        conversationReports.reportCallContact();
    }

    public void trackScreenExit() {
        conversationReports.reportAddContact();
    }

    public void trackItemSelected(int position) {
        conversationReports.reportMessagesDeleted(position);
    }

    public void trackCallStart() {
        contactReporter.reportOpenOnnetConv();
    }

    public void trackMessageSent() {
        conversationReports.reportSwitchNumber();
    }

    public void trackContactOpened() {
        contactReporter.reportDetailSwitchOffnet();
    }

    public void trackCallEnd() {
        contactReporter.reportDetailSwitchOnnet();
    }

    public void trackRefresh() {
        adEventReporter.reportVoicemailPause();
    }

    public void trackItemRemoved(int position) {
        conversationReports.reportMessagesCopied(position);
    }

    /**
     * Only a timestamp of exactly 0 reports play. Any other value, negative ones included,
     * reports seek.
     */
    public void trackAlertShown(long timestamp) {
        if (timestamp == 0) {
            adEventReporter.reportVoicemailPlay();
        } else {
            adEventReporter.reportVoicemailSeek();
        }
    }
}
