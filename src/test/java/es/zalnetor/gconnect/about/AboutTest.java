package es.zalnetor.gconnect.about;

import static es.zalnetor.gconnect.AppHost.nextActivity;
import static es.zalnetor.gconnect.contacts.ContactsHost.frames;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.ContactsHost;
import es.zalnetor.gconnect.settings.social.ShareActivity;
import es.zalnetor.gconnect.settings.social.WebContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    private final Application application = RuntimeEnvironment.getApplication();

    private Activity openAbout(String number) throws InterruptedException {
        Activity timeline = ContactsHost.signInToTimeline(application, number);
        Activity about = ContactsHost.openFromDrawer(timeline, R.id.navigation_drawer_item_about);
        frames(about, 2);
        return about;
    }

    /** Taps the view (a debounced button: one tap a frame) and returns the screen it opens. */
    private static Activity open(Activity screen, int view) throws InterruptedException {
        screen.findViewById(view).performClick();
        frames(screen, 1);
        return nextActivity();
    }

    /** The web page a web content screen shows, with its title. */
    private static String page(Activity web) {
        assertEquals(WebContentActivity.class, web.getClass());
        WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.web_content_container)).getChildAt(0);
        return web.getTitle() + ": " + shadowOf(view).getLastLoadedUrl();
    }

    /** About shows the version and opens help and terms from the backend's addresses, and the store. */
    @Test
    public void aboutOpensHelpTermsAndTheStore() throws Exception {
        Activity about = openAbout("+34600740001");
        String base = AppHost.backend().getBaseUrl();

        assertEquals("Version 3.3.1.11", ((TextView) about.findViewById(R.id.version_text)).getText().toString());
        assertEquals("Help: " + base + "config/boilerplate/help/", page(open(about, R.id.help_text)));
        assertEquals("Terms and conditions: " + base + "config/boilerplate/termsandconds/", page(open(about, R.id.tac_text)));
        about.findViewById(R.id.rate_text).performClick();
        frames(about, 1);
        Intent store = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + application.getPackageName()), store.getData());
    }

    /**
     * Share offers an e-mail to write and a tweet: in the Twitter app, or, where there is none, on
     * Twitter's web page inside the app; Facebook, without its app, opens the Facebook login.
     */
    @Test
    public void shareByEmailTwitterAndFacebook() throws Exception {
        Activity share = open(openAbout("+34600740002"), R.id.share_text);
        assertEquals(ShareActivity.class, share.getClass());
        String text = share.getString(R.string.settings_sharing_text);

        share.findViewById(R.id.share_email).performClick();
        Intent email = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals(Uri.parse("mailto:"), email.getData());
        assertEquals(share.getString(R.string.settings_sharing_subject), email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(text, email.getStringExtra(Intent.EXTRA_TEXT));

        share.findViewById(R.id.share_twitter).performClick();
        Intent tweet = shadowOf(application).getNextStartedActivity();
        assertEquals(Uri.parse("twitter://post?message=" + Uri.encode(text)), tweet.getData());

        shadowOf(application).checkActivities(true);
        assertEquals("Twitter: https://twitter.com/intent/tweet?text=" + Uri.encode(text), page(open(share, R.id.share_twitter)));

        share.findViewById(R.id.share_facebook).performClick();
        assertEquals("com.facebook.LoginActivity", shadowOf(application).getNextStartedActivity().getComponent().getClassName());
    }
}
