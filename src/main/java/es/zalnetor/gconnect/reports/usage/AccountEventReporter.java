/*
 * Turns each account or settings action into an analytics event object and posts it on the Otto
 * bus; nothing is tracked here directly, and subscribers on the bus decide what happens to each
 * event. Most methods post a SettingsEvent built from a fixed SettingsAction and the injected
 * Context, and the toggle methods also pass the new boolean state. The default-SMS-app methods
 * post a DefaultSmsAppEvent instead, built from an action, an action plus a message, or a choice.
 */
package es.zalnetor.gconnect.reports.usage;

import android.content.Context;

import com.squareup.otto.Bus;

import es.zalnetor.gconnect.analytics.ga.DefaultSmsAppEvent;
import es.zalnetor.gconnect.analytics.ga.SettingsEvent;
import es.zalnetor.gconnect.reports.share.ShareChannel;

import javax.inject.Inject;

/**
 * Posts account-related events (logout, change password, ...) on the event bus
 */
final class AccountEventReporter {

    private final Bus bus;
    private final Context context;

    @Inject
    public AccountEventReporter(Bus bus, Context context) {
        this.bus = bus;
        this.context = context;
    }

    public void reportLogout() {
        bus.post(new SettingsEvent(SettingsEvent.SettingsAction.LOGOUT, context));
    }

    public void reportDeleteAccount() {
        bus.post(new SettingsEvent(SettingsEvent.SettingsAction.DELETE_ACCOUNT, context));
    }

    public void reportChangePassword() {
        bus.post(new SettingsEvent(SettingsEvent.SettingsAction.CHANGE_PASSWORD, context));
    }

    public void reportNetworkPriority(boolean enabled) {
        // Toggle reports pass the new on/off state as a third constructor argument, so the event
        // records which way the option was switched, not just that it changed.
        bus.post(new SettingsEvent(SettingsEvent.SettingsAction.NETWORK_PRIORITY, context, enabled));
    }

    public void reportVoicemail(boolean enabled) {
        bus.post(new SettingsEvent(SettingsEvent.SettingsAction.VOICEMAIL, context, enabled));
    }

    public void reportNotification(boolean enabled) {
        bus.post(new SettingsEvent(SettingsEvent.SettingsAction.NOTIFICATION, context, enabled));
    }

    public void reportHelp() {
        bus.post(new SettingsEvent(SettingsEvent.SettingsAction.HELP, context));
    }

    public void reportTermsAndConditions() {
        bus.post(new SettingsEvent(SettingsEvent.SettingsAction.T_AND_C, context));
    }

    /**
     * @param channel Entry point option picked
     */
    public void reportShare(ShareChannel channel) {
        // The action comes from the channel, so MAIL posts SHARE_EMAIL and FACEBOOK posts
        // SOCIAL_FACEBOOK; a null channel throws NullPointerException before anything is posted.
        bus.post(new SettingsEvent(channel.getAnalyticsAction(), context));
    }

    public void reportDeviceLogout() {
        bus.post(new SettingsEvent(SettingsEvent.SettingsAction.DEVICE_LOGOUT, context));
    }

    public void reportCellularDataCalling(boolean enabled) {
        bus.post(new SettingsEvent(SettingsEvent.SettingsAction.CELLULAR_DATA_CALLING, context,
                enabled));
    }

    public void reportCspChange(boolean enabled) {
        bus.post(new SettingsEvent(SettingsEvent.SettingsAction.CSP_CHANGE, context, enabled));
    }

    public void reportDefaultSmsAppTap(String message) {
        // The message passed in travels with the tap event unchanged; the other default-SMS-app
        // actions carry no message.
        bus.post(new DefaultSmsAppEvent(DefaultSmsAppEvent.DefaultSmsAppAction.DEFAULT_SMS_APP_TAP,
                message));
    }

    public void reportDefaultSmsAppGiven() {
        bus.post(new DefaultSmsAppEvent(DefaultSmsAppEvent.DefaultSmsAppAction.DEFAULT_SMS_APP_GIVEN));
    }

    public void reportDefaultSmsAppNotGiven() {
        bus.post(new DefaultSmsAppEvent(DefaultSmsAppEvent.DefaultSmsAppAction
                .DEFAULT_SMS_APP_NOT_GIVEN));
    }

    public void reportDefaultSmsAppChange() {
        bus.post(new DefaultSmsAppEvent(DefaultSmsAppEvent.DefaultSmsAppAction
                .DEFAULT_SMS_APP_CHANGE));
    }

    public void reportDefaultSms(boolean enabled) {
        // Maps the toggle to a choice, true giving DEFAULT_SMS and false giving NO, and posts it
        // through the choice constructor rather than with an action.
        DefaultSmsAppEvent.DefaultSmsAppChoice choice = enabled ? DefaultSmsAppEvent
                .DefaultSmsAppChoice.DEFAULT_SMS : DefaultSmsAppEvent.DefaultSmsAppChoice.NO;
        bus.post(new DefaultSmsAppEvent(choice));
    }
}
