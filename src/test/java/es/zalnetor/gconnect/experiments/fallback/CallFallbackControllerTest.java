package es.zalnetor.gconnect.experiments.fallback;

import static es.zalnetor.gconnect.AppHost.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.google.gson.JsonParser;
import com.google.inject.Injector;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.experiments.loader.ExperimentsRepository;
import es.zalnetor.gconnect.main.refresh.RefreshTask;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.SignalStrengthBuilder;

import roboguice.RoboGuice;
import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CallFallbackControllerTest {

    private static final String NUMBER = "+34600710006";

    private static void wifi(Application application, int rssi) {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setRssi(rssi);
        shadowOf((WifiManager) application.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
    }

    /**
     * Keep-alives half a minute apart. Each samples the Wi-Fi level and asks the radio for the GSM
     * signal, which the radio reports right after.
     */
    private static void keepAlives(Application application, FallbackListener listener, int gsmRssi, int count) {
        for (int i = 0; i < count; i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
            listener.onKeepAlive();
            shadowOf((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE)).setSignalStrength(
                    SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Collections.singletonList(
                            CellSignalStrengthGsmBuilder.newBuilder().setRssi(gsmRssi).build())).build());
        }
    }

    @Test
    public void ringingMovesToIpWhileWifiIsGoodAndGsmIsNotAndBackAfterwards() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        AppHost.signIn(application, NUMBER);
        Injector injector = RoboGuice.getInjector(application);
        BackendServer.User user = AppHost.backend().getUser(NUMBER.substring(1));
        // The user rings on the circuit-switched network, and is in the automatic fallback experiment.
        user.priRinging = "CS";
        try {
            AppHost.backend().setExperiments(JsonParser.parseString("{\"auto_cfb_cs\": {\"enabled\": true, "
                    + "\"msisdn_regex\": \".*\", \"hash_msisdn_regex\": \".*\", \"os_name_regex\": \".*\", "
                    + "\"flags_regex\": \".*\", \"whitelist\": [], \"config\": {\"sampling_period\": 600, \"min_samples\": 2, "
                    + "\"wifi_hysteresis_low\": 1, \"wifi_hysteresis_high\": 3, \"gsm_hysteresis_low\": 8, "
                    + "\"gsm_hysteresis_high\": 24}}}").getAsJsonObject());
            injector.getInstance(TaskRunner.class).execute(injector.getInstance(RefreshTask.class), null);
            await(() -> injector.getInstance(ExperimentsRepository.class).loadExperiments());
        } finally {
            AppHost.backend().setExperiments(null);
        }
        FallbackListener listener = injector.getInstance(FallbackListener.class);
        assertTrue(listener instanceof CallFallbackController);

        // Registered, on Wi-Fi: strong Wi-Fi (level 4), weak GSM (3 asu).
        wifi(application, -55);
        listener.onRegistrationChanged(0, false);
        listener.onConnectionChanged(1);
        keepAlives(application, listener, -107, 3);
        await(() -> "PS".equals(user.priRinging));
        PreferenceStore preferences = injector.getInstance(PreferenceStore.class);
        await(() -> "PS".equals(preferences.getPriorityRinging()));

        // GSM comes back (25 asu): once the weak samples have left the window, ringing returns to CS.
        // The first keep-alive after the pause still asks for PS (its reading comes after it, and
        // the window holds only stale ones). The next ones wait until the server has that update,
        // so that it cannot land after a CS one on another executor thread.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        int seen = AppHost.backend().getRequests().size();
        keepAlives(application, listener, -63, 1);
        await(() -> AppHost.backend().getRequests().stream().skip(seen).anyMatch(request ->
                "PUT".equals(request.get("method").getAsString()) && "/users/me".equals(request.get("path").getAsString())));
        keepAlives(application, listener, -63, 2);
        await(() -> {
            keepAlives(application, listener, -63, 1);
            return "CS".equals(user.priRinging);
        });
    }
}
