package es.zalnetor.gconnect.contacts;

import static es.zalnetor.gconnect.AppHost.nextActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.bootstrap.LocaleManager;

import java.time.Duration;

import roboguice.RoboGuice;

/**
 * What the contacts, groups and dialer tests share: a user in Spain signed in through the app and
 * brought to the main screen the way the app brings them there, the drawer's items, and the
 * screen's frames (Robolectric draws no frame by itself, and lists and drawers animate on draw).
 */
public final class ContactsHost {

    private ContactsHost() {
    }

    /**
     * Signs the user in (AppHost.signIn) with Spain picked on the sign-up screen's country list,
     * then opens the app from the launcher (AppHost.launchToTimeline). Returns the timeline.
     */
    public static Activity signInToTimeline(Application application, String msisdn) throws InterruptedException {
        AppHost.setUpDevice(application);
        RoboGuice.getInjector(application).getInstance(LocaleManager.class).setCountry("ES");
        AppHost.signIn(application, msisdn);
        return AppHost.launchToTimeline(application);
    }

    /** Opens the drawer with the toolbar's button, taps the item and returns the screen it opens. */
    public static Activity openFromDrawer(Activity screen, int itemId) throws InterruptedException {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        frames(screen, 40);
        screen.findViewById(itemId).performClick();
        frames(screen, 40);
        return nextActivity();
    }

    /** Opens the dialer from the drawer, types the digits on its keypad and taps call; returns the call screen. */
    public static Activity callFromDialer(Activity screen, String digits) throws InterruptedException {
        Activity dialer = openFromDrawer(screen, R.id.navigation_drawer_item_dialer);
        int[] keys = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven,
                R.id.eight, R.id.nine};
        for (char digit : digits.toCharArray()) {
            dialer.findViewById(keys[digit - '0']).performClick();
            frames(dialer, 2);
        }
        dialer.findViewById(R.id.fab).performClick();
        return nextActivity();
    }

    /** Runs the screen's frames: the main looper's clock a frame on, then a draw of the window. */
    public static void frames(Activity screen, int count) {
        View window = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(new Canvas(bitmap));
        }
    }
}
