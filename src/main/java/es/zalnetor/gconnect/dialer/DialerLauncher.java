/*
 * Opens the phone screen that fits the current call state when this drawer item runs. If
 * ActiveCallInfo reports an active call, run builds in-call options for that call's peer, marked
 * as not coming from user input, so the user returns to the ongoing call. Otherwise it builds
 * plain dialer options. In both cases the options go to the NavigationManager and are executed at
 * once.
 */
package es.zalnetor.gconnect.dialer;

import android.app.Activity;

import es.zalnetor.gconnect.navigation.builders.DialerNavigationBuilder;
import es.zalnetor.gconnect.navigation.builders.InCallRouter;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.drawer.items.ItemAction;
import es.zalnetor.gconnect.rtc.calls.ActiveCallInfo;

public final class DialerLauncher implements ItemAction {

    private final Activity activity;
    private final NavigationManager navigator;
    private final ActiveCallInfo calls;

    public DialerLauncher(NavigationManager navigator, ActiveCallInfo calls, Activity activity) {
        this.navigator = navigator;
        this.calls = calls;
        this.activity = activity;
    }

    @Override
    public void run() {

        NavigationOptions options;
        if (calls.hasActiveCall()) {
            options = new InCallRouter(activity).setCallNumber(calls.getPeer()).setFromUserInput(false).getOptions();
        } else {
            options = new DialerNavigationBuilder().build();
        }

        navigator.navigate(options).execute();
    }
}
