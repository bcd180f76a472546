package es.zalnetor.gconnect.conversation;

import static es.zalnetor.gconnect.AppHost.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.conversation.timeline.ui.TimelineActivity;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.networking.switcher.Switcher;
import es.zalnetor.gconnect.rtc.ConnectRtcService;
import es.zalnetor.gconnect.rtc.RtcHost;
import es.zalnetor.gconnect.storage.db.EventQuery;
import es.zalnetor.gconnect.storage.db.EventRepository;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import roboguice.RoboGuice;

/**
 * What the conversation and media tests share: a user signed in through the app, who passes the
 * walkthrough to the timeline, with the RTC service that the screens asked for running on Wi-Fi;
 * and the user's taps on lists and dialogs.
 */
public final class ConversationHost {

    public final Application application;
    public final String number;
    private ServiceController<ConnectRtcService> service;

    public ConversationHost(Application application, String number) {
        this.application = application;
        this.number = number;
    }

    /**
     * Signs the user in, starts the app from the launcher (tapping through the walkthrough if it
     * shows) and the RTC service that the screens asked for; returns the timeline, once the core has
     * registered the user.
     */
    public TimelineActivity openTimeline() throws InterruptedException {
        Robolectric.setupContentProvider(RtcHost.EmptyAddressBook.class, ContactsContract.AUTHORITY);
        RtcHost.onWifi(application);
        // The users' numbers are Spanish: so is the phone's SIM (operator 214-01).
        shadowOf((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("21401");
        RtcHost.newProcess(application);
        AppHost.signIn(application, number);
        TimelineActivity timeline = (TimelineActivity) AppHost.launchToTimeline(application);
        service = Robolectric.buildService(ConnectRtcService.class,
                RtcHost.startedService(application, ConnectRtcService.class)).create().startCommand(0, 1);
        Switcher switcher = RoboGuice.getInjector(application).getInstance(Switcher.class);
        await(() -> switcher.getStatus() == Switcher.Status.CALL_TEXT ? switcher : null);
        return timeline;
    }

    /** Stops the RTC service, and with it the core. */
    public void stop() {
        if (service != null) {
            service.destroy();
        }
    }

    public <T> T get(Class<T> type) {
        return RoboGuice.getInjector(application).getInstance(type);
    }

    /** A tap; the click debouncer of the bound views is reset once the main looper idles. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the screen's list that shows the text, once it shows. */
    public static View row(Activity activity, String text) throws InterruptedException {
        return await(() -> listRow(activity, text));
    }

    /** The row of the screen's list that shows the text now, or null. */
    public static View listRow(Activity activity, String text) {
        RecyclerView list = activity.findViewById(android.R.id.list);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** Whether the view, or a view inside it that is shown, holds the text. */
    public static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the given button of the dialog that shows now. */
    public static MaterialDialog answerDialog(DialogAction button) throws InterruptedException {
        MaterialDialog dialog = await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing() ? (MaterialDialog) ShadowDialog.getLatestDialog() : null);
        click(dialog.getActionButton(button));
        return dialog;
    }

    /** The event stored with the body and direction, or null. */
    public Event stored(String body, Event.Direction direction) {
        return get(EventRepository.class).findEvent(new EventQuery().whereBody(body).whereDirection(direction));
    }

    /** The record of the user's history at the backend with the call id. */
    public JsonObject backendRecord(String callId) {
        for (JsonObject wrapper : AppHost.backend().getUser(number).history) {
            JsonObject record = wrapper.getAsJsonObject("call_record");
            if (record.get("call_id").getAsString().equals(callId)) {
                return record;
            }
        }
        return null;
    }
}
