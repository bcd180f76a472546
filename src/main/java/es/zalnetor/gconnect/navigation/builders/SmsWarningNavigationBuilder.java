/*
 * Builds options that open SmsWarningActivity with one boolean extra set to true; the builder
 * holds no state.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.content.Intent;
import android.os.Bundle;

import es.zalnetor.gconnect.ani.warning.SmsWarningActivity;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.core.OptionsSupplier;
import es.zalnetor.gconnect.navigation.request.handler.ActivityOptionsBuilder;

public final class SmsWarningNavigationBuilder implements OptionsSupplier
{
    @Override
    public NavigationOptions getOptions() {
        Bundle extras = new Bundle();
        extras.putBoolean("es.zalnetor.gconnect.ani.ui.SUSPENDED_EXTRA", true);
        // CLEAR_TASK together with NEW_TASK clears the existing task before the activity starts,
        // so it becomes the only activity there.
        return new ActivityOptionsBuilder(SmsWarningActivity.class)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .withExtras(extras);
    }
}
