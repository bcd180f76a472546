/*
 * Chooses the Intent that leaves the splash screen. The destination class comes from the
 * navigation builder. When that destination is the timeline and StartupIntentFactory finds a
 * startup intent, that intent replaces the plain one.
 */
package es.zalnetor.gconnect.bootstrap;

import android.app.Activity;
import android.content.Intent;

import es.zalnetor.gconnect.conversation.timeline.ui.TimelineActivity;
import es.zalnetor.gconnect.navigation.builders.LoginRegisterNavigationBuilder;

import javax.inject.Inject;

public final class NextActivityIntentFactory {

    private LoginRegisterNavigationBuilder activityClassProvider;
    private final StartupIntentFactory startIntentFactory;
    private final Activity activity;

    @Inject
    public NextActivityIntentFactory(LoginRegisterNavigationBuilder resolver, StartupIntentFactory startIntentFactory, Activity activity) {
        this.activityClassProvider = resolver;
        this.startIntentFactory = startIntentFactory;
        this.activity = activity;
    }

    public final Intent createNextIntent() {
        Class<?> destinationActivity = activityClassProvider.getNextActivityClass();

        // This intent is built even when it is not used; every other destination gets a plain
        // explicit Intent.
        Intent startChatIntent = startIntentFactory.getStartIntent(activity);
        if (TimelineActivity.class.equals(destinationActivity) && startChatIntent != null) {
            return startChatIntent;
        }

        return new Intent(activity, destinationActivity);
    }
}
