package es.zalnetor.gconnect.widget.badges;

import static es.zalnetor.gconnect.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.conversation.timeline.ui.TimelineActivity;
import es.zalnetor.gconnect.platform.CoreTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class BadgeTest {

    private static final String ME = "+34600200601";
    private static final String FRIEND = "+34600200699";

    @Test
    public void theLauncherBadgeShowsTheUnreadCount() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        installLauncherWithBadges(application);
        CoreTests.Screens screens = CoreTests.Screens.follow(application);
        AppHost.signIn(application, ME);
        AppHost.backend().addHistoryRecord(FRIEND, ME, "text", 0, "are you there?");
        AppHost.backend().addHistoryRecord(FRIEND, ME, "text", 0, "call me");
        AppHost.backend().addHistoryRecord(ME, FRIEND, "text", 0, "on my way");

        // Back in the app, the history brings the messages; the stored events tell the badge.
        screens.leaveApp();
        Robolectric.buildActivity(TimelineActivity.class).setup();

        Intent badge = await("the badge of two unread messages", () -> shadowOf(application).getBroadcastIntents()
                .stream().filter(intent -> "android.intent.action.BADGE_COUNT_UPDATE".equals(intent.getAction())
                        && intent.getIntExtra("badge_count", -1) == 2).findFirst().orElse(null));
        assertEquals(application.getPackageName(), badge.getStringExtra("badge_count_package_name"));
    }

    /** The phone's home screen: a launcher that takes badge counts as broadcasts. */
    private static void installLauncherWithBadges(Application application) {
        ShadowPackageManager packages = shadowOf(application.getPackageManager());
        ComponentName home = new ComponentName("com.example.launcher", "com.example.launcher.Home");
        packages.addActivityIfNotPresent(home);
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
        homeFilter.addCategory(Intent.CATEGORY_HOME);
        homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(home, homeFilter);
        ComponentName badges = new ComponentName("com.example.launcher", "com.example.launcher.BadgeReceiver");
        packages.addReceiverIfNotPresent(badges);
        packages.addIntentFilterForReceiver(badges, new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
    }
}
