/*
 * Builds options that open WebContentActivity with a URL string and an int title as extras under
 * the keys URL and TITLE.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.os.Bundle;

import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.core.builders.WebContentBuilder;
import es.zalnetor.gconnect.navigation.request.handler.ActivityOptionsBuilder;
import es.zalnetor.gconnect.settings.social.WebContentActivity;

public final class WebContentNavigationBuilder implements WebContentBuilder
{
    private String url;
    /**
     * Stays 0 if withTitle is never called, and build writes that 0; a url that was never set is
     * written as null.
     */
    private int title;

    @Override
    public WebContentBuilder withUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public WebContentBuilder withTitle(int title) {
        this.title = title;
        return this;
    }

    @Override
    public NavigationOptions build() {
        Bundle extras = new Bundle();
        extras.putString("URL", url);
        extras.putInt("TITLE", title);
        return new ActivityOptionsBuilder(WebContentActivity.class).withExtras(extras);
    }
}
