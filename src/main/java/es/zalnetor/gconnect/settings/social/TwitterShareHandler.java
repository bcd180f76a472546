package es.zalnetor.gconnect.settings.social;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.navigation.builders.WebContentNavigationBuilder;

import javax.inject.Inject;

public class TwitterShareHandler implements ShareHandler {
    @Inject
    private NavigationManager navigator;
    @Inject
    private Context context;

    @Override
    public void handleShare(final String shareData) {
        try {
            final Intent intent = new Intent("android.intent.action.VIEW");
            // The text is URI-encoded so spaces, & and # stay inside the one message parameter; "a
            // b" becomes "a%20b".
            final String tweetUrl = String.format("twitter://post?message=%s", Uri.encode(shareData));
            intent.setData(Uri.parse(tweetUrl));
            // Throws ActivityNotFoundException when nothing handles the scheme, which is what
            // sends control to the catch block.
            context.startActivity(intent);
        }
        catch (final ActivityNotFoundException e) {
            // No Twitter app installed: fall back to the web intent
            final String url = String.format("https://twitter.com/intent/tweet?text=%s", Uri.encode(shareData));
            // Opens the page inside the app, titled with the Twitter sharing string, and runs the
            // navigation at once.
            navigator.navigate(new WebContentNavigationBuilder().withTitle(R.string.settings_sharing_twitter).withUrl(url).build()).execute();
        }
    }
}
