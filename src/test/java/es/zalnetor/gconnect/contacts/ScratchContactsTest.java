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

    static void dump(View v, String indent) {
        String text = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = "";
        try { if (v.getId() > 0) id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { }
        System.out.println(indent + v.getClass().getSimpleName() + " " + id + text + (v.isShown() ? "" : " (hidden)"));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    static void openDrawerItem(Activity activity, int id) {
        android.support.v4.widget.DrawerLayout drawer = activity.findViewById(R.id.material_drawer_layout);
        drawer.openDrawer(android.view.Gravity.START);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        System.out.println("OPEN? " + drawer.isDrawerOpen(android.view.Gravity.START));
        System.out.println("CLICK " + activity.findViewById(id).performClick() + " " + activity.findViewById(id).hasOnClickListeners());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        System.out.println("OPEN? " + drawer.isDrawerOpen(android.view.Gravity.START));
    }

    @Test
    public void explore() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        AddressBook book = AddressBook.install();
        book.add(1, "Ana Lopez", "+34 600 300 002").add(2, "Bea Ruiz", "600300003").add(2, "Bea Ruiz", "911 222 333");
        AppHost.backend().addUser("+34600300002", "pw");
        AppHost.signIn(app, "+34600300001");
        Activity walk = es.zalnetor.gconnect.Launch.startLauncher(app);
        System.out.println("NEXT " + walk);
        View got = walk.findViewById(R.id.btn_gotit);
        await(() -> got.isShown() ? got : null).performClick();
        Activity timeline = nextActivity();
        System.out.println("NEXT " + timeline);
        openDrawerItem(timeline, R.id.navigation_drawer_item_contacts);
        Activity list = nextActivity();
        System.out.println("NEXT " + list);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        dump(list.getWindow().getDecorView(), "");
        android.database.Cursor c = app.getContentResolver().query(android.net.Uri.parse("content://es.zalnetor.connect.db.provider/Contacts"), null, null, null, null);
        System.out.println("ROWS " + android.database.DatabaseUtils.dumpCursorToString(c));
        System.out.println("REQ " + AppHost.backend().getRequests());
    }
}
