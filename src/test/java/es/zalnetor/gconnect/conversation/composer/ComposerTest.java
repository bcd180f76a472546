package es.zalnetor.gconnect.conversation.composer;

import static es.zalnetor.gconnect.AppHost.await;
import static es.zalnetor.gconnect.conversation.ConversationHost.click;
import static es.zalnetor.gconnect.conversation.ConversationHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.conversation.ConversationHost;
import es.zalnetor.gconnect.conversation.composer.legacy.ComposerActivity;
import es.zalnetor.gconnect.conversation.single.ui.ConversationMaterialActivity;
import es.zalnetor.gconnect.conversation.timeline.ui.TimelineActivity;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MessageEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ComposerTest {

    private ConversationHost host;

    @After
    public void stop() {
        host.stop();
    }

    /** Signs in, opens the composer from the timeline's action button and writes a text to the recipients. */
    private Activity compose(String number, String recipients, String text) throws InterruptedException {
        host = new ConversationHost(RuntimeEnvironment.getApplication(), number);
        Activity timeline = host.openTimeline();
        click(timeline.findViewById(R.id.fab));
        click(timeline.findViewById(R.id.timeline_action_message));
        Activity composer = AppHost.nextActivity();
        assertEquals(ComposerActivity.class, composer.getClass());
        ((EditText) composer.findViewById(R.id.composer_chips)).setText(recipients);
        ((EditText) composer.findViewById(R.id.write_message_textview)).setText(text);
        click(composer.findViewById(R.id.send_message_button));
        return composer;
    }

    private MessageEvent sent(String text) throws InterruptedException {
        return await(() -> {
            MessageEvent message = (MessageEvent) host.stored(text, Event.Direction.OUTGOING);
            return message != null && message.getStatus() == MessageEvent.Status.SENT ? message : null;
        });
    }

    @Test
    public void textToOneNumberOpensItsConversationAndGoesOutThroughTheCore() throws Exception {
        compose("+34600100101", "600 222 333,", "See you at eight");
        Activity conversation = AppHost.nextActivity();

        assertEquals(ConversationMaterialActivity.class, conversation.getClass());
        row(conversation, "See you at eight");
        MessageEvent message = sent("See you at eight");
        assertEquals(MessageEvent.Source.CONNECT, message.getSource());
        assertEquals("34600222333", message.getWith());
    }

    @Test
    public void textToSeveralNumbersGoesOutFromTheComposerAndComesBackToTheOwnNumberUnread() throws Exception {
        compose("+34600100102", "600 100 102, 600 222 333,", "Lunch at one");
        Activity timeline = AppHost.nextActivity();

        // Several recipients: the composer sends to each and returns to the timeline.
        assertEquals(TimelineActivity.class, timeline.getClass());
        sent("Lunch at one");
        MessageEvent received = await(() -> (MessageEvent) host.stored("Lunch at one", Event.Direction.INCOMING));
        assertEquals(MessageEvent.Status.RECEIVED, received.getStatus());
        View row = await(() -> {
            View shown = ConversationHost.listRow(timeline, "Lunch at one");
            return shown != null && shown.findViewById(R.id.timeline_badge).getVisibility() == View.VISIBLE ? shown : null;
        });
        assertEquals("1", ((TextView) row.findViewById(R.id.timeline_badge)).getText().toString());
    }

    @Test
    public void textWithoutRecipientsStaysAndTheRecipientFieldIsMarked() throws Exception {
        Activity composer = compose("+34600100103", "", "Nobody to tell");

        TextView label = composer.findViewById(R.id.participants_label);
        assertTrue(label.getText().toString().endsWith(" *"));
        assertEquals(null, shadowOf(host.application).getNextStartedActivity());
        assertEquals(null, host.stored("Nobody to tell", Event.Direction.OUTGOING));
    }

    @Test
    public void draftLeftInTheComposerComesBackNextTime() throws Exception {
        host = new ConversationHost(RuntimeEnvironment.getApplication(), "+34600100104");
        Activity timeline = host.openTimeline();
        click(timeline.findViewById(R.id.fab));
        click(timeline.findViewById(R.id.timeline_action_message));
        Intent opened = await(() -> shadowOf(host.application).getNextStartedActivity());
        ActivityController<ComposerActivity> first = Robolectric.buildActivity(ComposerActivity.class, opened).setup();
        ((EditText) first.get().findViewById(R.id.composer_chips)).setText("600 222 333,");
        ((EditText) first.get().findViewById(R.id.write_message_textview)).setText("Half written");

        // The user leaves the composer and opens it again later.
        first.pause().stop().destroy();
        Activity again = Robolectric.buildActivity(ComposerActivity.class, opened).setup().get();

        TextView text = again.findViewById(R.id.write_message_textview);
        assertEquals("Half written", text.getText().toString());
        click(again.findViewById(R.id.send_message_button));
        Activity conversation = AppHost.nextActivity();
        assertEquals("34600222333", conversation.getIntent().getStringExtra("es.zalnetor.gconnect.extra.PHONE_NUMBER"));
        row(conversation, "Half written");
    }
}
