package es.zalnetor.gconnect.analytics.ga;

/**
 * The logged-in user's details, posted on login for the GA user dimensions.
 */
public final class UserInfoEvent {

    private final String countryCode;
    private final String userId;
    private final String accountType;
    private final String ob;

    public UserInfoEvent(String countryCode, String userId, String accountType, String ob) {
        this.countryCode = countryCode;
        this.userId = userId;
        this.accountType = accountType;
        this.ob = ob;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getOb() {
        return ob;
    }
}
