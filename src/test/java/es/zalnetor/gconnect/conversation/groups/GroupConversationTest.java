package es.zalnetor.gconnect.conversation.groups;

import static es.zalnetor.gconnect.AppHost.await;
import static es.zalnetor.gconnect.conversation.ConversationHost.click;
import static es.zalnetor.gconnect.conversation.ConversationHost.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.conversation.ConversationHost;
import es.zalnetor.gconnect.conversation.groups.composer.GroupComposerActivity;
import es.zalnetor.gconnect.conversation.groups.ui.GroupConversationActivity;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MessageEvent;

import java.util.Arrays;
import java.util.HashSet;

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

    @Test
    public void groupComposerCreatesTheGroupSendsTheFirstTextAndTheTimelineOpensIt() throws Exception {
        Activity group = createGroup("+34600100201", "Climbing");

        BackendServer.Group created = named("Climbing");
        assertEquals(new HashSet<>(Arrays.asList("34600100201", "34600222333", "34600333444")),
                new HashSet<>(created.participants));
        row(group, "Saturday at nine?");
        MessageEvent sent = await(() -> {
            MessageEvent message = (MessageEvent) host.stored("Saturday at nine?", Event.Direction.OUTGOING);
            return message != null && message.getStatus() == MessageEvent.Status.SENT ? message : null;
        });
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
}
