package es.zalnetor.gconnect.platform;

import static es.zalnetor.gconnect.platform.CoreTests.*;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.api.models.UserInfo;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchCoreTest {

    static String post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppHost.backend().getBaseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) { o.write(body.getBytes(StandardCharsets.UTF_8)); }
        try (InputStream in = c.getInputStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        AppHost.setUpDevice(app);
        AppHost.pointAppAtBackend(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        java.util.List<org.robolectric.android.controller.ActivityController<?>> started = new java.util.ArrayList<>();
        for (int hop = 0; launch != null && hop < 5; hop++) {
            org.robolectric.android.controller.ActivityController<? extends android.app.Activity> c = org.robolectric.Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class), launch);
            started.add(c);
            launch = org.robolectric.Shadows.shadowOf(c.setup().get()).getNextStartedActivity();
        }
        for (org.robolectric.android.controller.ActivityController<?> c : started) { c.pause().stop(); }
        String msisdn = "+34600999888";
        post("users/register", "{\"phone_number\":\"" + msisdn + "\"}");
        String pin = AppHost.backend().getUser(msisdn).pin;
        String info = post("users/validate", "{\"phone_number\":\"" + msisdn + "\",\"pin\":\"" + pin + "\"}");
        System.out.println("validate: " + info);
        AppHost.backend().getUser(msisdn).password = "secret1";
        PreferenceStore prefs = inject(app, PreferenceStore.class);
        prefs.setCountryCode("ES");
        prefs.setLanguage(msisdn);
        prefs.setUserInfo(inject(app, com.google.gson.Gson.class).fromJson(info, UserInfo.class));
        prefs.setLogged(true);
        System.out.println("logged " + prefs.isLogged() + " creds " + prefs.isDebugLoggingEnabled() + " tracing " + prefs.isTracingEnabled());
        inject(app, DeviceUpdateTask.class).updateDevice();
        app.sendBroadcast(new Intent("es.zalnetor.gconnect.action.REFRESH").setPackage(app.getPackageName()));
        idle();
        Thread.sleep(3000);
        idle();
        System.out.println("last refresh " + prefs.getLastUpdateTime());
        AppHost.backend().addHistoryRecord("+34600111000", msisdn, "text", 0, "hello there");
        AppHost.backend().addHistoryRecord("+34600111000", msisdn, "call", 1, null);
        System.out.println("=== TIMELINE");
        org.robolectric.android.controller.ActivityController<?> tl = org.robolectric.Robolectric.buildActivity(es.zalnetor.gconnect.conversation.timeline.ui.TimelineActivity.class).setup();
        for (int i = 0; i < 50; i++) { idle(); Thread.sleep(100); }
        for (Object e : inject(app, es.zalnetor.gconnect.storage.db.EventRepository.class).listAllEvents()) System.out.println("event " + e.getClass() + " " + ((es.zalnetor.gconnect.model.Event) e).getUuid() + " read " + ((es.zalnetor.gconnect.model.Event) e).isRead());
        System.out.println("unread " + inject(app, es.zalnetor.gconnect.storage.db.EventDao.class).countDeleted());
        System.out.println("next " + org.robolectric.Shadows.shadowOf(tl.get()).getNextStartedActivity());
        System.out.println("dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        System.out.println("=== UPGRADE " + System.currentTimeMillis());
        AppHost.backend().setAppVersion("3.4.0", "https://store.example/app", false);
        prefs.setLastSyncTime(System.currentTimeMillis() / 1000 - 86400);
        System.out.println("=== now " + System.currentTimeMillis());
        app.sendBroadcast(new Intent("es.zalnetor.gconnect.action.REFRESH").setPackage(app.getPackageName()));
        for (int i = 0; i < 30; i++) { idle(); Thread.sleep(100); }
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("dialog " + d + " " + (d == null ? "" : ((android.widget.TextView) d.findViewById(com.afollestad.materialdialogs.R.id.md_title)).getText()));
        AppHost.backend().setAppVersion(null, null, false);
        System.out.println("devices " + AppHost.backend().getUser(msisdn).devices);
    }
}
