package es.zalnetor.gconnect.api;

/**
 * Process-wide holder of the current access token.
 */
public class TokenProvider {

    private static final TokenProvider INSTANCE = new TokenProvider();

    private volatile Token token;

    private TokenProvider() {
    }

    public static TokenProvider getInstance() {
        return INSTANCE;
    }

    public Token getToken() {
        return token;
    }

    public void setToken(Token token) {
        this.token = token;
    }

    public void resetToken() {
        token = null;
    }
}
