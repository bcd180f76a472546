/*
 * Wipes the local traces of a session in one synchronous pass. It reports the logout, removes
 * platform accounts and the stored token, and clears notifications, preferences, rating state and
 * the Facebook session. It also resets contact sync state, drafts, the phone-number cache, queued
 * requests, the badge and the refresh alarm, and notifies the widget. Every collaborator arrives
 * through the constructor, and clearSession is the single entry point.
 */
package es.zalnetor.gconnect.bootstrap.impl;

import android.content.Context;

import es.zalnetor.gconnect.api.TokenProvider;
import es.zalnetor.gconnect.api.persistence.RequestQueue;
import es.zalnetor.gconnect.bootstrap.session.FacebookLogout;
import es.zalnetor.gconnect.bootstrap.session.SessionCleaner;
import es.zalnetor.gconnect.contacts.repository.SyncThrottle;
import es.zalnetor.gconnect.conversation.composer.legacy.KeyValueStore;
import es.zalnetor.gconnect.main.refresh.RefreshAlarm;
import es.zalnetor.gconnect.normalization.PhoneNormalizer;
import es.zalnetor.gconnect.notifications.NotificationClearer;
import es.zalnetor.gconnect.platform.AccountAuthenticatorService;
import es.zalnetor.gconnect.rating.AppRatePreferences;
import es.zalnetor.gconnect.reports.UserActionReporter;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.widget.WidgetUpdater;
import es.zalnetor.gconnect.widget.badges.BadgeUpdater;

import javax.inject.Inject;

public class DefaultSessionCleaner implements SessionCleaner {

    private final NotificationClearer notificationManager;
    private final Context context;
    private final PreferenceStore preferences;
    private final AppRatePreferences ratingManager;
    private final FacebookLogout facebookLogout;
    private final SyncThrottle contactsCache;
    private final KeyValueStore draftStore;
    /**
     * Fully qualified because its simple name clashes with the imported
     * contacts.repository.SyncThrottle held in contactsCache; the two are different types.
     */
    private final es.zalnetor.gconnect.contacts.sync.SyncThrottle contactsSynchronizer;
    private final PhoneNormalizer normalizer;
    private final RequestQueue requestQueue;
    private final BadgeUpdater badgeManager;
    private final RefreshAlarm refreshManager;
    private final WidgetUpdater widgetUpdater;
    private final UserActionReporter reportManager;

    @Inject
    public DefaultSessionCleaner(NotificationClearer notificationManager, Context context,
            PreferenceStore preferences, AppRatePreferences ratingManager,
            FacebookLogout facebookLogout, SyncThrottle contactsCache, KeyValueStore draftStore,
            es.zalnetor.gconnect.contacts.sync.SyncThrottle contactsSynchronizer,
            PhoneNormalizer normalizer, RequestQueue requestQueue, BadgeUpdater badgeManager,
            RefreshAlarm refreshManager, WidgetUpdater widgetUpdater,
            UserActionReporter reportManager) {
        this.notificationManager = notificationManager;
        this.context = context;
        this.preferences = preferences;
        this.ratingManager = ratingManager;
        this.facebookLogout = facebookLogout;
        this.contactsCache = contactsCache;
        this.draftStore = draftStore;
        this.contactsSynchronizer = contactsSynchronizer;
        this.normalizer = normalizer;
        this.requestQueue = requestQueue;
        this.badgeManager = badgeManager;
        this.refreshManager = refreshManager;
        this.widgetUpdater = widgetUpdater;
        this.reportManager = reportManager;
    }

    @Override
    public void clearSession() {
        // Reporting comes first, so it runs while account and preference data are still present.
        reportManager.reportLogout();
        removeAccountInfo();
        notificationManager.clearAll();
        preferences.clearPreferences();
        ratingManager.reset();
        facebookLogout.closeSession();
        // The repository throttle is only marked dirty, while the sync throttle is reset; these
        // are the two distinct SyncThrottle types.
        contactsCache.markDirty();
        contactsSynchronizer.reset();
        draftStore.clear();
        normalizer.clearCache();
        requestQueue.clear();
        badgeManager.clearBadge();
        widgetUpdater.notifyEventUpdated();
        // This is the one step that needs a Context, which is why the cleaner keeps the context
        // field.
        refreshManager.cancel(context);
    }

    /**
     * Removes the platform accounts through the authenticator service, then resets the token held
     * by the process-wide TokenProvider instance.
     */
    private void removeAccountInfo() {
        AccountAuthenticatorService.removeAccounts(context);
        TokenProvider.getInstance().resetToken();
    }
}
