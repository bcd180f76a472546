/*
 * Retries a request once with a freshly issued bearer token when the server answers 403. The token
 * comes from the ConnectService authorization call using basic credentials from preferences. Its
 * expiry is computed on the server-synchronised clock, and it is stored in the TokenProvider
 * singleton, which AuthorisationInterceptor reads for later requests. A failure of the token call
 * reaches the caller as an IOException.
 */
package es.zalnetor.gconnect.api.interceptors;

import com.squareup.okhttp.Credentials;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import es.zalnetor.gconnect.api.Token;
import es.zalnetor.gconnect.api.TokenProvider;
import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.models.EmptyOutput;
import es.zalnetor.gconnect.api.models.TokenResponse;
import es.zalnetor.gconnect.api.service.ConnectService;
import es.zalnetor.gconnect.api.time.ServerTimeSynchronizer;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class AuthenticatorInterceptor implements Interceptor {

    private final ConnectService service;
    private final PreferenceStore prefs;
    private final ServerTimeSynchronizer timeSynchronizer;

    @Inject
    public AuthenticatorInterceptor(ConnectService service, PreferenceStore prefs,
                                    ServerTimeSynchronizer timeSynchronizer) {
        this.service = service;
        this.prefs = prefs;
        this.timeSynchronizer = timeSynchronizer;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The first attempt is sent as it is, with whatever Authorization header it already
        // carries.
        Response response = chain.proceed(request);

        // On an authorization error, refresh the token and retry the request once
        if (!alreadyAuthorised(response)) {
            // The rejected response's body is closed before the chain proceeds again, so its
            // connection is released.
            response.body().close();
            try {
                String authToken = refreshToken();
                // The retry copies the method and body of the original request, and header()
                // replaces any existing Authorization value.
                Request.Builder builder = response.request().newBuilder()
                        .method(request.method(), request.body())
                        .header("Authorization", "Bearer " + authToken);
                // The second response is returned whatever its code. A second 403 is passed up and
                // not retried again.
                response = chain.proceed(builder.build());
            } catch (ApiException e) {
                // intercept can only throw IOException, so the ApiException from the token call is
                // wrapped.
                throw new IOException(e);
            }
        }
        return response;
    }

    /**
     * Only a 403 response for which isSuccessful() is false counts as not authorised.
     */
    private boolean alreadyAuthorised(Response response) {
        // For example, 403 gives false and triggers the retry, while 401, 404 and 200 give true
        // and the response is returned unchanged.
        return response.isSuccessful()
                || response.code() != ApiException.ERROR_AUTHORIZATION_REQUIRED;
    }

    private String refreshToken() throws ApiException {
        String authToken = Credentials.basic(prefs.getUserId(), prefs.getApiPassword());
        TokenResponse response = service.authorization(authToken, EmptyOutput.DEFAULT);
        // For example, expires_in = 3600 gives an expiry of server-time now + 3,600,000 ms.
        long expiration = timeSynchronizer.currentTimeMillis()
                + TimeUnit.SECONDS.toMillis(response.getExpiresIn());

        // The token records the username and API password so that AuthorisationInterceptor can
        // tell whether it still matches the current preferences.
        Token token = new Token(response.getAccessToken(), expiration,
                prefs.getUsername(), prefs.getApiPassword());
        TokenProvider.getInstance().setToken(token);
        return token.getTokenString();
    }
}
