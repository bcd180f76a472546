package es.zalnetor.gconnect.api.persistence;

import static es.zalnetor.gconnect.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonObject;
import com.google.inject.Injector;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.api.models.DeviceUpdate;
import es.zalnetor.gconnect.api.persistence.requests.DeleteRemoteGroups;
import es.zalnetor.gconnect.api.persistence.requests.MarkAsRead;
import es.zalnetor.gconnect.api.persistence.requests.MasterDeviceCheck;
import es.zalnetor.gconnect.api.persistence.requests.SimDetailsUpdate;
import es.zalnetor.gconnect.conversation.delete.MarkAsReadUseCase;
import es.zalnetor.gconnect.conversation.timeline.ui.TimelineActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import roboguice.RoboGuice;
import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RequestQueueTest {

    @Test
    public void requestMadeOfflineIsReplayedWhenTheNetworkReturns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer backend = AppHost.backend();
        AppHost.signIn(app, "+34600444111");
        String callId = backend.addHistoryRecord("34600444999", "34600444111", "text", 102, "see you at eight");
        assertEquals(TimelineActivity.class, AppHost.launchToTimeline(app).getClass());
        Injector injector = RoboGuice.getInjector(app);

        setNetwork(app, false);
        backend.setReachable(false);
        try {
            injector.getInstance(MarkAsReadUseCase.class).markAsRead(Collections.singletonList(callId));
        } finally {
            backend.setReachable(true);
        }
        List<ApiRequest> stored = injector.getInstance(ApiRequestRepository.class).retrieve();
        assertEquals(Collections.singletonList(callId), ((MarkAsRead) stored.get(0)).uuids());
        assertFalse(read(backend, callId));

        setNetwork(app, true);
        await(() -> read(backend, callId) ? true : null);
        assertTrue(injector.getInstance(ApiRequestRepository.class).retrieve().isEmpty());
    }

    @Test
    public void queuedRequestsOfEveryKindSurviveARestart() {
        Injector injector = RoboGuice.getInjector(RuntimeEnvironment.getApplication());
        DeviceUpdate device = new DeviceUpdate();
        device.setSimDetails("214", "07");
        injector.getInstance(RequestQueue.class).add(new MarkAsRead(Arrays.asList("1001", "1002")))
                .add(new DeleteRemoteGroups(Collections.singletonList("g1")))
                .add(new MasterDeviceCheck())
                .add(new SimDetailsUpdate(device));

        // What the queue reads back when the app starts again.
        List<ApiRequest> restored = injector.getInstance(ApiRequestRepository.class).retrieve();

        assertEquals(Arrays.asList("1001", "1002"), ((MarkAsRead) restored.get(0)).uuids());
        assertEquals(Collections.singletonList("g1"), ((DeleteRemoteGroups) restored.get(1)).groupIdList());
        assertTrue(restored.get(2) instanceof MasterDeviceCheck);
        assertEquals("214", ((SimDetailsUpdate) restored.get(3)).getDeviceUpdate().getSimDetails().getMcc());
    }

    private static boolean read(BackendServer backend, String callId) {
        for (JsonObject record : backend.getUser("34600444111").history) {
            JsonObject callRecord = record.getAsJsonObject("call_record");
            if (callRecord.get("call_id").getAsString().equals(callId)) {
                return callRecord.get("read").getAsBoolean();
            }
        }
        throw new AssertionError("no record " + callId);
    }

    /** The phone's network comes up (Wi-Fi) or goes down, and Android tells the apps that listen. */
    private static void setNetwork(Application app, boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(connectivity).setActiveNetworkInfo(connected ? wifi : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
