package es.zalnetor.gconnect.conversation.timeline;

import static es.zalnetor.gconnect.conversation.ConversationHost.click;
import static es.zalnetor.gconnect.conversation.ConversationHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.conversation.ConversationHost;
import es.zalnetor.gconnect.conversation.single.ui.ConversationMaterialActivity;
import es.zalnetor.gconnect.model.Event;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimelineTest {

    private static final String ANA = "+34600555444";
    private ConversationHost host;

    /** A user with an account whose history holds a text from Ana, signed in to the timeline. */
    private Activity timelineWithTextFromAna(String number, String text) throws InterruptedException {
        AppHost.backend().addUser(number, AppHost.PASSWORD);
        AppHost.backend().addHistoryRecord(ANA, number, "text", 102, text);
        host = new ConversationHost(RuntimeEnvironment.getApplication(), number);
        return host.openTimeline();
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void timelineListsTheSyncedConversationUnreadAndOpensIt() throws Exception {
        Activity timeline = timelineWithTextFromAna("+34600100001", "Are you coming?");

        View row = row(timeline, "Are you coming?");
        TextView badge = row.findViewById(R.id.timeline_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        System.out.println("NAME " + ((TextView) row.findViewById(R.id.timeline_row_name)).getText());

        click(row.findViewById(R.id.timeline_row_content_holder));
        Activity conversation = AppHost.nextActivity();
        assertEquals(ConversationMaterialActivity.class, conversation.getClass());
        row(conversation, "Are you coming?");
    }

    @Test
    public void deletedConversationLeavesTheListAndTheBackendHistory() throws Exception {
        Activity timeline = timelineWithTextFromAna("+34600100002", "Old news");
        View row = row(timeline, "Old news");

        row.findViewById(R.id.timeline_row_content_holder).performLongClick();
        AppHost.await(() -> timeline.getWindow().getDecorView().findViewById(R.id.action_delete));
        click(timeline.getWindow().getDecorView().findViewById(R.id.action_delete));
        ConversationHost.answerDialog(DialogAction.POSITIVE);

        AppHost.await(() -> ConversationHost.listRow(timeline, "Old news") == null ? true : null);
        AppHost.await(() -> AppHost.backend().getUser(host.number).history.get(0)
                .getAsJsonObject("call_record").get("deleted").getAsBoolean() ? true : null);
        // Once the backend has deleted it, the flagged event leaves the app's database.
        AppHost.await(() -> host.stored("Old news", Event.Direction.INCOMING) == null ? true : null);
    }

    @Test
    public void markAllAsReadClearsTheBadgeHereAndAtTheBackend() throws Exception {
        Activity timeline = timelineWithTextFromAna("+34600100003", "Ping");
        row(timeline, "Ping");

        Toolbar toolbar = timeline.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.menu_mark_all_as_read, 0);

        AppHost.await(() -> ConversationHost.listRow(timeline, "Ping").findViewById(R.id.timeline_badge).getVisibility() == View.GONE ? true : null);
        assertTrue(host.stored("Ping", Event.Direction.INCOMING).isRead());
        AppHost.await(() -> AppHost.backend().getUser(host.number).history.get(0)
                .getAsJsonObject("call_record").get("read").getAsBoolean() ? true : null);
        assertFalse(AppHost.backend().getUser(host.number).history.get(0).getAsJsonObject("call_record").get("deleted").getAsBoolean());
    }
}
