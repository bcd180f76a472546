package es.zalnetor.gconnect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would, with Robolectric as its host: the Application named in the
 * manifest, then the launcher activity and each screen that it hands on to. Prints the activity
 * shown and writes a picture of its screen to the PNG named by -Dstart.png (target/start.png).
 * The backend stand-in is started first, and the app is pointed at it through its settings.
 * Run by `mvn -B test-compile exec:exec@start` (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws IOException {
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + application.getClass().getName());
        AppHost.setUpDevice(application);
        AppHost.pointAppAtBackend(application);
        System.out.println("Backend stand-in: " + AppHost.backend().getBaseUrl());
        Activity shown = startLauncher(application);
        System.out.println("Activity shown: " + shown.getClass().getName());
        File png = new File(System.getProperty("start.png", "target/start.png"));
        writeScreen(shown, png);
        System.out.println("Screen written to " + png.getAbsolutePath());
    }

    /** Launches the manifest's launcher activity and follows the screens it starts in turn. */
    public static Activity startLauncher(Application application) {
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity activity = null;
        for (int hop = 0; intent != null && hop < 5; hop++) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(intent), intent);
            activity = controller.setup().get();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void writeScreen(Activity activity, File png) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
