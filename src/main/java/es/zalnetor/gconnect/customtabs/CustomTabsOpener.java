/*
 * Opens a URL by the best route available. It tries a Custom Tab in the package chosen by
 * CustomTabsResolver, then any activity that handles http, then an in-app web view navigated into
 * terms_holder_relativeLayout. It binds to the Custom Tabs service when launching a tab and
 * unbinds when a matching navigation event arrives. The bound connection is kept in a field
 * between the two.
 */
package es.zalnetor.gconnect.customtabs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsCallback;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.navigation.builders.WebViewNavigationBuilder;

import javax.inject.Inject;

public final class CustomTabsOpener extends CustomTabsCallback implements CustomTabsConnection.ConnectionListener {


    private final Activity activity;
    private final CustomTabsResolver resolver;
    private final NavigationManager navigator;
    /**
     * Holds only the latest bound connection; a second openUrl replaces it, and onNavigationEvent
     * unbinds that one.
     */
    private CustomTabsConnection connection;

    @Inject
    public CustomTabsOpener(Activity activity, CustomTabsResolver resolver, NavigationManager navigator) {
        this.activity = activity;
        this.resolver = resolver;
        this.navigator = navigator;
    }

    /**
     * Returns true when the page was handed to another activity, either the tab or a browser, and
     * false for the in-app web view.
     */
    public final boolean openUrl(String urlToOpen, int titleRes) {

        boolean launchedInActivity = true;

        String packageName = resolver.getCustomTabsPackage();
        if (packageName != null) {
            connection = new CustomTabsConnection(this);
            // This opener is passed as the listener, and its onConnected and onDisconnected do
            // nothing with the callbacks.
            CustomTabsClient.bindCustomTabsService(activity, packageName, connection);

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

            builder.setToolbarColor(ContextCompat.getColor(activity, R.color.light_header));
            builder.setShowTitle(true);
            builder.setCloseButtonIcon(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_arrow_back));
            builder.setStartAnimations(activity, R.anim.slide_in_right, R.anim.slide_out_left);
            builder.setExitAnimations(activity, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            CustomTabsIntent customTabsIntent = builder.build();
            // Setting the package makes the tab open in the resolved browser rather than in a
            // chooser or another handler.
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, Uri.parse(urlToOpen));

        } else if (resolver.hasBrowserForHttp()) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToOpen));
            activity.startActivity(browserIntent);
        } else {
            navigator.navigate(new WebViewNavigationBuilder().withTitle(titleRes).withUrl(urlToOpen).withContainerId(R.id.terms_holder_relativeLayout).build()).execute();
            launchedInActivity = false;
        }

        return launchedInActivity;
    }

    @Override
    public final void onConnected(CustomTabsClient client) {
    }

    @Override
    public final void onDisconnected() {
    }

    @Override
    public final void onNavigationEvent(int navigationEvent, Bundle extras) {
        // Only these three event codes trigger unbinding; any other event leaves the connection
        // bound.
        if (navigationEvent == 4 || navigationEvent == 6 || navigationEvent == 3) {
            if (connection != null) {
                activity.unbindService(connection);
            }
        }
    }
}
