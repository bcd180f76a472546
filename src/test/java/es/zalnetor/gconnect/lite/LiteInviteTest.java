package es.zalnetor.gconnect.lite;

import static es.zalnetor.gconnect.AppHost.await;
import static es.zalnetor.gconnect.conversation.ConversationHost.click;
import static es.zalnetor.gconnect.conversation.ConversationHost.row;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.conversation.ConversationHost;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.storage.db.EventQuery;
import es.zalnetor.gconnect.storage.db.EventRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiteInviteTest {

    private static final String ANA = "+34600555444";
    private ConversationHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void liteUserInvitesAContactWhoIsNotOnTheServiceFromTheConversation() throws Exception {
        String number = "+34600100601";
        AppHost.backend().addUser(number, AppHost.PASSWORD).userType = "lite";
        AppHost.backend().addHistoryRecord(ANA, number, "text", 102, "Are you on it yet?");
        host = new ConversationHost(RuntimeEnvironment.getApplication(), number);
        Activity timeline = host.openTimeline();
        click(row(timeline, "Are you on it yet?").findViewById(R.id.timeline_row_content_holder));
        Activity conversation = AppHost.nextActivity();

        // Ana is not on the service: the input gives way to the invite bar.
        View inviteBar = conversation.findViewById(R.id.single_conversation_viral_view);
        await(() -> inviteBar.getVisibility() == View.VISIBLE ? true : null);
        assertEquals(View.GONE, conversation.findViewById(R.id.conversation_message_call_handler).getVisibility());
        click(conversation.findViewById(R.id.viral_lite_invite_button));
        ConversationHost.answerDialog(DialogAction.POSITIVE);

        await(() -> AppHost.backend().getUser(number).invites.isEmpty() ? null : true);
        Event invite = await(() -> host.get(EventRepository.class).findEvent(new EventQuery()
                .whereConversation(ConversationId.forSingle(ANA)).whereEventType(Event.EventType.INVITE_LITE)));
        assertEquals(MessageEvent.Status.DELIVERED, ((MessageEvent) invite).getStatus());
        await(() -> inviteBar.getVisibility() == View.GONE ? true : null);
    }
}
