package es.zalnetor.gconnect.groups;

import static es.zalnetor.gconnect.AppHost.await;
import static es.zalnetor.gconnect.AppHost.nextActivity;
import static es.zalnetor.gconnect.contacts.ContactsHost.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.api.models.groups.GroupState;
import es.zalnetor.gconnect.contacts.AddressBook;
import es.zalnetor.gconnect.contacts.ContactsHost;
import es.zalnetor.gconnect.conversation.groups.ui.GroupConversationActivity;
import es.zalnetor.gconnect.groups.details.ui.GroupDetailsActivity;
import es.zalnetor.gconnect.model.Group;
import es.zalnetor.gconnect.storage.db.GroupDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import roboguice.RoboGuice;
import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    private Application application;
    /** The signed-in user's number as the backend keeps it. */
    private String user;

    private Activity signIn(String msisdn) throws InterruptedException {
        application = RuntimeEnvironment.getApplication();
        user = msisdn.substring(1);
        AddressBook.install().add(1, "Ana Lopez", "+34 600 900 002").add(2, "Bea Ruiz", "600900003");
        AppHost.backend().addUser("+34600900002", "pw");
        AppHost.backend().addUser("+34600900003", "pw");
        return ContactsHost.signInToTimeline(application, msisdn);
    }

    /** The timeline's new-group screen. */
    private static Activity groupComposer(Activity timeline) throws InterruptedException {
        timeline.findViewById(R.id.fab).performClick();
        frames(timeline, 20);
        timeline.findViewById(R.id.timeline_action_group).performClick();
        return nextActivity();
    }

    /** Names the group, writes the first message and sends: the group conversation opens. */
    private static Activity send(Activity composer, String name) throws InterruptedException {
        ((EditText) composer.findViewById(R.id.group_composer_name)).setText(name);
        ((EditText) composer.findViewById(R.id.write_message_textview)).setText("hello");
        composer.findViewById(R.id.send_message_button).performClick();
        Activity conversation = nextActivity();
        assertEquals(GroupConversationActivity.class, conversation.getClass());
        return conversation;
    }

    /** The user's group of that name (the backend keeps the groups of every test of the run). */
    private BackendServer.Group backendGroup(String name) {
        return AppHost.backend().getGroups().stream()
                .filter(group -> user.equals(group.creator) && name.equals(group.name)).findFirst().orElse(null);
    }

    private static Activity menu(Activity screen, int item) throws InterruptedException {
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        frames(screen, 5);
        return screen;
    }

    /** Waits for the group's update broadcast, and takes it. */
    private static void awaitUpdate(List<String> updates, String groupId) throws InterruptedException {
        await(() -> updates.remove(groupId) ? true : null);
    }

    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static List<String> participants(Activity details) {
        frames(details, 5);
        RecyclerView list = details.findViewById(android.R.id.list);
        List<String> shown = new ArrayList<>();
        for (int i = 1; i < list.getChildCount(); i++) {
            TextView nickname = list.getChildAt(i).findViewById(R.id.participant_nickname);
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.participant_name)).getText()
                    + (nickname.getVisibility() == View.VISIBLE ? " " + nickname.getText() : ""));
        }
        return shown;
    }

    /** Contacts picked in the number picker become the members of a group made at the backend. */
    @Test
    public void groupIsCreatedWithContactsPickedFromTheNumberPicker() throws Exception {
        Activity composer = groupComposer(signIn("+34600900001"));

        composer.findViewById(R.id.composer_add).performClick();
        Activity picker = nextActivity();
        ListView rows = ((se.emilsjolander.stickylistheaders.StickyListHeadersListView)
                picker.findViewById(R.id.contact_number_list)).getWrappedList();
        await(() -> rows.getChildCount() == 2 ? true : null);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertEquals("2 selected", ((TextView) picker.findViewById(R.id.selected_number)).getText().toString());
        picker.onBackPressed();
        shadowOf(composer).receiveResult(shadowOf(composer).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        send(composer, "Team");

        BackendServer.Group created = await(() -> backendGroup("Team"));
        assertEquals(new HashSet<>(Arrays.asList("34600900001", "34600900002", "34600900003")),
                new HashSet<>(created.participants));
        Group stored = RoboGuice.getInjector(application).getInstance(GroupDao.class).findGroup(created.id);
        assertEquals("Team", stored.getSubject());
        assertEquals(3, stored.getParticipants().size());
    }

    /**
     * From the group's details: renaming and adding a member reach the backend, the local group and
     * its update broadcast; a member outside the phone book shows with the nickname the backend
     * gives; leaving makes the group inactive, and deleting it removes it.
     */
    @Test
    public void groupIsRenamedGrownLeftAndDeletedFromItsDetails() throws Exception {
        Activity composer = groupComposer(signIn("+34600910001"));
        AppHost.backend().addUser("+34600910004", "pw").screenName = "Carla";
        ((EditText) composer.findViewById(R.id.composer_chips)).setText("600 900 002, 600 900 003,");
        Activity conversation = send(composer, "Climbing");
        String groupId = await(() -> backendGroup("Climbing")).id;
        List<String> updates = new ArrayList<>();
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updates.add(intent.getStringExtra("es.zalnetor.connect.extra.GROUP_UPDATED_EXTRA_ID"));
            }
        }, new IntentFilter("es.zalnetor.connect.action.ACTION_GROUP_UPDATED"));
        GroupDao groups = RoboGuice.getInjector(application).getInstance(GroupDao.class);

        menu(conversation, R.id.menu_option_group_details);
        Activity details = nextActivity();
        assertEquals(GroupDetailsActivity.class, details.getClass());
        menu(details, R.id.menu_option_grpdetails_edit);
        dialog().getInputEditText().setText("Climbers");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        awaitUpdate(updates, groupId);
        frames(details, 5);
        assertEquals("Climbers", backendGroup("Climbers").name);
        assertEquals("Climbers", groups.findGroup(groupId).getSubject());
        assertEquals("Climbers", ((TextView) details.findViewById(R.id.group_detail_expanded_title)).getText().toString());

        details.findViewById(R.id.fab).performClick();
        Activity add = nextActivity();
        ((EditText) add.findViewById(R.id.composer_chips)).setText("600910004,");
        ((EditText) add.findViewById(R.id.write_message_textview)).setText("welcome Carla");
        add.findViewById(R.id.send_message_button).performClick();
        awaitUpdate(updates, groupId);
        menu(nextActivity(), R.id.menu_option_group_details);
        Activity grown = nextActivity();
        assertEquals(4, backendGroup("Climbers").participants.size());
        assertEquals(new HashSet<>(Arrays.asList("You", "Ana Lopez", "Bea Ruiz", "600910004 ~Carla")),
                new HashSet<>(participants(grown)));

        menu(grown, R.id.menu_option_grpdetails_leave);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> groups.findGroup(groupId).getState() == GroupState.INACTIVE ? true : null);
        assertFalse(backendGroup("Climbers").participants.contains("34600910001"));
        frames(grown, 20);
        assertFalse(grown.findViewById(R.id.fab).isShown());
        assertFalse(((Toolbar) grown.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.menu_option_grpdetails_leave).isVisible());

        menu(grown, R.id.menu_option_grpdetails_delete);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> grown.isFinishing() ? true : null);
        assertEquals(GroupState.UNKNOWN, groups.findGroup(groupId).getState());
    }
}
