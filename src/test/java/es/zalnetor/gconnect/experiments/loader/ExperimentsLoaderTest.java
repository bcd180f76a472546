package es.zalnetor.gconnect.experiments.loader;

import static es.zalnetor.gconnect.AppHost.await;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.JsonParser;
import com.google.inject.Injector;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.analytics.Tracked;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.main.refresh.RefreshTask;
import es.zalnetor.tu.request.Timeout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
public class ExperimentsLoaderTest {

    /** The refresh that RefreshManager runs once the last one is stale (the period is wall-clock time, not the test's). */
    private static void refresh(Injector injector) {
        injector.getInstance(TaskRunner.class).execute(injector.getInstance(RefreshTask.class), null);
    }

    @Test
    public void refreshStoresTheServedExperimentsAndA404ClearsThem() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        AppHost.signIn(RuntimeEnvironment.getApplication(), "+34600710005");
        Injector injector = RoboGuice.getInjector(application);
        ExperimentsRepository repository = injector.getInstance(ExperimentsRepository.class);
        try {
            AppHost.backend().setExperiments(JsonParser.parseString("{\"app_keep_alive\": {\"enabled\": true, "
                    + "\"msisdn_regex\": \".*\", \"hash_msisdn_regex\": \".*\", \"os_name_regex\": \".*\", "
                    + "\"flags_regex\": \".*\", \"whitelist\": [], \"config\": {\"ka_period\": 240}}}").getAsJsonObject());
            refresh(injector);
            await(() -> repository.loadExperiments());
            // The keep-alive period the app now runs with is the served one.
            assertEquals(240, injector.getInstance(Timeout.class).getTimeoutSeconds());
        } finally {
            AppHost.backend().setExperiments(null);
        }

        refresh(injector);
        await(() -> repository.loadExperiments() == null);
        // No experiment: the default period.
        assertEquals(180, injector.getInstance(Timeout.class).getTimeoutSeconds());
    }
}
