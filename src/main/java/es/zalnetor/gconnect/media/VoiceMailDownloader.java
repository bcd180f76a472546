package es.zalnetor.gconnect.media;

import android.content.Context;

import com.f.a.m;
import com.f.a.u;
import com.f.a.w;
import com.f.a.y;

import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.models.EmptyOutput;
import es.zalnetor.gconnect.api.service.ConnectService;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

import roboguice.RoboGuice;

/**
 * Fetches a voicemail over HTTP with a bearer token. Members are injected through RoboGuice in the
 * constructor, so it must be built with a Context.
 */
public class VoiceMailDownloader {

    private static final String LOG_TAG = VoiceMailDownloader.class.getSimpleName();
    @Inject
    private PreferenceStore preferences;

    @Inject
    private ConnectService connectService;

    public VoiceMailDownloader(Context context) {
        RoboGuice.getInjector(context).injectMembers(this);
    }

    /**
     * Each call obtains a new access token before downloading. The caller owns the returned stream
     * and must close it.
     */
    public InputStream downloadVoicemail(String url) throws IOException, ApiException {

        // The signature and the X-User-MSISDN header are both taken from stored preferences.
        String signature = m.a(preferences.getIceServers(), preferences.getDisplayName());
        String authorizationToken = connectService.authorization(signature, EmptyOutput.DEFAULT).getAccessToken();

        w request = new w.a_2()
                .a(url)
                .a("Authorization", "Bearer " + authorizationToken)
                .a("X-User-MSISDN", preferences.getTurnServer())
                .d();
        AppLog.logDebug(LOG_TAG, "Downloading voicemail: " + request.toString());
        u client = new u();
        y response = client.a(request).a();
        // A response that fails this check becomes an ApiException carrying its details, and no
        // stream is returned.
        if (!response.d()) {
            throw new ApiException(response.a().d(), response.c(), response.e());
        }

        return response.h().d();
    }
}
