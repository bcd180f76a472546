/*
 * Base for conversation-style notifications: it decides whether to show, which screen a tap opens,
 * and how the shared builder becomes a Notification. Subclasses supply the text, title, icon,
 * actions and target intent. Unread state comes from a NotificationSummary created by initSummary.
 * initSummary must therefore run before shouldShow, build, getConversationIds or getMessageCount,
 * or the null summary throws. Visibility combines ForegroundState, the network switcher and the
 * unread count.
 */
package es.zalnetor.gconnect.notifications.conversation;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.navigation.core.ActivityOptions;
import es.zalnetor.gconnect.navigation.builders.TimelineNavigationBuilder;
import es.zalnetor.gconnect.networking.switcher.Switcher;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;

import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import roboguice.RoboGuice;

public abstract class ConversationNotification {
    private static final String TAG = ConversationNotification.class.getSimpleName();

    @Inject
    public PreferenceStore preferences;
    @Inject
    public Context context;
    @Inject
    public ContactRepository contacts;
    @Inject
    protected Switcher networkSwitcher;
    @Inject
    private ForegroundState foregroundState;

    private NotificationSummary summary;
    private final ConversationId conversationId;

    public ConversationNotification(Context context, ConversationId conversationId) {
        RoboGuice.getInjector(context).injectMembersWithoutViews(this);
        this.conversationId = conversationId;

    }

    public void initSummary() {
        summary = new NotificationSummary(context);
    }

    /**
     * Shows only when all four conditions hold: the conversation is not open, the timeline is not
     * visible, the switcher is disabled, and at least one unread event exists. For example, with
     * the switcher enabled isOffline is false, and nothing shows whatever the count.
     */
    public boolean shouldShow() {
        boolean inConversation = foregroundState.isConversationOpen(conversationId);
        boolean inForeground = foregroundState.isInForeground();
        boolean offline = isOffline();
        boolean hasMessages = summary.getMessageCount() > 0;

        boolean mustShow = !inConversation && !inForeground && offline && hasMessages;
        AppLog.logWithArgs(TAG,"mustShowNotification",inConversation,inForeground,offline,hasMessages,mustShow);
        return mustShow;
    }

    protected boolean isOffline() {
        return !networkSwitcher.isEnabled();
    }

    /**
     * More than one conversation opens the timeline, while one or zero falls back to the
     * subclass's getIntent. Every conversation notification shares request code 108, so a matching
     * earlier PendingIntent is reused with the newest extras.
     */
    public PendingIntent getContentIntent(Collection<ConversationId> conversations) {
        Intent intent;

        if (conversations.size() > 1) {
            ActivityOptions activityOptions = (ActivityOptions) new TimelineNavigationBuilder().build();
            intent = new Intent(context, activityOptions.getActivityClass());
        } else {
            intent = getIntent();
        }

        return PendingIntent.getActivity(context, 108, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    /**
     * Attaches the summary's inbox style to the caller's builder and then builds through the
     * style, so the inbox lines and the summary text reach the notification.
     */
    public Notification build(NotificationCompat.Builder builder) {
        summary.getBuilder().setBuilder(builder);
        return summary.getBuilder().build();
    }

    public Collection<ConversationId> getConversationIds() {
        return summary.getConversationIds();
    }

    public int getMessageCount() {
        return summary.getMessageCount();
    }

    public ConversationId getConversationId() {
        return conversationId;
    }

    public boolean isSilent(){
        return false;
    }

    public abstract String getText();

    public abstract String getContentText();

    public abstract List<NotificationAction> getActions();

    public abstract int getIconRes();

    public abstract String getTitle();

    public abstract Intent getIntent();
}
