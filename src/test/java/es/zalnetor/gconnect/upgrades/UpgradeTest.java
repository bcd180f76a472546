package es.zalnetor.gconnect.upgrades;

import static es.zalnetor.gconnect.AppHost.await;
import static es.zalnetor.gconnect.platform.CoreTests.awaitStarted;
import static es.zalnetor.gconnect.platform.CoreTests.inject;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.conversation.timeline.ui.TimelineActivity;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    private static final String STORE = "https://store.example/apps/gconnect";

    @After
    public void withdrawTheVersion() {
        AppHost.backend().setAppVersion(null, null, false);
    }

    @Test
    public void aNewVersionIsOfferedOnceAndTheStoreOpensOnRequest() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        AppHost.signIn(application, "+34600200301");
        AppHost.backend().setAppVersion("3.4.0", STORE, false);

        Activity timeline = openAfterADay(application);

        MaterialDialog prompt = await("the upgrade prompt", () -> (MaterialDialog) ShadowDialog.getLatestDialog());
        assertEquals(application.getString(R.string.upgrade_optional_title), prompt.getTitleView().getText().toString());
        prompt.getActionButton(DialogAction.POSITIVE).performClick();
        Intent store = shadowOf(timeline).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());

        // The next refresh brings the same version: it is not offered again.
        PreferenceStore preferences = inject(application, PreferenceStore.class);
        await("the refresh", () -> refreshedNow(preferences));
        Activity again = openAfterADay(application);
        await("the next refresh", () -> refreshedNow(preferences));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        for (Intent started; (started = shadowOf(again).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_VIEW, started.getAction());
        }
    }

    @Test
    public void aMandatoryVersionBlocksTheAppWithTheStoreAsTheWayOn() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        AppHost.signIn(application, "+34600200302");
        AppHost.backend().setAppVersion("4.0.0", STORE, true);

        Activity timeline = openAfterADay(application);

        Intent blocking = awaitStarted(timeline, MandatoryUpgradeActivity.class);
        MandatoryUpgradeActivity upgrade = Robolectric.buildActivity(MandatoryUpgradeActivity.class, blocking).setup().get();
        TextView button = upgrade.findViewById(R.id.mandatory_upgrade_store_button);
        assertEquals(application.getString(R.string.update_app), button.getText().toString());
        button.performClick();
        assertEquals(STORE, shadowOf(upgrade).getNextStartedActivity().getDataString());
        upgrade.onBackPressed();
        assertTrue(shadowOf(upgrade).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(upgrade.isFinishing());
    }

    private static boolean refreshedNow(PreferenceStore preferences) {
        return preferences.getLastRefreshTime() > System.currentTimeMillis() / 1000 - TimeUnit.HOURS.toSeconds(1);
    }

    /** A day after the last refresh the user opens the timeline, which refreshes from the service. */
    private static Activity openAfterADay(Application application) {
        inject(application, PreferenceStore.class).setLastRefreshTime(
                System.currentTimeMillis() / 1000 - TimeUnit.DAYS.toSeconds(1));
        return Robolectric.buildActivity(TimelineActivity.class).setup().get();
    }
}
