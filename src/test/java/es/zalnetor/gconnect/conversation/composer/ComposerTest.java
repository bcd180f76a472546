package es.zalnetor.gconnect.conversation.composer;

import static es.zalnetor.gconnect.AppHost.await;
import static es.zalnetor.gconnect.conversation.ConversationHost.click;
import static es.zalnetor.gconnect.conversation.ConversationHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.IInterface;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.internal.telephony.ISms;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.conversation.ConversationHost;
import es.zalnetor.gconnect.conversation.composer.legacy.ComposerActivity;
import es.zalnetor.gconnect.conversation.single.ui.ConversationMaterialActivity;
import es.zalnetor.gconnect.conversation.timeline.ui.TimelineActivity;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.rtc.RtcHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelephony;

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
        return write(host.openTimeline(), recipients, text);
    }

    private static Activity write(Activity timeline, String recipients, String text) throws InterruptedException {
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

    /**
     * The phone's SMS service, which this host lacks: texts go out on the default subscription.
     * Robolectric's SmsManager keeps what is sent.
     */
    public static final class SmsService implements IInterface {
        public int getPreferredSmsSubscription() {
            return SmsManager.getDefaultSmsSubscriptionId();
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    @Test
    public void withoutDataTheDefaultSmsAppSendsATextToANumberNotOnTheServiceAsAnSms() throws Exception {
        ShadowServiceManager.addBinderService("isms", ISms.class, new SmsService());
        host = new ConversationHost(RuntimeEnvironment.getApplication(), "+34600100105");
        Activity timeline = host.openTimeline();
        // The app is the default SMS app; the phone keeps its cellular network but loses its data.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(host.application.getPackageName());
        shadowOf((TelephonyManager) host.application.getSystemService(Context.TELEPHONY_SERVICE))
                .setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        RtcHost.offline(host.application);
        host.application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        write(timeline, "600 777 888,", "On my way");
        AppHost.nextActivity();

        ShadowSmsManager.TextSmsParams sms = await(() -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        assertEquals("+34600777888", sms.getDestinationAddress());
        assertEquals("On my way", sms.getText());
        assertEquals(MessageEvent.Source.SMS, ((MessageEvent) host.stored("On my way", Event.Direction.OUTGOING)).getSource());
        // The radio reports the SMS sent.
        sms.getSentIntent().send(host.application, Activity.RESULT_OK, null);
        sent("On my way");
    }
}
