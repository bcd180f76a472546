/*
 * Builds the notification for an incoming text message on top of BaseMessageNotification. The
 * message detail is the text, and the content line joins the title and detail and is cut to 50
 * characters. Reply and Call back actions are attached. Visibility and offline state also depend
 * on whether the app is the default SMS app, and a title that TeamNames recognises is replaced by
 * a fixed display string.
 */
package es.zalnetor.gconnect.notifications.conversation;

import android.content.Context;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.ani.DefaultSmsPromotion;
import es.zalnetor.gconnect.contacts.TeamNames;
import es.zalnetor.gconnect.model.ConversationId;

import java.util.ArrayList;
import java.util.List;

public final class TextMessageNotification extends BaseMessageNotification {

    private final TextTruncator truncator;
    private final DefaultSmsPromotion defaultSmsPromotion;
    /**
     * Used only together with the default-SMS status in isOffline, so it has no effect while the
     * app is not the default SMS app.
     */
    private final boolean quiet;
    private final TeamNames teamNames;

    private String detail;

    public TextMessageNotification(Context context, ConversationId conversationId, String detail,
                                boolean quiet, DefaultSmsPromotion defaultSmsPromotion,
                                TeamNames teamNames) {
        super(context, conversationId);
        this.detail = detail;
        this.defaultSmsPromotion = defaultSmsPromotion;
        this.quiet = quiet;
        this.teamNames = teamNames;
        truncator = new TextTruncator();
    }

    @Override
    public final String getText() {
        return detail;
    }

    @Override
    public final boolean shouldShow() {
        // Shown only when the base checks pass and either the app is the default SMS app or SMS
        // notifications are enabled in preferences.
        return super.shouldShow() &&
                (defaultSmsPromotion.checkDefaultSms() || preferences.isSmsNotificationEnabled());
    }

    @Override
    protected final boolean isOffline() {
        // A quiet message counts as offline only while the app is the default SMS app.
        return super.isOffline() || (defaultSmsPromotion.checkDefaultSms() && quiet);
    }

    @Override
    public final String getContentText() {
        final String contentText = context.getString(R.string.notifications_event_line, getTitle(),
                detail);
        return truncator.truncate(contentText);
    }

    @Override
    public final List<NotificationAction> getActions() {
        return new ArrayList<NotificationAction>() {
            {
                add(new NotificationAction(R.drawable.ic_action_chat,
                        context.getString(R.string.action_reply),
                        createReplyAction()));
                add(new NotificationAction(R.drawable.ic_action_call,
                        context.getString(R.string.action_call_back),
                        createConversationAction()));
            }
        };
    }

    @Override
    public final String getTitle() {
        String title = super.getTitle();
        // The base title is what gets tested, and getContentText calls this method, so the content
        // line also shows the substituted team string.
        if (teamNames.isTeamName(title)) {
            return context.getString(R.string.tu_team_display_value);
        } else {
            return title;
        }
    }

}
