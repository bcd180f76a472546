/*
 * Mutable options object for an explicit Activity launch that is also its own builder. Each with
 * method sets one field and returns this, and the same instance is later handed to
 * NavigationManager. ActivityHandler reads the fields when execute runs, so changes made before
 * then still take effect. The defaults are no extras, flags -1, no animation and no new task.
 */
package es.zalnetor.gconnect.navigation.request.handler;

import android.os.Bundle;

import es.zalnetor.gconnect.navigation.core.ActivityOptions;

public class ActivityOptionsBuilder implements ActivityOptions {

    /**
     * The fields are protected so that RequestActivityOptionsBuilder can set them directly.
     */
    protected Class activityClass;
    protected Bundle extras;
    protected boolean animate;
    /**
     * -1 means unset. ActivityHandler then adds FLAG_ACTIVITY_REORDER_TO_FRONT instead, so
     * withFlags(-1) restores that default.
     */
    protected int flags;
    protected boolean newTask;

    public ActivityOptionsBuilder(Class activityClass) {
        this.activityClass = activityClass;
        this.extras = null;
        this.flags = -1;
        this.animate = false;
        this.newTask = false;
    }

    /**
     * Sets the extras bundle.
     */
    public ActivityOptionsBuilder withExtras(Bundle extras) {
        // null is accepted; ActivityHandler skips putExtras when the extras are null.
        this.extras = extras;
        return this;
    }

    /**
     * Sets the flags for the Activity.
     */
    public ActivityOptionsBuilder withFlags(int flags) {
        this.flags = flags;
        return this;
    }

    /**
     * Sets whether the Activity transition is animated.
     */
    public ActivityOptionsBuilder withAnimate(boolean animate) {
        this.animate = animate;
        return this;
    }

    /**
     * Sets whether the Activity is started as a new task.
     */
    public ActivityOptionsBuilder withNewTask(boolean newTask) {
        this.newTask = newTask;
        return this;
    }

    @Override
    public Bundle getExtras() {
        return this.extras;
    }

    @Override
    public Class getActivityClass() {
        return this.activityClass;
    }

    @Override
    public int getFlags() {
        return this.flags;
    }

    @Override
    public boolean isAnimated() {
        return this.animate;
    }

    @Override
    public boolean isNewTask() {
        return this.newTask;
    }
}
