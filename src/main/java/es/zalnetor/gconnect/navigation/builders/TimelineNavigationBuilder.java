/*
 * Builds options that open TimelineActivity, starting it as a new task only after asNewTask is
 * called. The flag starts false and nothing resets it, so a reused instance keeps it.
 */
package es.zalnetor.gconnect.navigation.builders;

import es.zalnetor.gconnect.conversation.timeline.ui.TimelineActivity;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.core.builders.TimelineBuilder;
import es.zalnetor.gconnect.navigation.request.handler.ActivityOptionsBuilder;

public final class TimelineNavigationBuilder implements TimelineBuilder
{
    private boolean newTask = false;

    @Override
    public TimelineBuilder asNewTask() {
        this.newTask = true;
        return this;
    }

    @Override
    public NavigationOptions build() {
        return new ActivityOptionsBuilder(TimelineActivity.class).withNewTask(this.newTask);
    }
}
