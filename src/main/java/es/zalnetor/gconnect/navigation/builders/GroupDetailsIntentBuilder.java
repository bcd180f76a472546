/*
 * Collects a group id and turns it into navigation options for the group details screen.
 * setGroupId forwards to withGroupId, so both paths fill the same field, and getOptions reads it
 * only when called, so the id must be set first or the extra is stored as null.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.os.Bundle;

import es.zalnetor.gconnect.groups.details.ui.GroupDetailsActivity;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.contracts.GroupIdDestination;
import es.zalnetor.gconnect.navigation.request.handler.ActivityOptionsBuilder;

public class GroupDetailsIntentBuilder implements GroupIdDestination {

    private String groupId;

    @Override
    public GroupIdDestination setGroupId(String groupId) {
        return withGroupId(groupId);
    }

    public GroupDetailsIntentBuilder withGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    @Override
    public NavigationOptions getOptions() {
        Bundle extras = new Bundle();
        extras.putString("es.zalnetor.gconnect.extra.GROUP_ID", groupId);
        return new ActivityOptionsBuilder(getActivityClass()).withExtras(extras);
    }

    /**
     * Protected and non-final, so a subclass can send the same group id extra to a different
     * activity.
     */
    protected Class getActivityClass() {
        return GroupDetailsActivity.class;
    }
}
