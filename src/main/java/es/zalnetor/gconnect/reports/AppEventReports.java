/*
 * Reports invite and Lite interactions by posting an InviteEvent to the Otto bus and, for the
 * bundle, first-time-experience and contacts triggers, also tracking a matching analytics event.
 * Each report method builds fresh events per call and keeps no state of its own. Constructing the
 * class also registers a BundleInfoListener with UserProfileStore, so profile changes are reported
 * through the same Analytics instance without any caller involvement.
 */
package es.zalnetor.gconnect.reports;

import com.squareup.otto.Bus;

import es.zalnetor.gconnect.analytics.Analytics;
import es.zalnetor.gconnect.analytics.ga.InviteEvent;
import es.zalnetor.gconnect.analytics.event.interaction.LiteBundleExceededEvent;
import es.zalnetor.gconnect.analytics.event.interaction.LiteFteFirstEvent;
import es.zalnetor.gconnect.analytics.event.interaction.LiteFteSecondEvent;
import es.zalnetor.gconnect.analytics.event.interaction.LiteBundleExpiredEvent;
import es.zalnetor.gconnect.analytics.event.interaction.LiteAllContactsCloseEvent;
import es.zalnetor.gconnect.analytics.event.interaction.LiteTuContactsCloseEvent;
import es.zalnetor.gconnect.analytics.event.interaction.LiteTuToContactsEvent;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class AppEventReports {

    private final Bus bus;
    /**
     * Package-private rather than private because BundleInfoListener reads outer.analytics when it
     * reports bundle changes.
     */
    final Analytics analytics;
    /**
     * Created during field initialisation with this, before the constructor assigns bus and
     * analytics; the listener only stores the reference and reads analytics later, at callback
     * time.
     */
    private final UserProfileStore.Listener preferenceListener = BundleInfoListener.create(this);

    @Inject
    public AppEventReports(Bus bus, UserProfileStore profileStore, Analytics analytics) {
        this.bus = bus;
        this.analytics = analytics;
        // Registration comes after analytics is assigned, so a profile change delivered through
        // the listener finds analytics already set.
        profileStore.addListener(preferenceListener);

    }

    public final void reportSmsInviteOn() {
        bus.post(new InviteEvent(InviteEvent.Trigger.NEW_SMS_INVITE).setSendInvite(true));
    }

    public final void reportSmsInviteOff() {
        bus.post(new InviteEvent(InviteEvent.Trigger.NEW_SMS_INVITE).setSendInvite(false));
    }

    public final void reportGroupInviteOn() {
        bus.post(new InviteEvent(InviteEvent.Trigger.NEW_GROUP_INVITE).setSendInvite(true));
    }

    public final void reportGroupInviteOff() {
        bus.post(new InviteEvent(InviteEvent.Trigger.NEW_GROUP_INVITE).setSendInvite(false));
    }

    /**
     * Unlike the other invite triggers, no send-invite flag is set here; the event carries only
     * the trigger.
     */
    public final void reportConversationInvite() {
        bus.post(new InviteEvent(InviteEvent.Trigger.CONVERSATION_INVITE));
    }

    public final void reportContactDetailInviteOn() {
        bus.post(new InviteEvent(InviteEvent.Trigger.CONTACT_DETAIL_INVITE).setSendInvite(true));
    }

    public final void reportContactDetailInviteOff() {
        bus.post(new InviteEvent(InviteEvent.Trigger.CONTACT_DETAIL_INVITE).setSendInvite(false));
    }

    public final void reportBundleCallOn() {
        // Bundle triggers use setExpired instead of setSendInvite. For both the call and popup
        // triggers, true pairs with LiteBundleExpiredEvent and false with LiteBundleExceededEvent.
        bus.post(new InviteEvent(InviteEvent.Trigger.BUNDLE_FINISHED_CALL).setExpired(true));
        analytics.trackEvent(new LiteBundleExpiredEvent());
    }

    public final void reportBundleCallOff() {
        bus.post(new InviteEvent(InviteEvent.Trigger.BUNDLE_FINISHED_CALL).setExpired(false));
        analytics.trackEvent(new LiteBundleExceededEvent());
    }

    public final void reportBundlePopupOn() {
        bus.post(new InviteEvent(InviteEvent.Trigger.BUNDLE_FINISHED_POPUP).setExpired(true));
        analytics.trackEvent(new LiteBundleExpiredEvent());
    }

    public final void reportBundlePopupOff() {
        bus.post(new InviteEvent(InviteEvent.Trigger.BUNDLE_FINISHED_POPUP).setExpired(false));
        analytics.trackEvent(new LiteBundleExceededEvent());
    }

    /**
     * Only exactly zero selects the first variant; any other value, including a negative one,
     * selects the second. For example, totalFte 0 posts LITE_FTE_FIRST and tracks
     * LiteFteFirstEvent, while 1 or 3 posts LITE_FTE_SECOND and tracks LiteFteSecondEvent.
     */
    public final void reportLiteFte(int totalFte) {
        if (totalFte == 0) {
            bus.post(new InviteEvent(InviteEvent.Trigger.LITE_FTE_FIRST));
            analytics.trackEvent(new LiteFteFirstEvent());
        } else {
            bus.post(new InviteEvent(InviteEvent.Trigger.LITE_FTE_SECOND));
            analytics.trackEvent(new LiteFteSecondEvent());
        }
    }

    /**
     * This method and the two dismiss methods below each pair one fixed trigger with one fixed
     * analytics event; changing either side changes what bus subscribers and analytics see for
     * that action.
     */
    public final void reportGoToContacts() {
        bus.post(new InviteEvent(InviteEvent.Trigger.GO_TO_CONTACTS_FROM_TU));
        analytics.trackEvent(new LiteTuToContactsEvent());
    }

    public final void reportDismissAllContactsPoi() {
        bus.post(new InviteEvent(InviteEvent.Trigger.ALL_CONTACTS_DISMISS_POI));
        analytics.trackEvent(new LiteAllContactsCloseEvent());
    }

    public final void reportDismissTuContactsPoi() {
        bus.post(new InviteEvent(InviteEvent.Trigger.TU_CONTACTS_DISMISS_POI));
        analytics.trackEvent(new LiteTuContactsCloseEvent());
    }

}
