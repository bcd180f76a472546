package es.zalnetor.gconnect.analytics.ga;

import android.content.Context;

import com.google.android.gms.analytics.c_2;
import com.google.android.gms.analytics.d_2;
import com.google.android.gms.analytics.g;

import es.zalnetor.gconnect.analytics.AnalyticsResourceIds;
import es.zalnetor.gconnect.analytics.events2.DefaultSmsAppEvent;

import java.util.Map;

public final class GaTracker {

    private final g tracker;

    public GaTracker(Context context) {
        c_2 googleAnalytics = c_2.a(context);
        googleAnalytics.b(context.getResources().getInteger(AnalyticsResourceIds.IntegerResourceIds.ga_dispatchPeriod));
        tracker = googleAnalytics.a(AnalyticsResourceIds.TrackerResourceIds.analytics_tracker);
    }

    public final void setUserId(String userId) {
        // The user ID is set both as the "&uid" field and in the USER_ID dimension, and setting
        // null clears both.
        tracker.a("&uid", userId);
        tracker.a(new d_2.d_3().a(Dimension.USER_ID.index, userId).a());
    }

    public final void setCountryCode(String countryCode) {
        tracker.a(new d_2.d_3().a(Dimension.COUNTRY_CODE.index, countryCode).a());
    }

    public final void setVersion(String version) {
        tracker.a(new d_2.d_3().a(Dimension.VERSION.index, version).a());
    }

    public final void setAndroidNative(DefaultSmsAppEvent.DefaultSmsAppChoice choice) {
            tracker.a(new d_2.d_3().a(Dimension.ANDROID_NATIVE.index, choice.getLabel()).a());
    }

    public final void setAccountType(String accountType) {
        tracker.a(new d_2.d_3().a(Dimension.ACCOUNT_TYPE.index, accountType).a());
    }

    public final void setOb(String ob) {
        tracker.a(new d_2.d_3().a(Dimension.OB.index, ob).a());
    }

    public final void sendScreenView(String screenName) {
        // A null screen name sends nothing and leaves the current screen as it is.
        if (screenName != null) {
            tracker.b(screenName);
            tracker.a(new d_2.d_3().a());
        }
    }

    public final void sendEventWithValue(String category, String eventType, String label, Map<String, Object> values) {
        // "value" must be present and boxed as an Integer. A missing key fails on unboxing, and
        // any other type fails the cast. The int is then widened to long, so 5 is sent as 5L.
        Long value = Long.valueOf((long) (Integer) values.get("value"));
        tracker.a(new d_2.a_2().a(category).b(eventType).c(label).a(value.longValue()).a());
    }

    public final void sendEvent(String category, String eventType, String label) {
        // -1 is sent whenever no value is given.
        tracker.a(new d_2.a_2().a(category).b(eventType).c(label).a(-1L).a());
    }

    public final void clearScreen() {
        tracker.b(null);
    }

    // Custom dimension indexes.
    private enum Dimension {
        COUNTRY_CODE(1), USER_ID(2), VERSION(3), ACCOUNT_TYPE(4), ANDROID_NATIVE(5), OB(6);
        private final int index;

        Dimension(int index) {
            this.index = index;
        }
    }

    public final String getClientId() {
        // Reads the "&cid" field held by the tracker.
        return tracker.a("&cid");
    }

}
