/*
 * Builds a silent notification for a GroupUpdateEvent in a group conversation. The group is looked
 * up at construction from the event's identifier and drives shouldShow, the content line and the
 * tap intent. EventTextMapper turns the event into the notification text. The title names the
 * contact from event.getWith() together with the group subject, and no actions are offered.
 */
package es.zalnetor.gconnect.notifications.group;

import android.content.Context;
import android.content.Intent;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.api.models.groups.GroupState;
import es.zalnetor.gconnect.model.Group;
import es.zalnetor.gconnect.model.GroupUpdateEvent;
import es.zalnetor.gconnect.navigation.core.ActivityOptions;
import es.zalnetor.gconnect.navigation.builders.GroupConversationNavigationBuilder;
import es.zalnetor.gconnect.notifications.conversation.ConversationNotification;
import es.zalnetor.gconnect.notifications.conversation.NotificationAction;
import es.zalnetor.gconnect.notifications.conversation.TextTruncator;
import es.zalnetor.gconnect.notifications.impl.EventTextMapper;
import es.zalnetor.gconnect.storage.db.GroupDao;
import es.zalnetor.gconnect.util.AppLog;

import java.util.List;

import javax.inject.Inject;

public class GroupUpdateNotification extends ConversationNotification {

    private static final String TAG = GroupUpdateNotification.class.getSimpleName();

    private final Group group;
    private final GroupUpdateEvent event;

    @Inject private GroupDao groupDao;
    @Inject private TextTruncator truncator;
    @Inject private EventTextMapper eventFormatter;

    public GroupUpdateNotification(Context context, GroupUpdateEvent event) {
        super(context, event.getConversationId());
        this.event = event;
        truncator = new TextTruncator();
        // Looked up by the event identifier, not by the conversation id passed to the base class.
        group = groupDao.findGroupWithoutParticipants(event.getIdentifier());
    }

    @Override
    public boolean shouldShow() {
        // Shown only when the base checks pass, the group is ACTIVE and groups are allowed in
        // preferences, and the decision is logged.
        boolean mustShowNotification = super.shouldShow()
                && group.getState() == GroupState.ACTIVE
                && preferences.isGroupsAllowed();
        AppLog.logWithArgs(TAG, "mustShowNotification", mustShowNotification);
        return mustShowNotification;
    }

    @Override
    public String getText() {
        // The mapper runs on every request, and getContentText calls it again separately, so each
        // call formats the event afresh.
        return eventFormatter.getEventText(event).toString();
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_group_icon;
    }

    @Override
    public String getContentText() {
        // Unlike the title, the content line pairs the group subject with the event text before
        // truncating to 50 characters.
        String contentText = context.getString(R.string.notifications_event_line, group.getSubject(),
                eventFormatter.getEventText(event).toString());
        return truncator.truncate(contentText);
    }

    @Override
    public List<NotificationAction> getActions() {
        return null;
    }

    @Override
    public final Intent getIntent() {
        // Opens the group conversation using the stored group's conversation id.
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
        return context.getString(R.string.notifications_group_event_source,
                contacts.getContactByNumber(event.getWith()).getName(),
                group.getSubject());
    }

    @Override
    public boolean isSilent() {
        return true;
    }

}
