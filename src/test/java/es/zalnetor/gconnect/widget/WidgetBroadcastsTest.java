package es.zalnetor.gconnect.widget;

import static es.zalnetor.gconnect.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import es.zalnetor.gconnect.conversation.timeline.ui.TimelineActivity;
import es.zalnetor.gconnect.networking.switcher.Switcher;
import es.zalnetor.gconnect.rtc.RtcHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetBroadcastsTest {

    @Test
    public void theServiceStatusAndContactChangesAreBroadcastToTheWidgets() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        RtcHost.setUp(application);
        Activity timeline = Robolectric.buildActivity(TimelineActivity.class).setup().get();
        // Android starts the RTC service that the screen asks for; its core registers.
        RtcHost.createStartedService(application);

        // Registered on Wi-Fi: calls and texts.
        await("the widget status", () -> shadowOf(application).getBroadcastIntents().stream().anyMatch(intent ->
                "es.zalnetor.gconnect.INTENT_UPDATE_WIDGET_STATUS".equals(intent.getAction())
                        && Switcher.Status.CALL_TEXT == intent.getSerializableExtra("es.zalnetor.gconnect.EXTRA_STATUS")));

        // The user comes back from the address book's editor, where a contact was changed.
        shadowOf(timeline).callOnActivityResult(100, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/contacts/42")));
        Intent contact = await("the contact widget update", () -> sent(application, "es.zalnetor.gconnect.INTENT_UPDATE_CONTACT_WIDGET"));
        assertEquals(42L, contact.getLongExtra("es.zalnetor.gconnect.EXTRA_CONTACT_ID", -1));
    }

    private static Intent sent(Application application, String action) {
        return shadowOf(application).getBroadcastIntents().stream()
                .filter(intent -> action.equals(intent.getAction())).findFirst().orElse(null);
    }
}
