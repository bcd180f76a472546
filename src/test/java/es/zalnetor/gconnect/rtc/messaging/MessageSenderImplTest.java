package es.zalnetor.gconnect.rtc.messaging;

import static es.zalnetor.gconnect.AppHost.await;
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

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.conversation.send.MessageSender;
import es.zalnetor.gconnect.conversation.send.OutgoingMessage;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.callbacks.EmptyCallback;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.media.sharing.upload.MediaShareRequest;
import es.zalnetor.gconnect.media.sharing.upload.UploadMediaUseCase;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.networking.switcher.Switcher;
import es.zalnetor.gconnect.rtc.ConnectRtcService;
import es.zalnetor.gconnect.rtc.RtcHost;
import es.zalnetor.gconnect.storage.db.EventQuery;
import es.zalnetor.gconnect.storage.db.EventRepository;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MessageSenderImplTest {

    private Application application;
    private Injector injector;
    private String ownNumber;
    private ServiceController<ConnectRtcService> service;

    private void startSignedIn() throws InterruptedException {
        application = RuntimeEnvironment.getApplication();
        ownNumber = RtcHost.setUp(application);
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
    public void textGoesOutThroughTheCoreAndIsMarkedSent() throws Exception {
        startSignedIn();

        assertTrue(injector.getInstance(MessageSender.class)
                .send(new OutgoingMessage.Builder("See you at eight").withPhoneNumber("+34600222333").build()));

        MessageEvent sent = await(() -> {
            MessageEvent message = stored(Event.Direction.OUTGOING, "See you at eight");
            return message != null && message.getStatus() == MessageEvent.Status.SENT ? message : null;
        });
        assertEquals(MessageEvent.Source.CONNECT, sent.getSource());
        service.destroy();
    }

    @Test
    public void sharedImageIsUploadedAndGoesOutThroughTheCore() throws Exception {
        startSignedIn();
        File photo = new File(application.getFilesDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});

        // As the gallery shares it.
        MediaShareRequest share = new MediaShareRequest(Collections.singletonList(photo.getPath()),
                ConversationId.forSingle("+34600222333"));
        injector.getInstance(TaskRunner.class).execute(
                new UseCaseRequest<>(injector.getInstance(UploadMediaUseCase.class), share), new EmptyCallback<>());

        MediaMessage sent = await(() -> {
            MediaMessage image = (MediaMessage) injector.getInstance(EventRepository.class)
                    .findEvent(new EventQuery().whereEventType(Event.EventType.IMAGE));
            return image != null && image.getStatus() == MessageEvent.Status.SENT ? image : null;
        });
        assertEquals(MediaMessage.MediaStatus.UPLOAD_COMPLETED, sent.getMediaStatus());
        assertTrue(sent.getRemotePath().startsWith(AppHost.backend().getBaseUrl()));
        service.destroy();
    }

    @Test
    public void textWrittenOfflineWaitsAndGoesOutWhenTheNetworkReturns() throws Exception {
        startSignedIn();
        RtcHost.offline(application);
        application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        RtcHost.idle();

        injector.getInstance(MessageSender.class)
                .send(new OutgoingMessage.Builder("Call me back").withPhoneNumber("+34600222333").build());
        assertEquals(MessageEvent.Status.PENDING, stored(Event.Direction.OUTGOING, "Call me back").getStatus());

        RtcHost.onWifi(application);
        application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> stored(Event.Direction.OUTGOING, "Call me back").getStatus() == MessageEvent.Status.SENT);
        service.destroy();
    }

    @Test
    public void incomingTextIsStoredAndNotified() throws Exception {
        startSignedIn();

        // The core delivers a text sent to the user's own number back to the user.
        injector.getInstance(MessageSender.class)
                .send(new OutgoingMessage.Builder("Note to self").withPhoneNumber(ownNumber).build());

        MessageEvent received = await(() -> stored(Event.Direction.INCOMING, "Note to self"));
        assertEquals(MessageEvent.Status.RECEIVED, received.getStatus());
        NotificationManager notifications = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(notifications).getAllNotifications().stream().anyMatch(notification ->
                "Note to self".equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)))));
        service.destroy();
    }
}
