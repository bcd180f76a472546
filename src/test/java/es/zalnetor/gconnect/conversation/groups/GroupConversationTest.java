package es.zalnetor.gconnect.conversation.groups;

import static es.zalnetor.gconnect.AppHost.await;
import static es.zalnetor.gconnect.conversation.ConversationHost.click;
import static es.zalnetor.gconnect.conversation.ConversationHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.provider.ContactsContract;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.api.models.groups.GroupState;
import es.zalnetor.gconnect.conversation.ConversationHost;
import es.zalnetor.gconnect.conversation.groups.composer.GroupComposerActivity;
import es.zalnetor.gconnect.conversation.groups.ui.GroupConversationActivity;
import es.zalnetor.gconnect.groups.sync.GroupsSyncTask;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.push.GcmIntentService;
import es.zalnetor.gconnect.rtc.RtcHost;
import es.zalnetor.gconnect.storage.db.GroupDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GroupConversationTest {

    private ConversationHost host;

    @After
    public void stop() {
        host.stop();
    }

    private Activity timeline;

    /** The user creates a group with two friends from the timeline's group composer. */
    private Activity createGroup(String number, String name) throws InterruptedException {
        host = new ConversationHost(RuntimeEnvironment.getApplication(), number);
        timeline = host.openTimeline();
        click(timeline.findViewById(R.id.fab));
        click(timeline.findViewById(R.id.timeline_action_group));
        Activity composer = AppHost.nextActivity();
        assertEquals(GroupComposerActivity.class, composer.getClass());
        ((EditText) composer.findViewById(R.id.composer_chips)).setText("600 222 333, 600 333 444,");
        ((EditText) composer.findViewById(R.id.group_composer_name)).setText(name);
        ((EditText) composer.findViewById(R.id.write_message_textview)).setText("Saturday at nine?");
        click(composer.findViewById(R.id.send_message_button));
        Activity group = AppHost.nextActivity();
        assertEquals(GroupConversationActivity.class, group.getClass());
        return group;
    }

    private static BackendServer.Group named(String name) {
        return AppHost.backend().getGroups().stream().filter(g -> name.equals(g.name)).findFirst().get();
    }

    /** The group's first text, once the core has sent it. */
    private MessageEvent firstTextSent() throws InterruptedException {
        return await(() -> {
            MessageEvent message = (MessageEvent) host.stored("Saturday at nine?", Event.Direction.OUTGOING);
            return message != null && message.getStatus() == MessageEvent.Status.SENT ? message : null;
        });
    }

    @Test
    public void groupComposerCreatesTheGroupSendsTheFirstTextAndTheTimelineOpensIt() throws Exception {
        Activity group = createGroup("+34600100201", "Climbing");

        BackendServer.Group created = named("Climbing");
        assertEquals(new HashSet<>(Arrays.asList("34600100201", "34600222333", "34600333444")),
                new HashSet<>(created.participants));
        row(group, "Saturday at nine?");
        MessageEvent sent = firstTextSent();
        assertEquals(created.id, sent.getConversationId().getId());

        // Back on the timeline, the group's row opens it again.
        group.finish();
        click(row(timeline, "Climbing").findViewById(R.id.timeline_row_content_holder));
        Activity reopened = AppHost.nextActivity();
        assertEquals(GroupConversationActivity.class, reopened.getClass());
        row(reopened, "Saturday at nine?");
    }

    @Test
    public void homeScreenShortcutOpensTheGroup() throws Exception {
        Activity group = createGroup("+34600100202", "Book club");
        row(group, "Saturday at nine?");

        ((Toolbar) group.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_option_shortcut, 0);

        Intent install = await(() -> shadowOf(host.application).getBroadcastIntents().stream()
                .filter(intent -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())).findFirst().orElse(null));
        assertEquals("Book club", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        // The launcher starts the shortcut's intent.
        Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        ResolveInfo target = host.application.getPackageManager().resolveActivity(shortcut, 0);
        assertEquals(GroupConversationActivity.class.getName(), target.activityInfo.name);
        Activity opened = Robolectric.buildActivity(GroupConversationActivity.class, shortcut).setup().get();
        assertEquals(named("Book club").id, shortcut.getStringExtra("es.zalnetor.gconnect.extra.GROUP_ID"));
        row(opened, "Saturday at nine?");
    }

    @Test
    public void muteSticksAndOutlastsTheSyncOfTheUsersGroups() throws Exception {
        Activity group = createGroup("+34600100203", "Choir");
        firstTextSent();
        Menu menu = ((Toolbar) group.findViewById(R.id.toolbar)).getMenu();
        await(() -> menu.findItem(R.id.menu_option_mute).isEnabled());

        menu.performIdentifierAction(R.id.menu_option_mute, 0);

        // The state the backend answers is stored and shown.
        GroupDao groups = host.get(GroupDao.class);
        String id = named("Choir").id;
        await(() -> groups.findGroupWithoutParticipants(id).getState() == GroupState.MUTED);
        assertEquals(host.application.getString(R.string.group_convo_overflow_unmute),
                String.valueOf(menu.findItem(R.id.menu_option_mute).getTitle()));
        // The sync of all the user's groups keeps it muted.
        host.get(GroupsSyncTask.class).syncGroups();
        assertEquals(GroupState.MUTED, groups.findGroupWithoutParticipants(id).getState());
    }

    @Test
    public void newsOfAGroupNewToThePhoneIsNotifiedWithTheGroupsName() throws Exception {
        host = new ConversationHost(RuntimeEnvironment.getApplication(), "+34600100204");
        Robolectric.setupContentProvider(RtcHost.EmptyAddressBook.class, ContactsContract.AUTHORITY);
        AppHost.signIn(host.application, host.number);
        // Bea adds the user to a new group, and texts the user too; the phone, offline, hears of
        // the group by a push.
        BackendServer.Group hiking = AppHost.backend().addGroup("+34600100205", "Hiking", host.number);
        AppHost.backend().addHistoryRecord("+34600100205", host.number, "text", 102, "See you there");
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(host.application.getPackageName());
        push.putExtra("aps", "{\"alert\":\"<conference-info version='1' entity='" + hiking.id + "@groups'>"
                + "<conference-description><subject>Hiking</subject></conference-description><conference-state>"
                + "<user-count>2</user-count></conference-state></conference-info>\",\"msisdn\":\"+34600100205\"}");
        host.application.sendOrderedBroadcast(push, null);
        RtcHost.idle();
        Robolectric.buildIntentService(GcmIntentService.class, RtcHost.startedService(host.application, GcmIntentService.class))
                .create().handleIntent();

        NotificationManager notifications = (NotificationManager) host.application.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = await(() -> shadowOf(notifications).getAllNotifications().stream().findFirst().orElse(null));
        assertTrue(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)).contains("Hiking"));
    }

    @Test
    public void anUpdateOfAnotherGroupLeavesTheOpenGroupsTitle() throws Exception {
        Activity group = createGroup("+34600100206", "Running");
        // Bea's group, which the user is in, reaches the phone with the sync of the user's groups.
        BackendServer.Group cycling = AppHost.backend().addGroup("+34600100207", "Cycling", host.number);
        host.get(GroupsSyncTask.class).syncGroups();
        List<String> updated = new ArrayList<>();
        host.application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updated.add(intent.getStringExtra("es.zalnetor.connect.extra.GROUP_UPDATED_EXTRA_ID"));
            }
        }, new IntentFilter("es.zalnetor.connect.action.ACTION_GROUP_UPDATED"));

        // Bea renames her group; a push tells the phone, which loads the group again.
        cycling.name = "Cyclists";
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(host.application.getPackageName());
        push.putExtra("aps", "{\"alert\":\"<conference-info version='2' entity='" + cycling.id + "@groups'>"
                + "<conference-description><subject>Cyclists</subject></conference-description><conference-state>"
                + "<user-count>2</user-count></conference-state></conference-info>\",\"msisdn\":\"+34600100207\","
                + "\"group\":\"" + cycling.id + "\"}");
        host.application.sendOrderedBroadcast(push, null);
        RtcHost.idle();
        Robolectric.buildIntentService(GcmIntentService.class, RtcHost.startedService(host.application, GcmIntentService.class))
                .create().handleIntent();
        await(() -> updated.contains(cycling.id));

        assertEquals("Running", ((TextView) group.findViewById(R.id.group_collapsed_title)).getText().toString());
    }
}
