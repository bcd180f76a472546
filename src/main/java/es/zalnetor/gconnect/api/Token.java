/*
 * Holds an authentication token string, its expiresIn value and the username and password it came
 * with, all set once by the constructor and never changed.
 */
package es.zalnetor.gconnect.api;

/**
 * Authentication token POJO.
 */
public class Token {

    private String tokenString;
    private long expiresIn;
    private String username;
    private String password;

    public Token(String tokenString, long expiresIn, String username, String password) {
        this.tokenString = tokenString;
        this.expiresIn = expiresIn;
        this.username = username;
        this.password = password;
    }

    public String getTokenString() {
        return tokenString;
    }

    /**
     * Prints only the token string and expiresIn; username and password are left out.
     */
    @Override
    public String toString() {
        return "Token{" +
                "tokenString='" + tokenString + '\'' +
                ", expiresIn=" + expiresIn +
                '}';
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}
