package es.zalnetor.gconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import es.zalnetor.gconnect.bootstrap.SplashActivity;
import es.zalnetor.gconnect.bootstrap.login.ui.LoginRegisterActivity;
import es.zalnetor.gconnect.platform.ConnectApplication;

import java.io.FileWriter;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void newUserStartsOnTheWelcomeScreen() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof ConnectApplication);
        AppHost.setUpDevice(application);
        AppHost.pointAppAtBackend(application);

        Activity shown = Launch.startLauncher(application);

        assertEquals(LoginRegisterActivity.class, shown.getClass());
    }

    @Test
    public void corruptCachedStringsStillStartOnTheWelcomeScreen() throws IOException {
        Application application = RuntimeEnvironment.getApplication();
        AppHost.setUpDevice(application);
        AppHost.pointAppAtBackend(application);
        // A cached strings file cut short, as a write interrupted by the app's death leaves it.
        try (FileWriter cache = new FileWriter(application.getFileStreamPath("strings_bootstrap"))) {
            cache.write("{");
        }

        Activity shown = Launch.startLauncher(application);

        assertEquals(LoginRegisterActivity.class, shown.getClass());
    }

    @Test
    public void launcherTakesCallAndMessageLinks() {
        Application application = RuntimeEnvironment.getApplication();
        for (String link : new String[] {"tel:600111222", "sms:600111222", "smsto:600111222", "mms:600111222",
                "mmsto:600111222"}) {
            Intent intent = new Intent(link.startsWith("tel") ? Intent.ACTION_VIEW : Intent.ACTION_SENDTO, Uri.parse(link));
            intent.setPackage(application.getPackageName());
            ResolveInfo target = application.getPackageManager().resolveActivity(intent, 0);
            assertEquals(link, SplashActivity.class.getName(), target.activityInfo.name);
        }
    }
}
