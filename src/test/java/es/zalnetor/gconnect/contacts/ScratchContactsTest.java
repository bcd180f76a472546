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
        roboguice.RoboGuice.getInjector(app).getInstance(es.zalnetor.gconnect.bootstrap.LocaleManager.class).setLanguage("ES");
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
        android.support.design.widget.TabLayout tabs = list.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        frames(list, 30);
        await(() -> list.findViewById(R.id.contact_list_all_progressbar).isShown() ? null : true);
        frames(list, 5);
        dump(list.findViewById(R.id.viewpager), "");
        android.database.Cursor c = app.getContentResolver().query(android.net.Uri.parse("content://es.zalnetor.connect.db.provider/Contacts"), null, null, null, null);
        System.out.println("ROWS " + android.database.DatabaseUtils.dumpCursorToString(c));
        android.support.v7.widget.RecyclerView all = list.findViewById(R.id.contact_list_all_list);
        all.getChildAt(0).performClick();
        Activity detail = nextActivity();
        System.out.println("NEXT " + detail);
        frames(detail, 10);
        dump(detail.getWindow().getDecorView(), "");
        detail.findViewById(R.id.action_favorite).performClick();
        frames(detail, 10);
        await(() -> book.isStarred(1) ? true : null);
        frames(detail, 10);
        dump(detail.findViewById(R.id.toolbar), "");
        c = app.getContentResolver().query(android.net.Uri.parse("content://es.zalnetor.connect.db.provider/Contacts"), null, null, null, null);
        System.out.println("ROWS " + android.database.DatabaseUtils.dumpCursorToString(c));
    }
}
