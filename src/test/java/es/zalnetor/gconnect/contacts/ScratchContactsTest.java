package es.zalnetor.gconnect.contacts;

import static es.zalnetor.gconnect.AppHost.await;
import static es.zalnetor.gconnect.AppHost.nextActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScratchContactsTest {

    public static void dump(View v, String indent) {
        String text = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = "";
        try { if (v.getId() > 0) id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { }
        System.out.println(indent + v.getClass().getSimpleName() + " " + id + text + (v.isShown() ? "" : " (hidden)"));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    /** Runs the screen's frames for a while: the main looper's clock and a draw of the window each frame. */
    static void frames(Activity activity, int count) {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(activity.getWindow().getDecorView().getWidth(), activity.getWindow().getDecorView().getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(new android.graphics.Canvas(bitmap));
        }
    }

    static void openDrawerItem(Activity activity, int id) {
        android.support.v7.widget.Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toolbar.getChildAt(i).performClick();
        frames(activity, 40);
        android.support.v4.widget.DrawerLayout drawer = activity.findViewById(R.id.material_drawer_layout);
        System.out.println("OPEN? " + drawer.isDrawerOpen(android.view.Gravity.START));
        activity.findViewById(id).performClick();
        frames(activity, 40);
        System.out.println("OPEN? " + drawer.isDrawerOpen(android.view.Gravity.START));
    }

    @Test
    public void explore() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        AddressBook book = AddressBook.install();
        book.add(1, "Ana Lopez", "+34 600 800 002").add(2, "Bea Ruiz", "600800003");
        AppHost.backend().addUser("+34600800002", "pw");
        AppHost.backend().addUser("+34600800003", "pw");
        Activity timeline = ContactsHost.signInToTimeline(app, "+34600800001");
        timeline.findViewById(R.id.fab).performClick();
        ContactsHost.frames(timeline, 20);
        timeline.findViewById(R.id.timeline_action_group).performClick();
        ContactsHost.frames(timeline, 5);
        Activity composer = nextActivity();
        System.out.println("NEXT " + composer);
        ContactsHost.frames(composer, 5);
        composer.findViewById(R.id.composer_add).performClick();
        Activity picker = nextActivity();
        System.out.println("NEXT " + picker);
        ContactsHost.frames(picker, 10);
        dump(picker.getWindow().getDecorView(), "");
    }
}
