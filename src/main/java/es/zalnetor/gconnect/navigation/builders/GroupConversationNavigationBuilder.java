/*
 * Builds options that open GroupConversationActivity for a group id with an optional message. Both
 * are carried as string extras, which are written even when null.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.content.Intent;
import android.os.Bundle;

import es.zalnetor.gconnect.conversation.groups.ui.GroupConversationActivity;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.core.builders.GroupConversationBuilder;
import es.zalnetor.gconnect.navigation.request.handler.ActivityOptionsBuilder;

public final class GroupConversationNavigationBuilder implements GroupConversationBuilder {

    private String groupId;
    private String message;

    @Override
    public GroupConversationBuilder withGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    @Override
    public GroupConversationBuilder withMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public NavigationOptions build() {
        Bundle extras = new Bundle();
        extras.putString("es.zalnetor.gconnect.extra.GROUP_ID", groupId);
        extras.putString("es.zalnetor.gconnect.extra.MESSAGE", message);

        // NEW_TASK with CLEAR_TOP starts the activity in its own task and, if an instance already
        // sits in that task, removes the activities above it.
        return new ActivityOptionsBuilder(GroupConversationActivity.class)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withExtras(extras);
    }
}
