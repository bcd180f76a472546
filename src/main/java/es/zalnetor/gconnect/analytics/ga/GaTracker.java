/*
 * Wraps a Google Analytics `Tracker` built from resource configuration. Each user-level setter
 * sends a screen-view hit carrying one custom dimension from `Dimension`. Screen names are set on
 * the tracker and attached to later hits until cleared. Event hits carry a category, action and
 * label, and their value is either taken from the "value" entry of a map or fixed at -1.
 */
package es.zalnetor.gconnect.analytics.ga;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import es.zalnetor.gconnect.analytics.AnalyticsResourceIds;

import java.util.Map;

public final class GaTracker {

    private final Tracker tracker;

    public GaTracker(Context context) {
        GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(context);
        // The local dispatch period is read from an integer resource. The tracker's settings come
        // from the configuration referenced by `analytics_tracker`.
        googleAnalytics.setLocalDispatchPeriod(context.getResources().getInteger(AnalyticsResourceIds.IntegerResourceIds.ga_dispatchPeriod));
        tracker = googleAnalytics.newTracker(AnalyticsResourceIds.TrackerResourceIds.analytics_tracker);
    }

    public final void setUserId(String userId) {
        // `&uid` is stored on the tracker and sent with every later hit. The custom dimension
        // below goes only on this one screen-view hit.
        tracker.set("&uid", userId);
        tracker.send(new HitBuilders.ScreenViewBuilder().setCustomDimension(Dimension.USER_ID.index, userId).build());
    }

    public final void setCountryCode(String countryCode) {
        tracker.send(new HitBuilders.ScreenViewBuilder().setCustomDimension(Dimension.COUNTRY_CODE.index, countryCode).build());
    }

    public final void setVersion(String version) {
        tracker.send(new HitBuilders.ScreenViewBuilder().setCustomDimension(Dimension.VERSION.index, version).build());
    }

    public final void setAndroidNative(DefaultSmsAppEvent.DefaultSmsAppChoice choice) {
            // Sends the choice's label, not the enum constant itself. A null choice throws here.
            tracker.send(new HitBuilders.ScreenViewBuilder().setCustomDimension(Dimension.ANDROID_NATIVE.index, choice.getLabel()).build());
    }

    public final void setAccountType(String accountType) {
        tracker.send(new HitBuilders.ScreenViewBuilder().setCustomDimension(Dimension.ACCOUNT_TYPE.index, accountType).build());
    }

    public final void setOb(String ob) {
        tracker.send(new HitBuilders.ScreenViewBuilder().setCustomDimension(Dimension.OB.index, ob).build());
    }

    public final void sendScreenView(String screenName) {
        // A null name is skipped, so the previous screen name, if any, stays set.
        if (screenName != null) {
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    public final void sendEventWithValue(String category, String eventType, String label, Map<String, Object> values) {
        // The value must be an `Integer` under "value". A missing key unboxes null and throws; any
        // other type fails the cast. For example, {"value": 5} sends value 5.
        Long value = Long.valueOf((long) (Integer) values.get("value"));
        tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(eventType).setLabel(label).setValue(value.longValue()).build());
    }

    public final void sendEvent(String category, String eventType, String label) {
        // -1 is recorded as the value, which matches the "no value" convention used by
        // `GaEventHandler`.
        tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(eventType).setLabel(label).setValue(-1L).build());
    }

    public final void clearScreen() {
        tracker.setScreenName(null);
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
        // Returns the client ID the tracker holds under `&cid`.
        return tracker.get("&cid");
    }

}
