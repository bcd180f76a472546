/*
 * Fetches a voicemail's audio over HTTP and hands back the open response body stream. Each call
 * first sends the stored user id and API password as Basic credentials to ConnectService and gets
 * a bearer token back. It then sends a GET carrying that token and the username header. A non-2xx
 * response closes its body and throws ApiException with the URL, code and message. On success the
 * caller owns the stream and must close it.
 */
package es.zalnetor.gconnect.media;

import android.content.Context;

import com.squareup.okhttp.Credentials;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.models.EmptyOutput;
import es.zalnetor.gconnect.api.service.ConnectService;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

import roboguice.RoboGuice;

public class VoiceMailDownloader {

    private static final String LOG_TAG = VoiceMailDownloader.class.getSimpleName();
    @Inject
    private PreferenceStore preferences;

    @Inject
    private ConnectService connectService;

    public VoiceMailDownloader(Context context) {
        // The RoboGuice injector for this context fills the preference and service fields, so they
        // are set before downloadVoicemail can run.
        RoboGuice.getInjector(context).injectMembers(this);
    }

    public InputStream downloadVoicemail(String url) throws IOException, ApiException {

        String signature = Credentials.basic(preferences.getUserId(), preferences.getApiPassword());
        String authorizationToken = connectService.authorization(signature, EmptyOutput.DEFAULT).getAccessToken();

        Request request = new Request.Builder()
                .url(url)
                .header("Authorization", "Bearer " + authorizationToken)
                .header("X-User-MSISDN", preferences.getUsername())
                .build();
        AppLog.logDebug(LOG_TAG, "Downloading voicemail: " + request.toString());
        OkHttpClient client = new OkHttpClient();
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            response.body().close();
            throw new ApiException(response.request().urlString(), response.code(), response.message());
        }

        return response.body().byteStream();
    }
}
