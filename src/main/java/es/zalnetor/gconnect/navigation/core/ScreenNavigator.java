/*
 * Starts a call or opens a conversation. Each public method records two report events, builds
 * options with a builder, passes them to NavigationManager.navigate and executes the returned
 * action at once. The reports are sent before navigation, so they are recorded even when navigate
 * throws for unmatched options.
 */
package es.zalnetor.gconnect.navigation.core;

import android.app.Activity;

import es.zalnetor.gconnect.navigation.builders.ConversationMaterialNavigationBuilder;
import es.zalnetor.gconnect.navigation.builders.InCallRouter;
import es.zalnetor.gconnect.navigation.contracts.InCallDestination;
import es.zalnetor.gconnect.navigation.core.builders.ConversationBuilder;
import es.zalnetor.gconnect.reports.ContactReporter;
import es.zalnetor.gconnect.reports.VideoCallReports;

import javax.inject.Inject;

/**
 * @class:       ScreenNavigator
 * @description: Component capable of navigating to different screens
 */
public final class ScreenNavigator {

    private final ContactReporter tracker;
    private final NavigationManager navigationManager;
    private final Activity activity;
    private final VideoCallReports analytics;

    /**
     * The Activity is used only to construct InCallRouter; the launch itself runs against
     * NavigationManager's activity.
     */
    @Inject
    public ScreenNavigator(final NavigationManager navigationManager, final Activity activity, final VideoCallReports analytics, final ContactReporter tracker) {
        this.navigationManager = navigationManager;
        this.activity = activity;
        this.analytics = analytics;
        this.tracker = tracker;
    }

    /**
     * The number goes to InCallRouter unchanged, and every call started here is marked as user
     * input from the CONTACTS source.
     */
    public void startCall(final String number) {
        this.tracker.reportCallContactPop();
        this.analytics.reportContactCall();
        this.navigationManager.navigate(new InCallRouter(this.activity).setCallNumber(number).setFromUserInput(true).setSource(InCallDestination.CallSource.CONTACTS).getOptions()).execute();
    }

    /**
     * showKeyboard only decides whether the builder's showKeyboard step is applied before build.
     */
    public void openConversation(final String recipient, final boolean showKeyboard) {
        this.tracker.reportTextContactPop();
        this.analytics.reportContactMessages();
        // The return value of showKeyboard is kept, so the chain works whether it changes this
        // builder or returns a new one.
        ConversationBuilder options = new ConversationMaterialNavigationBuilder().withPhoneNumber(recipient);
        if (showKeyboard) {
            options = options.showKeyboard();
        }
        this.navigationManager.navigate(options.build()).execute();
    }
}
