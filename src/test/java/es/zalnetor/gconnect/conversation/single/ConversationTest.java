package es.zalnetor.gconnect.conversation.single;

import static es.zalnetor.gconnect.AppHost.await;
import static es.zalnetor.gconnect.conversation.ConversationHost.click;
import static es.zalnetor.gconnect.conversation.ConversationHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.ActionMenuView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.conversation.ConversationHost;
import es.zalnetor.gconnect.conversation.composer.legacy.ComposerActivity;
import es.zalnetor.gconnect.model.Event;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConversationTest {

    private static final String ANA = "+34600555444";
    private ConversationHost host;
    private Activity timeline;

    @After
    public void stop() {
        host.stop();
    }

    /** Ana's texts are in the user's history; the user signs in and opens Ana's conversation. */
    private Activity conversationWithAna(String number, String... texts) throws InterruptedException {
        AppHost.backend().addUser(number, AppHost.PASSWORD);
        for (String text : texts) {
            AppHost.backend().addHistoryRecord(ANA, number, "text", 102, text);
        }
        host = new ConversationHost(RuntimeEnvironment.getApplication(), number);
        timeline = host.openTimeline();
        click(row(timeline, "600 55 54 44").findViewById(R.id.timeline_row_content_holder));
        return AppHost.nextActivity();
    }

    private String callId(int index) {
        return AppHost.backend().getUser(host.number).history.get(index)
                .getAsJsonObject("call_record").get("call_id").getAsString();
    }

    @Test
    public void openingTheConversationMarksItsTextsReadHereAndAtTheBackend() throws Exception {
        Activity conversation = conversationWithAna("+34600100301", "First", "Second");
        row(conversation, "Second");

        await(() -> host.stored("First", Event.Direction.INCOMING).isRead()
                && host.stored("Second", Event.Direction.INCOMING).isRead() ? true : null);
        await(() -> host.backendRecord(callId(0)).get("read").getAsBoolean()
                && host.backendRecord(callId(1)).get("read").getAsBoolean() ? true : null);
        await(() -> ConversationHost.listRow(timeline, "600 55 54 44").findViewById(R.id.timeline_badge).getVisibility() == View.GONE ? true : null);
    }

    @Test
    public void selectedTextIsDeletedHereAndAtTheBackend() throws Exception {
        Activity conversation = conversationWithAna("+34600100302", "Keep this", "Forget this");

        selectionActions(conversation, "Forget this").performIdentifierAction(R.id.action_delete, 0);
        ConversationHost.answerDialog(DialogAction.POSITIVE);

        await(() -> ConversationHost.listRow(conversation, "Forget this") == null ? true : null);
        assertTrue(ConversationHost.listRow(conversation, "Keep this") != null);
        await(() -> host.backendRecord(callId(1)).get("deleted").getAsBoolean() ? true : null);
        assertEquals(false, host.backendRecord(callId(0)).get("deleted").getAsBoolean());
        await(() -> host.stored("Forget this", Event.Direction.INCOMING) == null ? true : null);
    }

    /** Long-presses the row showing the text; returns the menu of the selection's action bar. */
    private static Menu selectionActions(Activity conversation, String text) throws InterruptedException {
        row(conversation, text).findViewById(R.id.conversation_row_content_holder).performLongClick();
        View delete = await(() -> conversation.getWindow().getDecorView().findViewById(R.id.action_delete));
        return ((ActionMenuView) delete.getParent()).getMenu();
    }

    @Test
    public void selectedTextIsCopiedAndForwardedToTheComposer() throws Exception {
        Activity conversation = conversationWithAna("+34600100303", "Meet at the station");

        selectionActions(conversation, "Meet at the station").performIdentifierAction(R.id.action_copy, 0);
        ClipboardManager clipboard = (ClipboardManager) host.application.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Meet at the station", await(clipboard::getPrimaryClip).getItemAt(0).getText().toString());

        selectionActions(conversation, "Meet at the station").performIdentifierAction(R.id.action_forward, 0);
        Activity composer = AppHost.nextActivity();
        assertEquals(ComposerActivity.class, composer.getClass());
        TextView message = composer.findViewById(R.id.write_message_textview);
        await(() -> "Meet at the station".equals(message.getText().toString()) ? true : null);
    }
}
