/*
 * Checks whether an incoming push intent has the receive action and a non-empty "_p" extra, and if
 * so passes it to a service named in the code and to a PushCampaignTriggerListener. For any other
 * intent handleIntent returns false and leaves it untouched; otherwise it logs, redirects the
 * intent, starts the service, notifies the listener and returns true.
 */
package es.zalnetor.gconnect.analytics.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import es.zalnetor.gconnect.analytics.logging.AnalyticsLogger;
import es.zalnetor.gconnect.analytics.properties.PushCampaignTriggerListener;

public final class SwrvePushHandler {
    public static final Companion Companion = new Companion(null);
    private static final String TAG = SwrvePushHandler.class.getName();
    /**
     * AppsFlyerUninstallReceiver reads this through Companion.getRECEIVE_ACTION(), so changing it
     * changes both filters.
     */
    private static String RECEIVE_ACTION = "com.google.android.c2dm.intent.RECEIVE";
    private final PushCampaignTriggerListener listener;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        private final String getTAG() {
            return SwrvePushHandler.TAG;
        }

        public final String getRECEIVE_ACTION() {
            return SwrvePushHandler.RECEIVE_ACTION;
        }
    }

    public SwrvePushHandler() {
        // Passes mask 1, so the synthetic constructor creates a new PushCampaignTriggerListener in
        // place of the null argument.
        this(null, 1, null);
    }

    public SwrvePushHandler(PushCampaignTriggerListener pushCampaignTriggerListener) {
        Intrinsics.checkParameterIsNotNull(pushCampaignTriggerListener, "pushCampaignTriggerListener");
        this.listener = pushCampaignTriggerListener;
    }

    public /* synthetic */ SwrvePushHandler(PushCampaignTriggerListener pushCampaignTriggerListener, int mask, DefaultConstructorMarker marker) {
        // Bit 0 of the mask selects the default listener; with that bit clear, the given listener
        // is used and must not be null.
        this((mask & 1) != 0 ? new PushCampaignTriggerListener() : pushCampaignTriggerListener);
    }

    public final PushCampaignTriggerListener getListener() {
        return this.listener;
    }

    public final boolean handleIntent(Context context, Intent intent) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        if (!Intrinsics.areEqual(intent.getAction(), Companion.getRECEIVE_ACTION())) {
            return false;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return false;
        }
        // only pushes with a non-empty "_p" extra come from Swrve
        Object payload = extras.get("_p");
        CharSequence payloadText = payload != null ? payload.toString() : null;
        if (payloadText == null || payloadText.length() == 0) {
            return false;
        }
        AnalyticsLogger analyticsLogger = AnalyticsLogger.INSTANCE;
        Companion companion = Companion;
        String tag = companion.getTAG();
        Intrinsics.checkExpressionValueIsNotNull(tag, "TAG");
        analyticsLogger.logInfo(tag, "Swrve push received");
        // This changes the caller's intent object: it becomes explicit, aimed at the named service
        // class in this app's package, and that same intent is then passed to startService.
        intent.setComponent(new ComponentName(context.getPackageName(), "com.swrve.sdk.gcm.SwrveGcmIntentService"));
        context.startService(intent);
        // The listener is called only after the service start request, with the extras bundle that
        // was checked above.
        this.listener.onPushNotification(extras);
        return true;
    }
}
