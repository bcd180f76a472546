/*
 * Builds the voicemail notification for a conversation. Its text is the fixed voicemail string,
 * and it is shown only when voicemail notifications are enabled. It offers a Play action that
 * opens the conversation screen with playback requested, plus the base class's Call back action.
 */
package es.zalnetor.gconnect.notifications.conversation;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.navigation.core.ActivityOptions;
import es.zalnetor.gconnect.navigation.builders.ConversationMaterialNavigationBuilder;

import java.util.ArrayList;
import java.util.List;

public final class VoicemailNotification extends BaseMessageNotification {

    public VoicemailNotification(Context context, ConversationId conversationId) {
        super(context, conversationId);
    }

    @Override
    public final String getText() {
        return context.getString(R.string.voicemail);
    }

    @Override
    public final boolean shouldShow() {
        return super.shouldShow() && preferences.isVoicemailNotificationEnabled();
    }

    @Override
    public final List<NotificationAction> getActions() {
        return new ArrayList<NotificationAction>() {
            {
                // The conversation id is passed as the phone number, and playVoicemail adds the
                // playback request. build() returns a type that must be cast to ActivityOptions
                // before its activity class and extras can be read.
                ActivityOptions activityOptions =
                        (ActivityOptions) new ConversationMaterialNavigationBuilder()
                                .withPhoneNumber(getConversationId().getId())
                                .playVoicemail().build();
                final Intent intent =
                        new Intent(context, activityOptions.getActivityClass());
                // Copies the builder's extras onto the intent so the target activity receives both
                // the number and the playback request.
                intent.putExtras(activityOptions.getExtras());

                // The request code is derived from the conversation id, so each conversation's
                // play action gets its own PendingIntent. FLAG_UPDATE_CURRENT refreshes the
                // extras of that conversation's PendingIntent only.
                PendingIntent viewPendingIntent =
                        PendingIntent.getActivity(context,
                                getConversationId().getId().hashCode(), intent,
                                PendingIntent.FLAG_UPDATE_CURRENT);

                // Play comes first, then Call back, and the list is built anew on every call.
                add(new NotificationAction(R.drawable.ic_action_play,
                        context.getString(R.string.action_play_voicemail),
                        viewPendingIntent));
                add(new NotificationAction(R.drawable.ic_action_call,
                        context.getString(R.string.action_call_back),
                        createConversationAction()));
            }
        };
    }

}
