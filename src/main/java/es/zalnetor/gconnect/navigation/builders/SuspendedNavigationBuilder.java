/*
 * Builds options that open SuspendedActivity with NEW_TASK and CLEAR_TASK, which together clear
 * the existing task so that it is the only activity left; no extras are passed.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.content.Intent;

import es.zalnetor.gconnect.bootstrap.login.ui.SuspendedActivity;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.core.OptionsSupplier;
import es.zalnetor.gconnect.navigation.request.handler.ActivityOptionsBuilder;

public final class SuspendedNavigationBuilder implements OptionsSupplier
{
    @Override
    public NavigationOptions getOptions() {
        return new ActivityOptionsBuilder(SuspendedActivity.class).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
}
