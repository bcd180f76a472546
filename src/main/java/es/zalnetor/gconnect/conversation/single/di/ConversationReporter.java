/*
 * Forwards conversation-screen analytics to three reporters. Conversation actions go to
 * ConversationReports, contact-detail network switches and opening an onnet conversation go to
 * ContactReporter, and voicemail playback goes to AdEventReporter. Each method makes one
 * pass-through call and keeps no state beyond the injected reporters.
 */
package es.zalnetor.gconnect.conversation.single.di;

import es.zalnetor.gconnect.reports.AdEventReporter;
import es.zalnetor.gconnect.reports.ContactReporter;
import es.zalnetor.gconnect.reports.ConversationReports;

import javax.inject.Inject;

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

    public void trackCallContact() {
        conversationReports.reportCallContact();
    }

    public void trackAddContact() {
        conversationReports.reportAddContact();
    }

    /**
     * The count is passed on unchecked, so zero or negative values reach the report as given.
     */
    public void trackMessagesDeleted(int count) {
        conversationReports.reportMessagesDeleted(count);
    }

    public void trackOnnetConversationOpened() {
        contactReporter.reportOpenOnnetConv();
    }

    public void trackNumberSwitched() {
        conversationReports.reportSwitchNumber();
    }

    public void trackSwitchedOffnet() {
        contactReporter.reportDetailSwitchOffnet();
    }

    public void trackSwitchedOnnet() {
        contactReporter.reportDetailSwitchOnnet();
    }

    public void trackVoicemailPaused() {
        adEventReporter.reportVoicemailPause();
    }

    /**
     * As in trackMessagesDeleted, the count is forwarded without any validation.
     */
    public void trackMessagesCopied(int count) {
        conversationReports.reportMessagesCopied(count);
    }

    /**
     * Only a position of exactly 0 reports play. Any other value, negative ones included,
     * reports seek.
     */
    public void trackVoicemailPlayed(long position) {
        if (position == 0) {
            adEventReporter.reportVoicemailPlay();
        } else {
            adEventReporter.reportVoicemailSeek();
        }
    }
}
