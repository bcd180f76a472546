package es.zalnetor.gconnect.contacts.sync;

/**
 * Mutable holder for the report counts; counts that are never set stay 0.
 */
public final class OnnetReport {

    private int contactCount;
    private int groupCount;
    private int activeCount;

    public final int getContactCount() {
        return contactCount;
    }

    public final void setContactCount(int contactCount) {
        this.contactCount = contactCount;
    }

    public final int getGroupCount() {
        return groupCount;
    }

    public final void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    public final int getActiveCount() {
        return activeCount;
    }

    public final void setActiveCount(int activeCount) {
        this.activeCount = activeCount;
    }
}
