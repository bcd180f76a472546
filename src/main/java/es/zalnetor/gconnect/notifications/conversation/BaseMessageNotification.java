/*
 * Base for conversation notifications that open a single conversation. It supplies the message
 * icon, a null content text, and two PendingIntents that subclasses turn into actions: call back
 * goes through the in-call builder, and reply goes through the conversation screen. Both intents
 * get a conversation URI before they are wrapped. The title is the contact name looked up by the
 * conversation id.
 */
package es.zalnetor.gconnect.notifications.conversation;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.navigation.core.ActivityOptions;
import es.zalnetor.gconnect.navigation.contracts.InCallDestination;
import es.zalnetor.gconnect.navigation.builders.ConversationMaterialNavigationBuilder;
import es.zalnetor.gconnect.navigation.builders.InCallIntentBuilder;

public abstract class BaseMessageNotification extends ConversationNotification {

    protected BaseMessageNotification(Context context, ConversationId conversationId) {
        super(context, conversationId);
    }

    public int getIconRes() {
        return R.drawable.ic_stat_notify_msg;
    }

    public String getContentText() {
        return null;
    }

    /**
     * Request codes 112 and 114 keep the two actions apart. With FLAG_UPDATE_CURRENT, a matching
     * earlier PendingIntent keeps its identity but takes the newest extras.
     */
    protected final PendingIntent createConversationAction() {
        return PendingIntent.getActivity(this.context, 112, withConversationData(createConversationIntent()), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    protected final PendingIntent createReplyAction() {
        return PendingIntent.getActivity(this.context, 114, withConversationData(createReplyIntent()), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * PendingIntent matching compares an intent's data but not its extras. The conversation URI
     * therefore makes each conversation's action a separate PendingIntent, so one conversation
     * does not overwrite the next.
     */
    private Intent withConversationData(Intent intent) {
        intent.setData(Uri.fromParts("conversation", getConversationId().getId(), null));
        return intent;
    }

    /**
     * Builds the in-call screen intent for the conversation id, tagged with the NOTIFICATION call
     * source. The activity class and the extras both come from the builder's options.
     */
    public Intent createConversationIntent(){
        ActivityOptions activityOptions = (ActivityOptions) new InCallIntentBuilder().setCallNumber(getConversationId().getId()).setSource(InCallDestination.CallSource.NOTIFICATION).getOptions();
        Intent listenerIntent = new Intent(this.context, activityOptions.getActivityClass());
        listenerIntent.putExtras(activityOptions.getExtras());
        return listenerIntent;
    }

    public Intent createReplyIntent(){
        return getIntent();
    }

    public final Intent getIntent(){
        // Final, so every message notification opens its conversation.
        ActivityOptions activityOptions = (ActivityOptions) new ConversationMaterialNavigationBuilder().withPhoneNumber(getConversationId().getId()).build();
        Intent listenerIntent = new Intent(this.context, activityOptions.getActivityClass());
        listenerIntent.putExtras(activityOptions.getExtras());
        return listenerIntent;
    }

    /**
     * The conversation id is passed as the contact number when resolving the display name.
     */
    public String getTitle() {
        return this.contacts.getContactByNumber(getConversationId().getId()).getName();
    }

    public abstract String getText();
}
