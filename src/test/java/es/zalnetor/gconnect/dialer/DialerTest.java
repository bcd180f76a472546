package es.zalnetor.gconnect.dialer;

import static es.zalnetor.gconnect.AppHost.await;
import static es.zalnetor.gconnect.AppHost.nextActivity;
import static es.zalnetor.gconnect.contacts.ContactsHost.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.calls.incall.ui.InCallActivity;
import es.zalnetor.gconnect.contacts.AddressBook;
import es.zalnetor.gconnect.contacts.ContactsHost;
import es.zalnetor.gconnect.model.CallEvent;
import es.zalnetor.gconnect.model.Event;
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
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class DialerTest {

    private static void type(Activity dialer, int... keys) {
        for (int key : keys) {
            dialer.findViewById(key).performClick();
            frames(dialer, 2);
        }
    }

    private static CallEvent storedCall(EventRepository events, CallEvent.CallStatus status) {
        Event event = events.findEvent(new EventQuery().whereEventType(Event.EventType.CALL));
        return event instanceof CallEvent && ((CallEvent) event).getCallStatus() == status ? (CallEvent) event : null;
    }

    /** Typing finds the contact, the call goes out through the core, and an empty call key redials. */
    @Test
    public void typedNumberIsCalledThroughTheCoreAndRedialledFromAnEmptyInput() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        RtcHost.newProcess(application);
        RtcHost.onWifi(application);
        // Saved as digits: the dialer matches the typed digits against the number as the phone book
        // holds it.
        AddressBook.install().add(1, "Ana Lopez", "600400002");
        Activity timeline = ContactsHost.signInToTimeline(application, "+34600400001");
        ServiceController<ConnectRtcService> service = RtcHost.createStartedService(application, Switcher.Status.CALL_TEXT);
        Activity dialer = ContactsHost.openFromDrawer(timeline, R.id.navigation_drawer_item_dialer);

        type(dialer, R.id.six, R.id.zero, R.id.zero, R.id.four);
        RecyclerView matches = dialer.findViewById(R.id.dialer_matching_list);
        TextView firstMatch = await(() -> matches.findViewById(R.id.dialer_list_name));
        assertEquals("Ana Lopez", firstMatch.getText().toString());
        type(dialer, R.id.zero, R.id.zero, R.id.zero, R.id.zero, R.id.two);
        dialer.findViewById(R.id.fab).performClick();

        Activity inCall = nextActivity();
        assertEquals(InCallActivity.class, inCall.getClass());
        EventRepository events = RtcHost.injector(application).getInstance(EventRepository.class);
        CallEvent call = await(() -> storedCall(events, CallEvent.CallStatus.ESTABLISHED));
        assertEquals("34600400002", call.getWith());
        inCall.findViewById(R.id.fab).performClick();
        await(() -> storedCall(events, CallEvent.CallStatus.CLEARED));

        EditText input = dialer.findViewById(R.id.dialer_input);
        assertEquals("", input.getText().toString());
        dialer.findViewById(R.id.fab).performClick();
        await(() -> input.getText().length() > 0 ? true : null);
        assertEquals("600400002", input.getText().toString());
        service.destroy();
    }

    /** On 3G without calls over mobile data the call can't be made; the dialog's OK leaves the call screen. */
    @Test
    public void okOnTheFailedCallsDialogLeavesTheCallScreen() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        RtcHost.newProcess(application);
        RtcHost.onMobile(application, TelephonyManager.NETWORK_TYPE_HSPAP);
        AddressBook.install();
        Activity timeline = ContactsHost.signInToTimeline(application, "+34600400011");
        ServiceController<ConnectRtcService> service = RtcHost.createStartedService(application, Switcher.Status.TEXT_ONLY);

        Activity inCall = ContactsHost.callFromDialer(timeline, "600400012");

        MaterialDialog failed = await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing() ? (MaterialDialog) ShadowDialog.getLatestDialog() : null);
        TextView ok = failed.getActionButton(DialogAction.NEGATIVE);
        assertEquals(application.getString(R.string.common_ok), ok.getText().toString());
        ok.performClick();
        await(inCall::isFinishing);
        assertSame(failed, ShadowDialog.getLatestDialog());
        service.destroy();
    }

    /** On a phone with a camera, a connected call gets a video session and offers to switch to video. */
    @LazyApplication(LazyApplication.LazyLoad.ON)
    @Test
    public void connectedCallOffersVideo() throws Exception {
        ShadowPackageManager phone = shadowOf(((Context) ActivityThread.currentActivityThread().getSystemContext()).getPackageManager());
        phone.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        phone.setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, true);
        Application application = RuntimeEnvironment.getApplication();
        RtcHost.newProcess(application);
        RtcHost.onWifi(application);
        AddressBook.install();
        Activity timeline = ContactsHost.signInToTimeline(application, "+34600400021");
        ServiceController<ConnectRtcService> service = RtcHost.createStartedService(application, Switcher.Status.CALL_TEXT);

        Activity inCall;
        // Held by the test, the backend answers nothing: the video session is asked for, and a
        // collection runs before the answer comes.
        synchronized (AppHost.backend()) {
            inCall = ContactsHost.callFromDialer(timeline, "600400022");
            EventRepository events = RtcHost.injector(application).getInstance(EventRepository.class);
            await(() -> storedCall(events, CallEvent.CallStatus.ESTABLISHED));
            System.gc();
        }

        View video = inCall.findViewById(R.id.action_video);
        await(video::isShown);
        assertTrue(AppHost.backend().getRequests().stream().anyMatch(request ->
                "POST".equals(request.get("method").getAsString()) && "/video".equals(request.get("path").getAsString())));
        PopupWindow prompt = await(() -> shadowOf(application).getLatestPopupWindow());
        assertTrue(prompt.isShowing());
        TextView offer = prompt.getContentView().findViewById(R.id.poi_text);
        assertTrue(offer.getText().toString().startsWith(application.getString(R.string.switch_call_to_video, "")));
        service.destroy();
    }

    /** While a call is connected the call screen shows its quality as the core measures it. */
    @Test
    public void connectedCallShowsItsQuality() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        RtcHost.newProcess(application);
        RtcHost.onWifi(application);
        AddressBook.install();
        Activity timeline = ContactsHost.signInToTimeline(application, "+34600400031");
        ServiceController<ConnectRtcService> service = RtcHost.createStartedService(application, Switcher.Status.CALL_TEXT);

        Activity inCall = ContactsHost.callFromDialer(timeline, "600400032");

        TextView quality = inCall.findViewById(R.id.call_quality_indicator);
        await(quality::isShown);
        assertNotNull(quality.getCompoundDrawables()[0]);
        assertEquals(application.getString(R.string.hd), quality.getText().toString());
        service.destroy();
    }
}
