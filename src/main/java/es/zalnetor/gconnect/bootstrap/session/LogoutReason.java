/*
 * Wraps a logout cause code string, which the logout listener passes to the message reporter.
 */
package es.zalnetor.gconnect.bootstrap.session;

public final class LogoutReason {

    public static LogoutReason REFRESH_TOKEN_EXPIRED = new LogoutReason("refresh_410");
    public static LogoutReason REGISTER_FORBIDDEN = new LogoutReason("register_403");
    public static LogoutReason USER_LOGOUT = new LogoutReason("user_logout");
    public static LogoutReason REMOTE_LOGOUT = new LogoutReason("remote_logout");
    public static LogoutReason DELETE_ACCOUNT = new LogoutReason("delete_account");

    private final String code;

    private LogoutReason(String code) {
        this.code = code;
    }

    public final String getCode() {
        return code;
    }

    /**
     * Wraps any string as given, with no lookup among the constants, so the result is never the
     * same object as a constant.
     */
    public static LogoutReason fromCode(String code) {
        return new LogoutReason(code);
    }

}
