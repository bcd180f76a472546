package es.zalnetor.gconnect.conversation.groups;

import static es.zalnetor.gconnect.AppHost.await;
import static es.zalnetor.gconnect.conversation.ConversationHost.click;
import static es.zalnetor.gconnect.conversation.ConversationHost.row;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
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

    @Test
    public void groupComposerCreatesTheGroupSendsTheFirstTextAndTheTimelineOpensIt() throws Exception {
        host = new ConversationHost(RuntimeEnvironment.getApplication(), "+34600100201");
        Activity timeline = host.openTimeline();
        click(timeline.findViewById(R.id.fab));
        click(timeline.findViewById(R.id.timeline_action_group));
        Activity composer = AppHost.nextActivity();
        assertEquals(GroupComposerActivity.class, composer.getClass());
        ((EditText) composer.findViewById(R.id.composer_chips)).setText("600 222 333, 600 333 444,");
        ((EditText) composer.findViewById(R.id.group_composer_name)).setText("Climbing");
        ((EditText) composer.findViewById(R.id.write_message_textview)).setText("Saturday at nine?");
        click(composer.findViewById(R.id.send_message_button));

        Activity group = AppHost.nextActivity();
        assertEquals(GroupConversationActivity.class, group.getClass());
        BackendServer.Group created = AppHost.backend().getGroups().stream()
                .filter(g -> "Climbing".equals(g.name)).findFirst().get();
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
}
