package es.zalnetor.gconnect.history;

import static es.zalnetor.gconnect.AppHost.await;
import static es.zalnetor.gconnect.platform.CoreTests.inject;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.conversation.timeline.ui.TimelineActivity;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.platform.CoreTests;
import es.zalnetor.gconnect.storage.db.EventQuery;
import es.zalnetor.gconnect.storage.db.EventRepository;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistorySyncTest {

    private static final String ME = "+34600200501";
    private static final String FRIEND = "+34600200599";

    @Test
    public void historyArrivesPageByPageAndChangesMadeElsewhereFollow() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        CoreTests.Screens screens = CoreTests.Screens.follow(application);
        AppHost.signIn(application, ME);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 26; i++) {
            ids.add(AppHost.backend().addHistoryRecord(FRIEND, ME, "text", 0, "message " + i));
        }
        EventRepository events = inject(application, EventRepository.class);

        comeBack(screens);
        // 26 records: a full page of 25, then one more.
        await("all the messages", () -> ids.stream().allMatch(id -> find(events, id) != null));

        // On the user's other phone one message is deleted and another one read.
        String token = otherPhoneToken(ME);
        call("DELETE", "users/me/history/" + ids.get(0), token, null);
        call("PUT", "users/me/history/" + ids.get(1), token, "{\"status\":\"read\"}");
        // While the first sync still runs, the app drops the next request: the user comes back again.
        await("the deleted message gone", () -> {
            comeBack(screens);
            return find(events, ids.get(0)) == null;
        });
        await("the message read", () -> find(events, ids.get(1)).isRead());
    }

    @Test
    public void messageWhoseRecordLacksTheReadAndDeliveredFlagsIsStored() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        CoreTests.Screens screens = CoreTests.Screens.follow(application);
        String me = "+34600200502";
        AppHost.signIn(application, me);
        String id;
        // The service sends this record without its "read" and "delivered" flags.
        synchronized (AppHost.backend()) {
            id = AppHost.backend().addHistoryRecord(FRIEND, me, "text", 0, "hello");
            JsonObject record = AppHost.backend().getUser(me).history.get(0).getAsJsonObject("call_record");
            record.remove("read");
            record.remove("delivered");
        }
        EventRepository events = inject(application, EventRepository.class);

        comeBack(screens);

        await("the message", () -> find(events, id));
    }

    /** The user leaves the app and comes back to the timeline. */
    private static void comeBack(CoreTests.Screens screens) {
        screens.leaveApp();
        Robolectric.buildActivity(TimelineActivity.class).setup();
    }

    private static Event find(EventRepository events, String id) {
        return events.findEvent(new EventQuery().whereUuid(id));
    }

    /** The other phone signs in to the service: login, then a bearer token from the API secret. */
    private static String otherPhoneToken(String msisdn) throws IOException {
        JsonObject user = JsonParser.parseString(call("POST", "users/login", basic(msisdn, AppHost.PASSWORD), "{}"))
                .getAsJsonObject().getAsJsonObject("user");
        String authorization = call("POST", "users/me/authorization",
                basic(user.get("user_id").getAsString(), user.get("password").getAsString()), "{}");
        return "Bearer " + JsonParser.parseString(authorization).getAsJsonObject().get("access_token").getAsString();
    }

    private static String basic(String user, String password) {
        return "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    private static String call(String method, String path, String authorization, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppHost.backend().getBaseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", authorization);
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        if (connection.getResponseCode() != 200) {
            throw new IOException(method + " " + path + ": " + connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
