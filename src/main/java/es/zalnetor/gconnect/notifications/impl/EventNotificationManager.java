/*
 * Posts and clears the app's single conversation-event notification. Each show method logs its
 * input, wraps the data in a ConversationNotification subtype, mostly keyed by a single-contact
 * ConversationId, and passes it to showNotification. showNotification refuses the main thread,
 * calls initSummary, and builds and posts the notification only when shouldShow allows. Group
 * messages and group updates for a group not yet listed by GroupDao first start a group sync; the
 * notification is built on TaskRunner once the sync reports success. All event types share one
 * resource-defined id, so each new notification replaces the previous one and
 * clearEventNotifications removes whichever is shown.
 */
package es.zalnetor.gconnect.notifications.impl;

import android.app.Notification;
import android.content.Context;
import android.os.Looper;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.ani.DefaultSmsPromotion;
import es.zalnetor.gconnect.contacts.TeamNames;
import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.Work;
import es.zalnetor.gconnect.groups.GroupSyncController;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.GroupUpdateEvent;
import es.zalnetor.gconnect.notifications.EventNotifier;
import es.zalnetor.gconnect.notifications.NotificationBuilder;
import es.zalnetor.gconnect.notifications.conversation.ConversationNotification;
import es.zalnetor.gconnect.notifications.conversation.MessageNotification;
import es.zalnetor.gconnect.notifications.conversation.ErrorNotification;
import es.zalnetor.gconnect.notifications.conversation.TextMessageNotification;
import es.zalnetor.gconnect.notifications.conversation.MissedCallNotification;
import es.zalnetor.gconnect.notifications.conversation.SmsNotification;
import es.zalnetor.gconnect.notifications.conversation.VoicemailNotification;
import es.zalnetor.gconnect.notifications.group.GroupEventNotification;
import es.zalnetor.gconnect.notifications.group.GroupUpdateNotification;
import es.zalnetor.gconnect.storage.db.GroupDao;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;
import es.zalnetor.gconnect.util.AppLog;

import java.util.concurrent.Callable;

import javax.inject.Inject;

/**
 * Shows and clears notifications for conversation events
 */
public class EventNotificationManager extends BaseNotificationManager implements EventNotifier {

    /**
     * The log tag is the simple name of the EventNotifier interface, not of this class.
     */
    private static final String TAG = EventNotifier.class.getSimpleName();

    private final Context context;
    private final NotificationBuilder notificationBuilder;
    private final GroupSyncController groupSyncController;
    private final GroupDao groupDao;
    private final TaskRunner taskRunner;
    private final PreferenceStore preferences;
    private final DefaultSmsPromotion defaultSmsPromotion;
    private final UserProfileStore userProfileStore;
    private final TeamNames teamNames;

    @Inject
    public EventNotificationManager(Context context, NotificationBuilder notificationBuilder, GroupSyncController groupSyncController, GroupDao groupDao, TaskRunner taskRunner,
                                    UserProfileStore userProfileStore, PreferenceStore preferences, DefaultSmsPromotion defaultSmsPromotion, TeamNames teamNames) {
        this.context = context;
        this.notificationBuilder = notificationBuilder;
        this.groupSyncController = groupSyncController;
        this.groupDao = groupDao;
        this.taskRunner = taskRunner;
        this.preferences = preferences;
        this.defaultSmsPromotion = defaultSmsPromotion;
        this.userProfileStore = userProfileStore;
        this.teamNames = teamNames;
    }

    @Override
    public void showMessage(String from, String text, boolean delayAlert) {
        AppLog.logWithArgs(TAG, "showMessage", from, text);
        final ConversationId conversationId = ConversationId.forSingle(from);
        // delayAlert, the default-SMS promotion and the team names are passed to
        // TextMessageNotification as they are; this class does not read them.
        showNotification(new TextMessageNotification(context, conversationId, text, delayAlert, defaultSmsPromotion, teamNames));
    }

    @Override
    public void showSplitModeSmsMessage(String senderNumber, String messageText) {
        AppLog.logWithArgs(TAG, "showSplitModeSmsMessage", senderNumber, messageText);
        final ConversationId conversationId = ConversationId.forSingle(senderNumber);
        // The split-mode flag is true only when credentials are stored and the logged-in flag is set.
        final boolean isSplitModeSms = preferences.hasStoredCredentials() && preferences.isLogged();
        showNotification(new SmsNotification(context, conversationId, messageText, isSplitModeSms));
    }

    @Override
    public void showGroupMessage(String from, String groupId, String text) {
        AppLog.logWithArgs(TAG, "showGroupMessage", from, groupId, text);
        // For a group not yet stored locally, its details are synced first and the notification is
        // built and shown only after the sync succeeds, so that it sees the stored group.
        if (isNewGroup(groupId)) {
            groupSyncController.syncGroupDetails(groupId, createGroupDownloadListener(() -> new GroupEventNotification(context, from, groupId, text)));
        } else {
            // For a group already stored, the notification is built at once on the calling thread.
            showNotification(new GroupEventNotification(context, from, groupId, text));
        }
    }

    @Override
    public void showDeepLinkMessage(String from, String text) {
        AppLog.logWithArgs(TAG, "showDeepLinkMessage", from, text);
        final ConversationId conversationId = ConversationId.forSingle(from);
        // Deep-link messages use the plain MessageNotification with the text as given.
        showNotification(new MessageNotification(context, conversationId, text));
    }


    @Override
    public void showVoicemail(String from) {
        // For lite users the voicemail notification is discarded, not queued for later.
        if (userProfileStore.isLite()) {
            AppLog.logInfo(TAG, "voicemail received - discarding due to lite version");
            return;
        }
        final ConversationId conversationId = ConversationId.forSingle(from);
        showNotification(new VoicemailNotification(context, conversationId));
    }

    @Override
    public void showMissedCall(String from) {
        AppLog.logWithArgs(TAG, "showMissedCall", from);
        final ConversationId conversationId = ConversationId.forSingle(from);
        // Missed calls, delivery failures and messages share the event id, so whichever arrives
        // last is the one shown.
        showNotification(new MissedCallNotification(context, conversationId));
    }

    @Override
    public void showDeliveryFailure(String from) {
        AppLog.logWithArgs(TAG, "showDeliveryFailure", from);
        final ConversationId conversationId = ConversationId.forSingle(from);
        showNotification(new ErrorNotification(context, conversationId));
    }

    @Override
    public void showGroupUpdate(GroupUpdateEvent groupUpdate) {
        AppLog.logWithArgs(TAG, "showGroupUpdate", groupUpdate.getWith(), groupUpdate.getIdentifier(), groupUpdate.getType());
        // Follows the same flow as showGroupMessage: an unknown group is synced before its
        // GroupUpdateNotification is built, and a known group is notified immediately.
        if (isNewGroup(groupUpdate.getIdentifier())) {
            groupSyncController.syncGroupDetails(groupUpdate.getIdentifier(), createGroupDownloadListener(() -> new GroupUpdateNotification(context, groupUpdate)));
        } else {
            showNotification(new GroupUpdateNotification(context, groupUpdate));
        }
    }

    @Override
    public void clearEventNotifications() {
        // Cancels only the event id; call, logout and other notifications stay.
        notificationManager.cancel(getEventNotificationId());
    }

    private void showNotification(ConversationNotification notification) {
        // Throws IllegalStateException on the main thread, so callers must run this on another
        // thread. The group-sync path hands it to TaskRunner.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Notifications shouldn't be shown from UI thread");
        }
        // initSummary runs first, before shouldShow and buildNotification read the notification.
        // When shouldShow returns false nothing is posted, and any notification already shown
        // stays unchanged.
        notification.initSummary();
        if (notification.shouldShow()) {
            Notification notif = notificationBuilder.buildNotification(notification);
            notificationManager.notify(getEventNotificationId(), notif);
        }
    }

    private int getEventNotificationId() {
        return context.getResources().getInteger(R.integer.notification_identifier_events);
    }

    private boolean isNewGroup(String groupId) {
        // A group counts as new when its id is not among the conversation ids GroupDao lists. The
        // whole list is fetched on every call.
        return !groupDao.listConversationIds().contains(groupId);
    }

    /**
     * The listener ignores the sync result object. On success it schedules a Work on TaskRunner
     * that calls the Callable, so the notification object is created only then, and posts it
     * through showNotification; null is passed as the work's own listener.
     */
    private ResultListener createGroupDownloadListener(final Callable<ConversationNotification> notification) {
        return new ResultListener() {
            @Override
            public void onSuccess(Object useless) {
                taskRunner.execute(new Work() {
                    @Override
                    public Object call() throws Exception {
                        showNotification(notification.call());
                        return null;
                    }
                }, null);
            }

            @Override
            public void onException(Exception exc) {
                // A failed sync is only logged, and no notification is shown for that message or
                // update.
                AppLog.logException(TAG, "Failure found while downloading group data", exc);

            }
        };
    }

}
