/*
 * Builds an invite or cancel-invite event, resolving its localized strings through the Context
 * once, in the constructor. The category comes from the invite_event resource, the operation from
 * the enum constant's name, and the screen name from a string resource id the caller supplies. All
 * of these are held in a private BaseEvent subclass that getEvent() returns.
 */
package es.zalnetor.gconnect.analytics.events;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import es.zalnetor.gconnect.analytics.R;

public final class InviteActionEvent {

    private final BaseEvent event;

    public enum InviteAction {
        INVITE, CANCEL
    }

    public InviteActionEvent(Context context, InviteAction action,
                             int screenName,
                             String userId,
                             String userAgent,
                             String deviceId,
                             String destination) {

        // screenName is a resource id, not text; an id with no matching string makes
        // Context.getString throw Resources.NotFoundException.
        this.event = new InviteData(context.getString(R.string.invite_event),
                action.name(),
                context.getString(screenName),
                userId,
                userAgent,
                deviceId,
                destination);
    }

    public final BaseEvent getEvent() {
        return event;
    }

    private static final class InviteData extends BaseEvent {
        @SerializedName("operation") private String operation;
        @SerializedName("screen_name") private String screenName;
        @SerializedName("destination") private String destination;

        public InviteData(String category, String operation, String screenName, String userId, String userAgent, String deviceId, String destination) {
            // The resolved category is used as both the event name and the category.
            super(category, userId, userAgent, deviceId, null, null, null, category, null);
            this.operation = operation;
            this.screenName = screenName;
            this.destination = destination;
        }
    }
}
