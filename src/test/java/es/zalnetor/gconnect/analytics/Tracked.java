package es.zalnetor.gconnect.analytics;

import android.app.Activity;
import android.app.Application;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.Launch;

import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** What the analytics tests share: the app started from its launcher, the stand-ins' log. */
public final class Tracked {

    private Tracked() {
    }

    /** Starts the app from its launcher, with the device set up and the backend stand-in as its server. */
    public static Activity startApp() {
        Application application = RuntimeEnvironment.getApplication();
        AppHost.setUpDevice(application);
        AppHost.pointAppAtBackend(application);
        return Launch.startLauncher(application);
    }

    /** The lines a stand-in wrote to the device log under its tag. */
    public static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    public static long count(String tag, String line) {
        return logs(tag).stream().filter(line::equals).count();
    }
}
