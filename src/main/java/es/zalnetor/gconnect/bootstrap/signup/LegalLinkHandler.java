/*
 * Opens the legal pages linked from sign-up text. The link URL that was clicked is used as a key
 * into two maps built in the constructor: one gives the real URL, read from preferences, and the
 * other gives a title string resource. A click hides the keyboard and asks the navigation manager
 * to show that URL and title in a web-content screen.
 */
package es.zalnetor.gconnect.bootstrap.signup;

import android.app.Activity;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.navigation.builders.WebContentNavigationBuilder;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.KeyboardUtils;
import es.zalnetor.gconnect.util.UrlLinkMovementMethod;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public final class LegalLinkHandler extends UrlLinkMovementMethod {

    private final NavigationManager navigator;
    private final Activity activity;
    private final Map<String, String> linkUrls;
    private final Map<String, Integer> linkTitles;

    @Inject
    public LegalLinkHandler(final PreferenceStore preferences, NavigationManager navigator, Activity activity) {
        this.navigator = navigator;
        this.activity = activity;
        // Both maps use the same two link keys. The preference URLs are read once, here, so the
        // handler keeps the values it saw at construction.
        linkUrls = new HashMap<>(2);
        linkUrls.put("http://terms.tu.com", preferences.getTermsUrl());
        linkUrls.put("http://privacy.tu.com", preferences.getPrivacyUrl());
        linkTitles = new HashMap<>(2);
        linkTitles.put("http://terms.tu.com", R.string.common_terms_conditions);
        linkTitles.put("http://privacy.tu.com", R.string.settings_privacy);
    }

    @Override
    public final void onUrlClicked(String url) {
        KeyboardUtils.hideKeyboard(activity);
        // A URL that is neither key gets null from both maps, so the title and URL passed to the
        // builder are null.
        navigator.navigate(new WebContentNavigationBuilder()
                .withTitle(linkTitles.get(url))
                .withUrl(linkUrls.get(url))
                .build())
                .execute();
    }

}
