package es.zalnetor.gconnect.dialer;

import static es.zalnetor.gconnect.AppHost.await;
import static es.zalnetor.gconnect.AppHost.nextActivity;
import static es.zalnetor.gconnect.contacts.ContactsHost.frames;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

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
        ServiceController<ConnectRtcService> service = RtcHost.createStartedService(application);
        Switcher switcher = RtcHost.injector(application).getInstance(Switcher.class);
        await(() -> switcher.getStatus() == Switcher.Status.CALL_TEXT ? true : null);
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
}
