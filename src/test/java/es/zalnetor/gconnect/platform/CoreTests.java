package es.zalnetor.gconnect.platform;

import static es.zalnetor.gconnect.AppHost.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.LinkedHashSet;
import java.util.Set;

import roboguice.RoboGuice;

/** Waiting and lookups that the core area's tests share. */
public final class CoreTests {

    private CoreTests() {
    }

    /** Runs what is posted to the main looper until it is empty. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the app to start the given screen from the activity (other screens it starts are passed over). */
    public static Intent awaitStarted(Activity from, Class<? extends Activity> screen) throws InterruptedException {
        return await(screen.getSimpleName(), () -> {
            for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                    return intent;
                }
            }
            return null;
        });
    }

    /** The instance the app's injector gives in this context. */
    public static <T> T inject(Context context, Class<T> type) {
        return RoboGuice.getInjector(context).getInstance(type);
    }

    /** Follows which activities are started, so a test can leave the app as the Home key does. */
    public static final class Screens implements Application.ActivityLifecycleCallbacks {
        private final Set<Activity> started = new LinkedHashSet<>();

        public static Screens follow(Application application) {
            Screens screens = new Screens();
            application.registerActivityLifecycleCallbacks(screens);
            return screens;
        }

        /** Pauses and stops every started activity: the app goes to the background. */
        public void leaveApp() {
            for (Activity activity : started.toArray(new Activity[0])) {
                InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
                InstrumentationRegistry.getInstrumentation().callActivityOnStop(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            started.add(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            started.remove(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
