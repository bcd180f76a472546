package es.zalnetor.gconnect.contacts.list;

import static es.zalnetor.gconnect.AppHost.await;
import static es.zalnetor.gconnect.AppHost.nextActivity;
import static es.zalnetor.gconnect.contacts.ContactsHost.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.ContactsContract;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.AddressBook;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.contacts.ContactsHost;
import es.zalnetor.gconnect.contacts.detail.ui.ContactDetailActivity;
import es.zalnetor.gconnect.contacts.list.ui.ContactListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
public class ContactListTest {

    /** The names a list shows, top to bottom. */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.contact_list_row_name)).getText().toString());
        }
        return names;
    }

    /** What a row's avatar shows while there is no photo: the initials, over a teardrop or a circle. */
    static String avatar(RecyclerView list, int row) {
        ImageView photo = list.getChildAt(row).findViewById(R.id.contact_list_row_photo);
        Canvas canvas = new Canvas(Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888));
        photo.getDrawable().setBounds(0, 0, 96, 96);
        photo.getDrawable().draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        return drawn.getDrawnTextEvent(0).text + (drawn.getPathPaintHistoryCount() > 0 ? " teardrop" : " circle");
    }

    /**
     * The phone book is copied into the app, the backend tells which numbers use the app, and the
     * list shows the contacts by tab and by search.
     */
    @Test
    public void phoneBookIsListedWithAppUsersMarkedAndSearched() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        AddressBook.install().add(1, "Ana Lopez", "+34 600 500 002")
                .add(2, "Bea Ruiz", "600500003").add(2, "Bea Ruiz", "911 222 333");
        AppHost.backend().addUser("+34600500002", "pw");
        Activity timeline = ContactsHost.signInToTimeline(application, "+34600500001");

        Activity screen = ContactsHost.openFromDrawer(timeline, R.id.navigation_drawer_item_contacts);

        assertEquals(ContactListActivity.class, screen.getClass());
        frames(screen, 5);
        assertTrue(screen.findViewById(R.id.contact_list_favorite_empty_text).isShown());
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).select();
        RecyclerView all = screen.findViewById(R.id.contact_list_all_list);
        await(() -> all.getChildCount() == 2 ? true : null);
        assertEquals(List.of("Ana Lopez", "Bea Ruiz"), names(all));
        ContactRepository contacts = RoboGuice.getInjector(application).getInstance(ContactRepository.class);
        assertEquals("AL teardrop", avatar(all, 0));
        assertEquals("BR circle", avatar(all, 1));
        assertTrue(contacts.getContactByNumber("34600500002").isActive());
        assertFalse(contacts.getContactByNumber("34600500003").isActive());
        assertTrue(AppHost.backend().getRequests().stream()
                .anyMatch(request -> "/users/me/activeusers".equals(request.get("path").getAsString())));

        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.action_search).performClick();
        frames(screen, 5);
        ((EditText) toolbar.findViewById(android.support.v7.appcompat.R.id.search_src_text)).setText("bea");
        await(() -> all.getChildCount() == 1 ? true : null);
        assertEquals(List.of("Bea Ruiz"), names(all));
    }

    /** A contact added from the list's button is saved by the contacts app, synced alone and opened. */
    @Test
    public void contactAddedFromTheListIsSyncedAndOpened() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        AddressBook book = AddressBook.install().add(1, "Ana Lopez", "+34 600 510 002");
        Activity screen = ContactsHost.openFromDrawer(ContactsHost.signInToTimeline(application, "+34600510001"),
                R.id.navigation_drawer_item_contacts);

        screen.findViewById(R.id.fab).performClick();
        // The contacts app's editor (an implicit intent, for a result).
        Intent editor = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, editor.getAction());
        // The contacts app saves the new contact and answers with its URI.
        book.add(7, "Dora Gil", "600 510 007");
        shadowOf(screen).receiveResult(editor, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7)));

        Activity detail = nextActivity();
        assertEquals(ContactDetailActivity.class, detail.getClass());
        frames(detail, 5);
        assertEquals("Dora Gil", ((CollapsingToolbarLayout) detail.findViewById(R.id.collapsing_toolbar)).getTitle());
        ContactRepository contacts = RoboGuice.getInjector(application).getInstance(ContactRepository.class);
        assertEquals(7, contacts.getContactByNumber("34600510007").getUuid());
    }
}
