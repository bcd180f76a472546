package es.zalnetor.gconnect.contacts.detail;

import static es.zalnetor.gconnect.AppHost.await;
import static es.zalnetor.gconnect.AppHost.nextActivity;
import static es.zalnetor.gconnect.contacts.ContactsHost.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.AddressBook;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.contacts.ContactsHost;
import es.zalnetor.gconnect.contacts.detail.ui.ContactDetailActivity;
import es.zalnetor.gconnect.conversation.single.ui.ConversationMaterialActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
public class ContactDetailTest {

    private static String number(ListView numbers, int row) {
        return ((TextView) numbers.getChildAt(row).findViewById(R.id.contact_detail_row_number)).getText().toString();
    }

    /** Opens the first contact of a tab of the contact list: its detail screen. */
    private static Activity openFirstContact(Activity timeline, int tab, int listId) throws InterruptedException {
        Activity list = ContactsHost.openFromDrawer(timeline, R.id.navigation_drawer_item_contacts);
        ((TabLayout) list.findViewById(R.id.tabs)).getTabAt(tab).select();
        RecyclerView rows = list.findViewById(listId);
        await(() -> rows.getChildCount() > 0 ? rows.getChildAt(0) : null).performClick();
        Activity detail = nextActivity();
        assertEquals(ContactDetailActivity.class, detail.getClass());
        frames(detail, 5);
        return detail;
    }

    /** The detail shows the contact's name, its app numbers apart from its other numbers. */
    @Test
    public void detailShowsAppNumbersApartFromOtherNumbers() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        AddressBook.install().add(2, "Bea Ruiz", "600600003").add(2, "Bea Ruiz", "911 222 333");
        AppHost.backend().addUser("+34600600003", "pw");
        Activity timeline = ContactsHost.signInToTimeline(application, "+34600600001");

        Activity detail = openFirstContact(timeline, 1, R.id.contact_list_all_list);

        assertEquals("Bea Ruiz", ((CollapsingToolbarLayout) detail.findViewById(R.id.collapsing_toolbar)).getTitle());
        ListView appNumbers = detail.findViewById(R.id.tugo_numbers_list);
        ListView otherNumbers = detail.findViewById(R.id.numbers_list);
        assertEquals(1, appNumbers.getChildCount());
        assertEquals("600600003", number(appNumbers, 0));
        assertEquals(1, otherNumbers.getChildCount());
        assertEquals("911 222 333", number(otherNumbers, 0));
    }

    /** A contact starred in the phone book is a favourite; the detail's star takes it off both. */
    @Test
    public void favouriteIsTakenOffInThePhoneBookAndTheApp() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        AddressBook book = AddressBook.install().add(1, "Ana Lopez", "+34 600 700 002").star(1);
        Activity timeline = ContactsHost.signInToTimeline(application, "+34600700001");

        Activity detail = openFirstContact(timeline, 0, R.id.contact_list_favorite_list);
        Toolbar toolbar = detail.findViewById(R.id.toolbar);
        assertEquals(detail.getString(R.string.common_favourites_delete),
                toolbar.getMenu().findItem(R.id.action_favorite).getTitle());
        View star = toolbar.findViewById(R.id.action_favorite);
        star.performClick();

        await(() -> book.isStarred(1) ? null : true);
        frames(detail, 5);
        assertEquals(detail.getString(R.string.contact_detail_action_favorite),
                toolbar.getMenu().findItem(R.id.action_favorite).getTitle());
        ContactRepository contacts = RoboGuice.getInjector(application).getInstance(ContactRepository.class);
        assertFalse(contacts.getContactByNumber("34600700002").isFavorite());
    }

    /**
     * A lite user may invite a phone-book number that is not on the app and is no foreign number;
     * once invited, the number shows as invited.
     */
    @Test
    public void liteUserInvitesOnlyEligibleNumbers() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        AppHost.backend().addUser("+34600950001", AppHost.PASSWORD).userType = "lite";
        AddressBook.install().add(2, "Bea Ruiz", "600950003").add(2, "Bea Ruiz", "+44 7911 123456");
        Activity timeline = ContactsHost.signInToTimeline(application, "+34600950001");

        Activity detail = openFirstContact(timeline, 2, R.id.contact_list_all_list);

        ListView numbers = detail.findViewById(R.id.numbers_list);
        View spanish = row(numbers, "600950003");
        View foreign = row(numbers, "+44 7911 123456");
        assertTrue(foreign.findViewById(R.id.phone_not_available_label).isShown());
        assertFalse(foreign.findViewById(R.id.contact_detail_row_invite_button).isShown());
        TextView invite = spanish.findViewById(R.id.contact_detail_row_invite_button);
        assertTrue(invite.isShown() && invite.isEnabled());
        invite.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        assertEquals(ConversationMaterialActivity.class, nextActivity().getClass());
        assertEquals(List.of("34600950003"), AppHost.backend().getUser("+34600950001").invites);
        TextView invited = await(() -> {
            TextView button = row(numbers, "600950003").findViewById(R.id.contact_detail_row_invite_button);
            return button.isEnabled() ? null : button;
        });
        assertEquals(detail.getString(R.string.viral_lite_invited_text), invited.getText().toString());
    }

    private static View row(ListView numbers, String number) {
        for (int i = 0; i < numbers.getChildCount(); i++) {
            if (number.equals(number(numbers, i))) {
                return numbers.getChildAt(i);
            }
        }
        throw new AssertionError("no row for " + number);
    }
}
