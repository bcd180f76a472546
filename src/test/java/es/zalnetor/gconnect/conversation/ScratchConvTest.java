package es.zalnetor.gconnect.conversation;

import static es.zalnetor.gconnect.AppHost.await;
import static es.zalnetor.gconnect.AppHost.nextActivity;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchConvTest {
    @Test
    public void composer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        ConversationHost host = new ConversationHost(app, "+34600999002");
        try {
            Activity timeline = host.openTimeline();
            timeline.findViewById(R.id.fab).performClick();
            es.zalnetor.gconnect.rtc.RtcHost.idle();
            timeline.findViewById(R.id.timeline_action_message).performClick();
            Activity composer = nextActivity();
            System.out.println("SHOWN " + composer);
            ((EditText) composer.findViewById(R.id.composer_chips)).setText("+34600999002,");
            ((EditText) composer.findViewById(R.id.write_message_textview)).setText("Note to me");
            composer.findViewById(R.id.send_message_button).performClick();
            Activity conversation = nextActivity();
            System.out.println("SHOWN " + conversation);
            View out = ConversationHost.row(conversation, "Note to me");
            System.out.println("SENT SHOWN " + out);
            Thread.sleep(1000);
            android.support.v7.widget.RecyclerView list = conversation.findViewById(android.R.id.list);
            await(() -> list.getAdapter().getItemCount() >= 2 ? list : null);
            System.out.println("BOTH SHOWN " + list.getAdapter().getItemCount());
        } finally {
            host.stop();
        }
    }

    @Test
    public void group() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        ConversationHost host = new ConversationHost(app, "+34600999003");
        try {
            Activity timeline = host.openTimeline();
            timeline.findViewById(R.id.fab).performClick();
            es.zalnetor.gconnect.rtc.RtcHost.idle();
            timeline.findViewById(R.id.timeline_action_group).performClick();
            Activity composer = nextActivity();
            System.out.println("SHOWN " + composer);
            ((EditText) composer.findViewById(R.id.composer_chips)).setText("+34600222333, +34600333444,");
            ((EditText) composer.findViewById(R.id.group_composer_name)).setText("Team");
            ((EditText) composer.findViewById(R.id.write_message_textview)).setText("Hello team");
            composer.findViewById(R.id.send_message_button).performClick();
            Activity conversation = nextActivity();
            System.out.println("SHOWN " + conversation);
            View out = ConversationHost.row(conversation, "Hello team");
            System.out.println("SENT SHOWN " + out + " groups " + AppHost.backend().getGroups().size());
        } finally {
            host.stop();
        }
    }
}
