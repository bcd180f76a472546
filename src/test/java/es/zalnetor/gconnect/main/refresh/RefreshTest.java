package es.zalnetor.gconnect.main.refresh;

import static es.zalnetor.gconnect.AppHost.await;
import static es.zalnetor.gconnect.platform.CoreTests.inject;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.conversation.timeline.ui.TimelineActivity;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowTelephony;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RefreshTest {

    private static final long DAY_SECONDS = TimeUnit.DAYS.toSeconds(1);

    @Test
    public void staleDataIsRefreshedWhenTheAppOpensAndThenByTheDailyAlarm() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        AppHost.signIn(application, "+34600200101");
        PreferenceStore preferences = inject(application, PreferenceStore.class);
        BackendServer.User user = AppHost.backend().getUser("+34600200101");

        // The profile changes at the service, and a day passes before the user opens the app.
        user.screenName = "Ana";
        preferences.setLastRefreshTime(System.currentTimeMillis() / 1000 - DAY_SECONDS);
        Robolectric.buildActivity(TimelineActivity.class).setup();

        await("the refreshed name", () -> "Ana".equals(preferences.getScreenName()));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) application.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm daily = await("the refresh alarm", () -> refreshAlarm(alarms));
        assertEquals(TimeUnit.SECONDS.toMillis(preferences.getLastRefreshTime() + DAY_SECONDS), daily.triggerAtTime);

        // A day later the alarm goes off while the app is closed.
        user.screenName = "Ana Ruiz";
        preferences.setLastRefreshTime(System.currentTimeMillis() / 1000 - DAY_SECONDS);
        daily.operation.send();

        await("the name refreshed by the alarm", () -> "Ana Ruiz".equals(preferences.getScreenName()));
    }

    @Test
    public void asTheDefaultSmsAppTheRefreshTurnsSmsNotificationsBackOn() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        AppHost.signIn(application, "+34600200102");
        PreferenceStore preferences = inject(application, PreferenceStore.class);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(application.getPackageName());
        preferences.setSmsNotificationEnabled(false);
        // The roaming hint, stored next to it, was dismissed.
        preferences.setRoamingHintEnabled(false);

        preferences.setLastRefreshTime(System.currentTimeMillis() / 1000 - DAY_SECONDS);
        Robolectric.buildActivity(TimelineActivity.class).setup();

        await("SMS notifications on", preferences::isSmsNotificationEnabled);
        assertFalse(preferences.isRoamingHintEnabled());
    }

    private static ShadowAlarmManager.ScheduledAlarm refreshAlarm(ShadowAlarmManager alarms) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.operation != null && RefreshReceiver.class.getName().equals(
                    shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }
}
