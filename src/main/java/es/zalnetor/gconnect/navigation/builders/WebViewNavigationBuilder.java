/*
 * Builds fragment options that place WebViewFragment, tagged WebViewFragment.TAG, into a container
 * chosen by the caller, with a URL and an int title as arguments under the same keys that the web
 * content activity builder uses.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.os.Bundle;

import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.core.builders.WebViewBuilder;
import es.zalnetor.gconnect.navigation.request.handler.FragmentOptionsImpl;
import es.zalnetor.gconnect.settings.social.WebViewFragment;

public final class WebViewNavigationBuilder implements WebViewBuilder {

    private String url;
    private int title;
    /**
     * Stays 0 until withContainerId is called; build passes it unchanged to FragmentOptionsImpl,
     * so an unset container id reaches it as 0.
     */
    private int containerId;

    @Override
    public WebViewBuilder withUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public WebViewBuilder withTitle(int title) {
        this.title = title;
        return this;
    }

    @Override
    public WebViewBuilder withContainerId(int containerId) {
        this.containerId = containerId;
        return this;
    }

    @Override
    public NavigationOptions build() {
        Bundle extras = new Bundle();
        extras.putString("URL", url);
        extras.putInt("TITLE", title);
        return new FragmentOptionsImpl(containerId, WebViewFragment.class,
                WebViewFragment.TAG, true, extras);
    }
}
