/*
 * Builds options that open the mandatory-upgrade activity, carrying the store URL from
 * withStoreUrl as an extra; the extra is null if no URL was set.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.content.Intent;
import android.os.Bundle;

import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.core.OptionsProvider;
import es.zalnetor.gconnect.navigation.request.handler.ActivityOptionsBuilder;
import es.zalnetor.gconnect.upgrades.MandatoryUpgradeActivity;

public final class MandatoryUpgradeDestinationImpl implements OptionsProvider {

    private String storeUrl;

    public final MandatoryUpgradeDestinationImpl withStoreUrl(String url) {
        this.storeUrl = url;
        return this;
    }

    @Override
    public final NavigationOptions getOptions() {

        Bundle extras = new Bundle();
        extras.putString("es.zalnetor.gconnect.EXTRA_STORE_URL_IDENTIFIER", storeUrl);

        // FLAG_ACTIVITY_NEW_TASK allows the start from a non-activity context.
        // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an upgrade screen that is already in
        // the task.
        return new ActivityOptionsBuilder(MandatoryUpgradeActivity.class)
                .withExtras(extras)
                .withFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
