/*
 * Immutable pair of the last call's phone number and whether the invite screen should open for it;
 * the number is null only when no call exists.
 */
package es.zalnetor.gconnect.calls.incall.inviteuser;

public final class EligibilityResult {
    private final boolean eligible;
    private final String phoneNumber;

    /**
     * Argument order is number first, flag second, which is the reverse of the field order.
     */
    public EligibilityResult(final String phoneNumber, final boolean eligible) {
        this.phoneNumber = phoneNumber;
        this.eligible = eligible;
    }

    public boolean isEligible() {
        return eligible;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
