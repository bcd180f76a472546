package es.zalnetor.gconnect.rating;

import static es.zalnetor.gconnect.platform.CoreTests.idle;
import static es.zalnetor.gconnect.platform.CoreTests.inject;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.calls.incall.InCallDialogController;
import es.zalnetor.gconnect.contacts.AddressBook;
import es.zalnetor.gconnect.contacts.ContactsHost;
import es.zalnetor.gconnect.conversation.timeline.ui.TimelineActivity;
import es.zalnetor.gconnect.model.CallEvent;
import es.zalnetor.gconnect.networking.switcher.Switcher;
import es.zalnetor.gconnect.rtc.ConnectRtcService;
import es.zalnetor.gconnect.rtc.RtcHost;
import es.zalnetor.gconnect.rtc.calls.CallEndReason;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    @Test
    public void aShortCallBringsNoPromptAndTheDialogsButtonsDoWhatTheySay() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        AppHost.signIn(application, "+34600200801");
        Activity timeline = Robolectric.buildActivity(TimelineActivity.class).setup().get();
        AppRater rater = RoboGuice.getInjector(timeline).getInstance(AppRater.class);
        AppRatePreferences preferences = inject(application, AppRatePreferences.class);

        // A call connects and ends at once, as the RTC listener reports calls.
        callUpdate(application, CallEvent.CallStatus.ESTABLISHED);
        callUpdate(application, CallEvent.CallStatus.CLEARED);
        assertFalse(rater.shouldShow());

        // The dialog the in-call screen shows after a call of three minutes or more.
        List<CallEndReason> closed = new ArrayList<>();
        InCallDialogController.DialogListener inCall = new InCallDialogController.DialogListener() {
            @Override
            public void onCallAccepted(CallEndReason reason) {
            }

            @Override
            public void onCallRejected(CallEndReason reason) {
                closed.add(reason);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onCallCancelled(CallEndReason reason) {
            }
        };
        MaterialDialog later = show(rater, inCall);
        assertEquals(application.getString(R.string.app_rater_cancel), later.getActionButton(DialogAction.NEGATIVE).getText().toString());
        later.getActionButton(DialogAction.NEGATIVE).performClick();
        idle();
        assertTrue(System.currentTimeMillis() - preferences.getLastReminder() < 60_000);
        assertTrue(preferences.shouldShowAppRate());
        assertEquals(CallEndReason.NONE, closed.get(0));

        MaterialDialog rate = show(rater, inCall);
        rate.getActionButton(DialogAction.POSITIVE).performClick();
        Intent store = shadowOf(timeline).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + application.getPackageName(), store.getDataString());
        assertFalse(preferences.shouldShowAppRate());

        preferences.setShouldShowAppRate(true);
        MaterialDialog noThanks = show(rater, inCall);
        assertEquals(application.getString(R.string.common_no_thanks), noThanks.getActionButton(DialogAction.NEUTRAL).getText().toString());
        noThanks.getActionButton(DialogAction.NEUTRAL).performClick();
        assertFalse(preferences.shouldShowAppRate());
    }

    @Test
    public void theRatePromptFollowsTheCallOfFourMinutesThatJustEnded() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        RtcHost.newProcess(application);
        RtcHost.onWifi(application);
        AddressBook.install();
        Activity timeline = ContactsHost.signInToTimeline(application, "+34600200811");
        ServiceController<ConnectRtcService> service = RtcHost.createStartedService(application, Switcher.Status.CALL_TEXT);
        // Told of the call's states after the call tracker, which the app registered with its first screen.
        List<Integer> states = new CopyOnWriteArrayList<>();
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent.getIntExtra("es.zalnetor.connect.extra.CALL_STATUS", 0));
            }
        }, new IntentFilter("es.zalnetor.connect.action.CALL_UPDATE"));
        Activity inCall = ContactsHost.callFromDialer(timeline, "600200812");
        AppHost.await(() -> states.contains(CallEvent.CallStatus.ESTABLISHED.getValue()));

        ShadowSystemClock.advanceBy(Duration.ofMinutes(4));
        inCall.findViewById(R.id.fab).performClick();

        MaterialDialog prompt = AppHost.await(() -> (MaterialDialog) ShadowDialog.getLatestDialog());
        assertEquals(application.getString(R.string.app_rater_title), prompt.getTitleView().getText().toString());
        service.destroy();
    }

    private static MaterialDialog show(AppRater rater, InCallDialogController.DialogListener listener) {
        rater.show(listener);
        idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void callUpdate(Application application, CallEvent.CallStatus status) {
        application.sendBroadcast(new Intent("es.zalnetor.connect.action.CALL_UPDATE")
                .putExtra("es.zalnetor.connect.extra.CALL_STATUS", status.getValue()));
        idle();
    }
}
