package es.zalnetor.gconnect.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.inject.Injector;
import com.squareup.okhttp.Credentials;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.api.models.UserInfo;
import es.zalnetor.gconnect.api.models.groups.GroupInfo;
import es.zalnetor.gconnect.api.models.groups.Participant;
import es.zalnetor.gconnect.api.models.media.MediaLocation;
import es.zalnetor.gconnect.api.models.video.VideoData;
import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.api.service.GroupsManagementService;
import es.zalnetor.gconnect.api.service.MasterDeviceCheckService;
import es.zalnetor.gconnect.api.service.MediaManagementService;
import es.zalnetor.gconnect.api.service.ResourcesService;
import es.zalnetor.gconnect.api.service.VideoManagementService;
import es.zalnetor.gconnect.api.time.ServerTimeSynchronizer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit.mime.TypedFile;
import roboguice.RoboGuice;
import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ApiServicesTest {

    @Test
    public void everyServiceReachesTheBackendWithTheAppsHeadersAndToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.signIn(app, "+34600333111");
        Injector injector = RoboGuice.getInjector(app);
        BackendServer backend = AppHost.backend();
        int first = backend.getRequests().size();

        UserInfo info = injector.getInstance(ConnectAuthService.class).refresh();
        assertEquals("ACTIVE", info.getUser().getStatus());
        GroupInfo group = new GroupInfo();
        group.setGroupName("Quiz night");
        group.setParticipantList(Arrays.asList(new Participant("34600333222", null)));
        GroupsManagementService groups = injector.getInstance(GroupsManagementService.class);
        String groupId = groups.createGroup(group).getGroupInfo().getGroupId();
        assertEquals("Quiz night", groups.getGroupMemberships().get(0).getGroupName());
        assertEquals("34600333111", groups.getGroupInformation(groupId).getGroupInfo().getCreator().getMsisdn());
        assertFalse(injector.getInstance(VideoManagementService.class)
                .retrieveVideoData(new VideoData("34600333111", "34600333222")).getSessionId().isEmpty());
        String check = injector.getInstance(MasterDeviceCheckService.class).sendVerificationMessage("").getBody();
        assertEquals(check, AppHost.receiveSms(app, AppHost.SERVICE_NUMBER).text);
        File photo = new File(app.getCacheDir(), "photo.jpg");
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(photo.toPath(), jpeg);
        MediaLocation location = injector.getInstance(MediaManagementService.class).upload(new TypedFile("image/jpeg", photo));
        byte[] shared = new OkHttpClient().newCall(new Request.Builder().url(location.getMediaShareUrl()).build())
                .execute().body().bytes();
        assertArrayEquals(jpeg, shared);
        assertEquals("local", injector.getInstance(ResourcesService.class).environments().get(0).getName());

        List<String> seen = new ArrayList<>();
        for (JsonObject request : backend.getRequests().subList(first, backend.getRequests().size())) {
            JsonObject headers = request.getAsJsonObject("headers");
            String what = request.get("method").getAsString() + " " + request.get("path").getAsString();
            if (what.startsWith("GET /media/")) {
                continue; // the receiving side's download of the shared image
            }
            seen.add(what);
            assertTrue(what, headers.get("user-agent").getAsString().startsWith("gconnect/"));
            assertEquals(what, "application/json", headers.get("accept").getAsString());
            assertEquals(what, "US", headers.get("x-country-code").getAsString());
            assertEquals(what, "en", headers.get("x-locale").getAsString());
            assertEquals(what, "34600333111", headers.get("x-user-msisdn").getAsString());
            assertTrue(what, headers.has("x-device-id"));
            assertTrue(what, headers.has("x-external-transaction-id"));
            if (!what.contains("/static/") && !what.contains("/EVS/")) {
                assertTrue(what, headers.get("authorization").getAsString().startsWith("Bearer "));
            }
        }
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("GET /users/me/refresh", "POST /users/me/groups",
                "GET /users/me/groups", "GET /users/me/groups/" + groupId, "POST /video", "POST /users/me/mdcheck",
                "POST /StorageManager/BlobStorage", "GET /static/environments.json")));
    }

    @Test
    public void expiredTokenIsRenewedOnThe403AndTheServersClockIsKept() throws Exception {
        BackendServer backend = AppHost.backend();
        Application app = RuntimeEnvironment.getApplication();
        backend.setClockSkew(7200);
        try {
            AppHost.signIn(app, "+34600333444");
        } finally {
            backend.setClockSkew(0);
        }
        Injector injector = RoboGuice.getInjector(app);
        long skew = injector.getInstance(ServerTimeSynchronizer.class).currentTimeMillis() - System.currentTimeMillis();
        assertEquals(7200_000, skew, 5000);
        String oldToken = TokenProvider.getInstance().getToken().getTokenString();

        backend.expireTokens();
        int first = backend.getRequests().size();
        injector.getInstance(ConnectAuthService.class).refresh();

        List<JsonObject> requests = backend.getRequests().subList(first, backend.getRequests().size());
        requests.removeIf(r -> r.get("path").getAsString().startsWith("/EVS/"));
        assertEquals("/users/me/refresh", requests.get(0).get("path").getAsString());
        assertEquals("/users/me/authorization", requests.get(1).get("path").getAsString());
        BackendServer.User user = backend.getUser("34600333444");
        assertEquals(Credentials.basic(user.userId, user.apiSecret),
                requests.get(1).getAsJsonObject("headers").get("authorization").getAsString());
        Token token = TokenProvider.getInstance().getToken();
        assertNotEquals(oldToken, token.getTokenString());
        assertEquals("Bearer " + token.getTokenString(), requests.get(2).getAsJsonObject("headers").get("authorization").getAsString());
        // The token lasts the hour the server gave it, by the server's clock.
        assertEquals(System.currentTimeMillis() + 7200_000 + 3600_000, token.getExpiresIn(), 5000);
    }
}
