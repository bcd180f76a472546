/*
 * Subclasses GcmReceiver to filter incoming broadcasts before GCM handles them. An intent is
 * dropped only when its action equals the receive action kept in SwrvePushHandler and its extras
 * hold a "_p" value whose text is non-empty. Any other intent, including one with no extras, goes
 * to super.onReceive(), which mirrors the checks in SwrvePushHandler.handleIntent.
 */
package es.zalnetor.gconnect.analytics.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.gcm.GcmReceiver;

public final class AppsFlyerUninstallReceiver extends GcmReceiver {
    public static final Companion Companion = new Companion(null);
    private static final String TAG = AppsFlyerUninstallReceiver.class.getName();

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        private final String getTAG() {
            return AppsFlyerUninstallReceiver.TAG;
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        Companion.getTAG();
        // Swrve pushes carry a "_p" extra and are not passed on to GCM
        if (Intrinsics.areEqual(SwrvePushHandler.Companion.getRECEIVE_ACTION(), intent.getAction())) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Object obj = extras.get("_p");
                // The value is converted with toString() first; a missing key gives null, which
                // TextUtils.isEmpty treats as empty, so that intent falls through to GCM.
                if (!TextUtils.isEmpty(obj != null ? obj.toString() : null)) {
                    return;
                }
            }
        }
        super.onReceive(context, intent);
    }
}
