package es.zalnetor.gconnect.conversation;

import static es.zalnetor.gconnect.AppHost.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.Launch;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.conversation.timeline.ui.TimelineActivity;
import es.zalnetor.gconnect.networking.switcher.Switcher;
import es.zalnetor.gconnect.rtc.ConnectRtcService;
import es.zalnetor.gconnect.rtc.RtcHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import roboguice.RoboGuice;

/**
 * What the conversation tests share: a user signed in through the app, who passes the
 * walkthrough to the timeline, with the RTC service the screens asked for running on Wi-Fi.
 */
final class ConversationHost {

    final Application application;
    final String number;
    TimelineActivity timeline;
    private ServiceController<ConnectRtcService> service;

    ConversationHost(Application application, String number) {
        this.application = application;
        this.number = number;
    }

    /** Signs the user in, taps through the walkthrough and starts the RTC service; the timeline shows. */
    TimelineActivity openTimeline() throws InterruptedException {
        Robolectric.setupContentProvider(RtcHost.EmptyAddressBook.class, ContactsContract.AUTHORITY);
        RtcHost.onWifi(application);
        RtcHost.newProcess(application);
        AppHost.signIn(application, number);
        Activity walkthrough = Launch.startLauncher(application);
        View gotIt = walkthrough.findViewById(R.id.btn_gotit);
        await(() -> gotIt.getVisibility() == View.VISIBLE ? gotIt : null).performClick();
        timeline = (TimelineActivity) AppHost.nextActivity();
        service = Robolectric.buildService(ConnectRtcService.class,
                RtcHost.startedService(application, ConnectRtcService.class)).create().startCommand(0, 1);
        Switcher switcher = RoboGuice.getInjector(application).getInstance(Switcher.class);
        await(() -> switcher.getStatus() == Switcher.Status.CALL_TEXT ? switcher : null);
        return timeline;
    }

    /** Stops the RTC service (and with it the core). */
    void stop() {
        if (service != null) {
            service.destroy();
        }
    }

    /** The row of a list whose text shows the given text, once it shows. */
    static View row(Activity activity, String text) throws InterruptedException {
        RecyclerView list = activity.findViewById(android.R.id.list);
        return await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (find(list.getChildAt(i), text)) {
                    return list.getChildAt(i);
                }
            }
            return null;
        });
    }

    private static boolean find(View view, String text) {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (find(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
