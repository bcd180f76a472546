/*
 * Records changes of a switcher setting. reportSettingChanged handles a toggle by posting a
 * SwitcherEvent on the bus and tracking a user-action event, while reportStatusChange only tracks
 * a status action through analytics. Each call chooses one of two action classes from isOn.
 */
package es.zalnetor.gconnect.reports;

import android.content.Context;

import com.squareup.otto.Bus;

import es.zalnetor.gconnect.analytics.Analytics;
import es.zalnetor.gconnect.analytics.actions.session.SwitcherOnAction;
import es.zalnetor.gconnect.analytics.actions.session.SwitcherOnUserAction;
import es.zalnetor.gconnect.analytics.actions.session.SwitcherOffUserAction;
import es.zalnetor.gconnect.analytics.actions.session.SwitcherOffAction;
import es.zalnetor.gconnect.analytics.ga.SwitcherEvent;

import javax.inject.Inject;

public final class ToggleReporter {

    private final Bus bus;
    private final Context context;
    private final Analytics analytics;

    @Inject
    public ToggleReporter(Bus bus, Context context, Analytics analytics) {
        this.bus = bus;
        this.context = context;
        this.analytics = analytics;
    }

    public final void reportSettingChanged(boolean isOn) {
        // The third SwitcherEvent argument is always true on this path, and reportStatusChange
        // posts no bus event at all.
        bus.post(new SwitcherEvent(context, isOn, true));
        if (isOn) {
            analytics.trackEvent(new SwitcherOffUserAction());
        } else {
            analytics.trackEvent(new SwitcherOnUserAction());
        }
    }

    public final void reportStatusChange(boolean isOn) {
        if (isOn) {
            analytics.trackEvent(new SwitcherOffAction());
        } else {
            analytics.trackEvent(new SwitcherOnAction());
        }
    }
}
