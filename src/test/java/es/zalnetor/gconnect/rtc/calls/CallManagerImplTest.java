package es.zalnetor.gconnect.rtc.calls;

import static es.zalnetor.gconnect.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.google.inject.Injector;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.model.CallEvent;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.networking.switcher.Switcher;
import es.zalnetor.gconnect.platform.CoreTests;
import es.zalnetor.gconnect.push.GcmIntentService;
import es.zalnetor.gconnect.rtc.ConnectRtcService;
import es.zalnetor.gconnect.rtc.RtcHost;
import es.zalnetor.gconnect.rtc.calls.ui.IncomingCallActivity;
import es.zalnetor.gconnect.storage.db.EventQuery;
import es.zalnetor.gconnect.storage.db.EventRepository;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CallManagerImplTest {

    private Application application;
    private Injector injector;
    private ServiceController<ConnectRtcService> service;
    private CallManager calls;

    private void startSignedIn(Switcher.Status shown) throws InterruptedException {
        application = RuntimeEnvironment.getApplication();
        RtcHost.setUp(application);
        if (shown == Switcher.Status.TEXT_ONLY) {
            // 3G without cellular data calling: the core takes texts only.
            RtcHost.onMobile(application, TelephonyManager.NETWORK_TYPE_HSPAP);
        }
        injector = RtcHost.injector(application);
        service = RtcHost.startService(application);
        Switcher switcher = injector.getInstance(Switcher.class);
        await(() -> switcher.getStatus() == shown);
        calls = injector.getInstance(CallManager.class);
    }

    private CallEvent storedCall(String callUuid, CallEvent.CallStatus status) {
        Event event = injector.getInstance(EventRepository.class).findEvent(new EventQuery().whereEventType(Event.EventType.CALL));
        return event instanceof CallEvent && callUuid.equals(((CallEvent) event).getCallUuid())
                && ((CallEvent) event).getCallStatus() == status ? (CallEvent) event : null;
    }

    /** A push with the given metadata, as GCM delivers it. */
    private void push(String meta) {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(application.getPackageName());
        push.putExtra("meta", meta);
        application.sendOrderedBroadcast(push, null);
        RtcHost.idle();
        Robolectric.buildIntentService(GcmIntentService.class, RtcHost.startedService(application, GcmIntentService.class))
                .create().handleIntent();
    }

    /** A call push as GCM delivers it; returns the intent of the screen that rings. */
    private Intent ringFrom(String caller) throws InterruptedException {
        push("{\"comm_type\":\"call\",\"session_id\":\"sip:" + caller + "@voip.example\"}");
        return await(() -> shadowOf(application).getNextStartedActivity());
    }

    @Test
    public void dialledCallConnectsTakesKeypadDigitsAndIsHungUp() throws Exception {
        startSignedIn(Switcher.Status.CALL_TEXT);
        ActiveCallInfo activeCall = injector.getInstance(ActiveCallInfo.class);
        calls.register();

        calls.dial("+34600222333", true);

        String callUuid = await(activeCall::getCallUuid);
        CallEvent established = await(() -> storedCall(callUuid, CallEvent.CallStatus.ESTABLISHED));
        assertEquals(Event.Direction.OUTGOING, established.getDirection());
        assertEquals("34600222333", established.getWith());

        assertTrue(calls.toggleMicrophone());
        assertTrue(calls.isMuted());
        calls.sendDtmf(callUuid, "5");
        calls.sendDtmf(callUuid, "x");
        await(() -> ShadowLog.getLogsForTag("CoreBridge").stream()
                .anyMatch(log -> log.msg.startsWith("Unable to play dtmf tone x")));
        assertFalse(ShadowLog.getLogsForTag("CoreBridge").stream()
                .anyMatch(log -> log.msg.startsWith("Unable to play dtmf tone 5")));

        calls.hangup(callUuid);

        await(() -> storedCall(callUuid, CallEvent.CallStatus.CLEARED));
        assertFalse(activeCall.hasActiveCall());
        calls.unregister();
        service.destroy();
    }

    @Test
    public void callPushRingsTheIncomingCallScreenAndTheCallIsAnswered() throws Exception {
        startSignedIn(Switcher.Status.CALL_TEXT);

        Intent ringing = ringFrom("+34600555444");

        // The push also asks for the RTC service, which is running already.
        RtcHost.startedService(application, ConnectRtcService.class);
        assertEquals(IncomingCallActivity.class.getName(), ringing.getComponent().getClassName());
        assertEquals("+34600555444", ringing.getStringExtra("es.zalnetor.gconnect.EXTRA_CALL_NUMBER"));
        String callUuid = ringing.getStringExtra("es.zalnetor.gconnect.EXTRA_CALL_UUID");
        calls.answer(callUuid);
        CallEvent answered = await(() -> storedCall(callUuid, CallEvent.CallStatus.ESTABLISHED));
        assertEquals(Event.Direction.INCOMING, answered.getDirection());
        calls.hangup(callUuid);
        await(() -> storedCall(callUuid, CallEvent.CallStatus.CLEARED));
        service.destroy();
    }

    @Test
    public void rejectedCallIsStoredDeclined() throws Exception {
        startSignedIn(Switcher.Status.CALL_TEXT);
        String callUuid = ringFrom("+34600555444").getStringExtra("es.zalnetor.gconnect.EXTRA_CALL_UUID");

        calls.reject(callUuid);

        assertTrue(await(() -> storedCall(callUuid, CallEvent.CallStatus.DECLINE)).isRead());
        service.destroy();
    }

    @Test
    public void missedCallPushShowsTheMissedCallNotification() throws Exception {
        application = RuntimeEnvironment.getApplication();
        CoreTests.Screens screens = CoreTests.Screens.follow(application);
        String number = RtcHost.setUp(application);
        // A call to the user was missed at the service. The user opens the app, which refreshes (the
        // backend's record of this device comes with it) and syncs its history, and leaves it.
        AppHost.backend().addHistoryRecord("+34600555444", number, "call", 5, null);
        AppHost.backend().getUser(number).screenName = "Ana";
        AppHost.launchToTimeline(application);
        injector = RtcHost.injector(application);
        PreferenceStore preferences = injector.getInstance(PreferenceStore.class);
        await(() -> "Ana".equals(preferences.getScreenName()));
        await(() -> injector.getInstance(EventRepository.class).findEvent(new EventQuery().whereEventType(Event.EventType.CALL)));
        screens.leaveApp();

        push("{\"comm_type\":\"call\",\"msisdn\":\"+34600555444\"}");

        NotificationManager notifications = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(notifications).getAllNotifications().stream().anyMatch(notification -> application
                .getString(R.string.missed_call).equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)))));
    }

    @Test
    public void callTheNetworkDoesNotAllowEndsWithThatReason() throws Exception {
        startSignedIn(Switcher.Status.TEXT_ONLY);
        calls.register();
        AtomicReference<CallResult> ended = new AtomicReference<>();
        calls.subscribe(CallStage.CANCELLING, new PrioritizedCallAction(0) {
            @Override
            public void execute(CallResult result) {
                ended.set(result);
            }
        });

        calls.dial("+34600222333", true);

        assertEquals(CallEndReason.CALL_NOT_ALLOWED_ON_CURRENT_CONNECTION, await(ended::get).getReason());
        calls.unregister();
        service.destroy();
    }
}
