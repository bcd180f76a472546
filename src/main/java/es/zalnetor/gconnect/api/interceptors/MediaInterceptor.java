/*
 * Sends upload requests with the user's MSISDN header when a username is stored. On a successful
 * response, it throws away the server's body and replaces it with JSON for a MediaLocation, built
 * from the response's "location" header and the media image URL preference. Responses that are not
 * successful pass through unchanged, so callers still see the server's error body.
 */
package es.zalnetor.gconnect.api.interceptors;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import es.zalnetor.gconnect.api.models.media.MediaLocation;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.DeviceUtils;

import java.io.IOException;

import javax.inject.Inject;

public class MediaInterceptor implements Interceptor {

    /**
     * Gson with default settings, used only to serialize the MediaLocation.
     */
    private final Gson gson = (new GsonBuilder()).create();
    private final PreferenceStore preferences;

    @Inject
    public MediaInterceptor(PreferenceStore preferences) {
        this.preferences = preferences;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request requestWithMsisdn = addNonEmptyHeader(chain.request(), "X-User-MSISDN", preferences.getUsername());

        Response originalResponse = chain.proceed(requestWithMsisdn);

        // Replace the body with a JSON media location built from the "location" header
        if (originalResponse.isSuccessful()) {
            // If the header is absent this is null, and it is passed to the builder as it is.
            String location = originalResponse.header("location");
            // The original body is closed before it is replaced, so its connection is released.
            originalResponse.body().close();
            // The content type is set to application/json so that a JSON converter downstream can
            // read the substituted body.
            ResponseBody body = ResponseBody.create(MediaType.parse("application/json"),
                    gson.toJson(generateMediaLocation(location)));
            // newBuilder keeps the status code and headers and swaps only the body.
            return originalResponse.newBuilder().body(body).build();
        } else {
            return originalResponse;
        }
    }

    private MediaLocation generateMediaLocation(String path) {
        return MediaLocation.newBuilder()
                .fromUpload(preferences.getMediaImageUrl())
                .withStorageUrl(path)
                .build();
    }

    private Request addNonEmptyHeader(Request request, String
            headerKey, String headerValue) {
        // When DeviceUtils.isNullOrEmpty is true for the value, the request is returned without
        // the header.
        if (!DeviceUtils.isNullOrEmpty(headerValue)) {
            request = request.newBuilder()
                    .header(headerKey, headerValue)
                    .build();
        }
        return request;
    }
}
