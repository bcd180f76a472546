/*
 * Adds the cached bearer token from TokenProvider to each outgoing request, but only while the
 * token belongs to the user and password currently stored in preferences. In any other case the
 * request goes out without an added Authorization header.
 */
package es.zalnetor.gconnect.api.interceptors;

import android.text.TextUtils;

import com.google.inject.Inject;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import es.zalnetor.gconnect.api.Token;
import es.zalnetor.gconnect.api.TokenProvider;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import java.io.IOException;

/**
 * Interceptor that adds the HTTP "Authorization" header if a valid Token is provided
 */
public class AuthorisationInterceptor implements Interceptor {

    private final PreferenceStore prefs;

    @Inject
    public AuthorisationInterceptor(PreferenceStore prefs) {
        this.prefs = prefs;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Token token = TokenProvider.getInstance().getToken();
        // A null token, an empty token string or a credential mismatch sends the request on
        // unchanged.
        if (!isValidToken(token)) {
            return chain.proceed(request);
        }
        // header() replaces any Authorization value already on the request.
        Request authorizedRequest = request.newBuilder()
                .header("Authorization", "Bearer " + token.getTokenString())
                .build();
        return chain.proceed(authorizedRequest);
    }

    private boolean isValidToken(Token token) {
        // The comparisons ignore case, so a token saved for "ABC" still counts as valid when
        // preferences hold "abc".
        return token != null && !TextUtils.isEmpty(token.getTokenString())
                && token.getUsername().equalsIgnoreCase(prefs.getUsername())
                && token.getPassword().equalsIgnoreCase(prefs.getApiPassword());
    }
}
