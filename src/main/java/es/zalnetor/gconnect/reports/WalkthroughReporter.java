/*
 * Posts a screen-view event for each walkthrough page. Every method looks up the page's screen id
 * in the string resources through the injected Context and posts it as a ScreenEvent, so the
 * reported ids come from resources, not from code.
 */
package es.zalnetor.gconnect.reports;

import android.content.Context;

import com.squareup.otto.Bus;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.analytics.ga.ScreenEvent;

import javax.inject.Inject;

public final class WalkthroughReporter {
    private final Bus bus;
    private final Context context;

    @Inject
    public WalkthroughReporter(Bus bus, Context context) {

        this.bus = bus;
        this.context = context;
    }

    public final void reportWelcome() {
        this.bus.post(new ScreenEvent(context.getString(R.string.screen_id_walkthrough_welcome)));
    }

    public final void reportConversations() {
        this.bus.post(new ScreenEvent(context.getString(R.string.screen_id_walkthrough_conversations)));
    }

    public final void reportRoaming() {
        this.bus.post(new ScreenEvent(context.getString(R.string.screen_id_walkthrough_roaming)));
    }

    public final void reportSwitcher() {
        this.bus.post(new ScreenEvent(context.getString(R.string.screen_id_walkthrough_switcher)));
    }

    public final void reportMultidevice() {
        this.bus.post(new ScreenEvent(context.getString(R.string.screen_id_walkthrough_multidevice)));
    }

    public final void reportOnnet() {
        this.bus.post(new ScreenEvent(context.getString(R.string.screen_id_walkthrough_onnet)));
    }
}
