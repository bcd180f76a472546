/*
 * Builds a silent notification for an event in a group conversation, addressed by the group
 * subject. The group row is loaded once at construction and then serves shouldShow (state),
 * getTitle (subject) and getIntent (conversation id). The title names the sender and the group,
 * and the text is the group name. No actions are offered, and tapping opens the group conversation
 * screen.
 */
package es.zalnetor.gconnect.notifications.group;

import android.content.Context;
import android.content.Intent;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.api.models.groups.GroupState;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Group;
import es.zalnetor.gconnect.navigation.core.ActivityOptions;
import es.zalnetor.gconnect.navigation.builders.GroupConversationNavigationBuilder;
import es.zalnetor.gconnect.notifications.conversation.ConversationNotification;
import es.zalnetor.gconnect.notifications.conversation.NotificationAction;
import es.zalnetor.gconnect.notifications.conversation.TextTruncator;
import es.zalnetor.gconnect.storage.db.GroupDao;
import es.zalnetor.gconnect.util.AppLog;

import java.util.List;

import javax.inject.Inject;

public class GroupEventNotification extends ConversationNotification {

    private static final String TAG = GroupEventNotification.class.getSimpleName();

    private final String groupName;
    private final String senderId;
    private final Group group;

    @Inject private GroupDao groupDao;
    @Inject private TextTruncator truncator;

    public GroupEventNotification(Context context, String senderId, String groupSubject,
                                  String groupName) {
        super(context, ConversationId.forGroup(groupSubject));
        this.groupName = groupName;
        this.senderId = senderId;
        // Loaded without participants, because only state, subject and conversation id are read
        // from it.
        group = groupDao.findGroupWithoutParticipants(groupSubject);
    }

    @Override
    public boolean shouldShow() {
        // Requires the base checks, an ACTIVE group state and the groups preference, and the
        // outcome is logged before it is returned.
        boolean mustShowNotification = super.shouldShow()
                && group.getState() == GroupState.ACTIVE
                && preferences.isGroupsAllowed();
        AppLog.logWithArgs(TAG, "mustShowNotification", mustShowNotification);
        return mustShowNotification;
    }

    @Override
    public String getText() {
        return groupName;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_group_icon;
    }

    @Override
    public String getContentText() {
        // Formats the title and group name into one line, then truncates it. For example, a
        // 70-character line becomes its first 49 characters plus an ellipsis.
        String contentText = context.getString(R.string.notifications_event_line, getTitle(),
                groupName);
        return truncator.truncate(contentText);
    }

    @Override
    public List<NotificationAction> getActions() {
        return null;
    }

    @Override
    public final Intent getIntent() {
        ActivityOptions groupConversationActivityOptions = (ActivityOptions) new GroupConversationNavigationBuilder()
                .withGroupId(group.getConversationId())
                .build();
        final Intent intent = new Intent(
                context,
                groupConversationActivityOptions.getActivityClass());
        intent.putExtras(groupConversationActivityOptions.getExtras());
        return intent;
    }

    @Override
    public String getTitle() {
        // Looks up the sender's display name from contacts by the sender id on every call.
        return context.getString(R.string.notifications_group_event_source,
                contacts.getContactByNumber(senderId).getName(),
                group.getSubject());
    }

    @Override
    public boolean isSilent() {
        // Always silent, whatever the preferences say.
        return true;
    }

}
