/*
 * Mutable holder for three counts that OnnetReportCollector fills: all contacts, on-net contacts,
 * and one-to-one conversations whose contact is active. OnnetSyncScheduler reads them to send the
 * report. Each count is 0 until set.
 */
package es.zalnetor.gconnect.contacts.sync;

public final class OnnetReport {

    private int contactCount;
    private int onnetContactCount;
    private int onnetConversationCount;

    public final int getContactCount() {
        return contactCount;
    }

    public final void setContactCount(int contactCount) {
        this.contactCount = contactCount;
    }

    public final int getOnnetContactCount() {
        return onnetContactCount;
    }

    public final void setOnnetContactCount(int onnetContactCount) {
        this.onnetContactCount = onnetContactCount;
    }

    public final int getOnnetConversationCount() {
        return onnetConversationCount;
    }

    public final void setOnnetConversationCount(int onnetConversationCount) {
        this.onnetConversationCount = onnetConversationCount;
    }
}
