package es.zalnetor.gconnect.rtc.messaging;

import static es.zalnetor.gconnect.rtc.RtcHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.inject.Injector;

import es.zalnetor.gconnect.conversation.send.MessageSender;
import es.zalnetor.gconnect.conversation.send.OutgoingMessage;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.networking.switcher.Switcher;
import es.zalnetor.gconnect.rtc.ConnectRtcService;
import es.zalnetor.gconnect.rtc.RtcHost;
import es.zalnetor.gconnect.storage.db.EventQuery;
import es.zalnetor.gconnect.storage.db.EventRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MessageSenderImplTest {

    private Application application;
    private Injector injector;
    private ServiceController<ConnectRtcService> service;

    private void startSignedIn() {
        application = RuntimeEnvironment.getApplication();
        RtcHost.setUp(application);
        injector = RtcHost.injector(application);
        service = RtcHost.startService(application);
        Switcher switcher = injector.getInstance(Switcher.class);
        await(() -> switcher.getStatus() == Switcher.Status.CALL_TEXT);
    }

    private MessageEvent stored(Event.Direction direction, String body) {
        Event event = injector.getInstance(EventRepository.class)
                .findEvent(new EventQuery().whereBody(body).whereDirection(direction));
        return (MessageEvent) event;
    }

    @Test
    public void textGoesOutThroughTheCoreAndIsMarkedSent() {
        startSignedIn();

        assertTrue(injector.getInstance(MessageSender.class)
                .send(new OutgoingMessage.Builder("See you at eight").withPhoneNumber("600222333").build()));

        MessageEvent sent = await(() -> {
            MessageEvent message = stored(Event.Direction.OUTGOING, "See you at eight");
            return message != null && message.getStatus() == MessageEvent.Status.SENT ? message : null;
        });
        assertEquals(MessageEvent.Source.CONNECT, sent.getSource());
        service.destroy();
    }

    @Test
    public void textWrittenOfflineWaitsAndGoesOutWhenTheNetworkReturns() {
        startSignedIn();
        RtcHost.offline(application);
        application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        RtcHost.idle();

        injector.getInstance(MessageSender.class)
                .send(new OutgoingMessage.Builder("Call me back").withPhoneNumber("600222333").build());
        assertEquals(MessageEvent.Status.PENDING, stored(Event.Direction.OUTGOING, "Call me back").getStatus());

        RtcHost.onWifi(application);
        application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> stored(Event.Direction.OUTGOING, "Call me back").getStatus() == MessageEvent.Status.SENT);
        service.destroy();
    }

    @Test
    public void incomingTextIsStoredAndNotified() {
        startSignedIn();

        // The core delivers a text sent to the user's own number back to the user.
        injector.getInstance(MessageSender.class)
                .send(new OutgoingMessage.Builder("Note to self").withPhoneNumber(RtcHost.OWN_NUMBER).build());

        MessageEvent received = await(() -> stored(Event.Direction.INCOMING, "Note to self"));
        assertEquals(MessageEvent.Status.RECEIVED, received.getStatus());
        NotificationManager notifications = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(notification -> "Note to self".equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)))));
        service.destroy();
    }
}
