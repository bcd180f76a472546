/*
 * Base activity that keeps unregistered users out, starts push registration and a lifecycle
 * delegate for everyone else, and routes back presses and new intents through the fragment tree.
 * onCreate decides whether the activity runs at all, and delegateCreated records that choice so
 * that onDestroy only tears down a delegate that was started. Back presses and new intents are
 * offered depth-first to fragments and their child fragments, and the default activity behaviour
 * runs only when none of them consumes the event.
 */
package es.zalnetor.gconnect.platform.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.navigation.builders.SplashNavigationBuilder;
import es.zalnetor.gconnect.platform.ActivityLifecycleDelegate;
import es.zalnetor.gconnect.push.PushClient;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import java.util.List;

import javax.inject.Inject;

/**
 * base activity for Activities that handle fragments
 */
public class ConnectActivity extends BaseActivity {

    public static final String TAG = ConnectActivity.class.getName();

    @Inject
    private PreferenceStore preferences;

    @Inject
    private NavigationManager navigator;

    @Inject
    private PushClient pushRegistrar;

    @Inject
    private ActivityLifecycleDelegate lifecycleHandler;

    /** False when onCreate sent the user to the splash screen and the delegate was never started. */
    private boolean delegateCreated;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs the BaseActivity setup (orientation, locale, analytics) before the login check, so
        // it also happens for an activity that finishes at once.
        super.onCreate(savedInstanceState);
        // Registration check
        if (!preferences.isLogged() && !preferences.hasStoredCredentials()) {
            // Unregistered users are sent to the splash screen unless credentials are stored.
            navigator.navigate(new SplashNavigationBuilder().build()).execute();
            // finish plus return ends setup here: push registration and the delegate are skipped,
            // and delegateCreated stays false.
            finish();
            return;
        }

        pushRegistrar.register(getApplicationContext(), preferences);

        lifecycleHandler.onCreate(savedInstanceState);
        delegateCreated = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleHandler.onResume();
    }

    @Override
    protected void onPause() {
        // The delegate pauses before the base class pause runs, the reverse of the order used in
        // onResume.
        lifecycleHandler.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the delegate's onDestroy from running when onCreate redirected to the splash
        // screen.
        if (delegateCreated) {
            lifecycleHandler.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed only runs when no BackPressHandler anywhere in the fragment tree
        // consumed the press.
        if (!dispatchBackPress(getSupportFragmentManager())) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        // Stored first so that getIntent returns the new intent to any handler that reads it
        // during dispatch.
        setIntent(intent);
        boolean handled = false;

        final List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (null != fragments) {
            for (Fragment fragment : fragments) {
                // A handler that returns false doesn't stop the search: the else branch still
                // descends into its child fragments.
                if (fragment instanceof IntentHandler && ((IntentHandler) fragment).handleIntent(intent)) {
                    handled = true;
                    break;
                } else {
                    // The fragment list may hold null entries; they are skipped rather than asked
                    // for a child manager.
                    if (null != fragment) {
                        final FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                        if (dispatchIntent(childFragmentManager, intent)) {
                            handled = true;
                            break;
                        }
                    }
                }

            }
        }
        if (!handled) {
            // Only intents no fragment consumed reach BaseActivity.onNewIntent and so the
            // analytics tracker.
            super.onNewIntent(intent);
        }
    }

    /**
     * Depth-first over fragments and their child managers. The first IntentHandler returning
     * true from handleIntent consumes the intent.
     */
    private boolean dispatchIntent(final FragmentManager fragmentManager, final Intent intent) {
        final List<Fragment> fragments = fragmentManager.getFragments();
        if (null != fragments) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof IntentHandler && ((IntentHandler) fragment).handleIntent(intent)) {
                    return true;
                } else if (null != fragment && dispatchIntent(fragment.getChildFragmentManager(), intent)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Depth-first over fragments and their child managers. The first BackPressHandler returning
     * true from onBackPressed consumes the press.
     */
    private boolean dispatchBackPress(final FragmentManager fragmentManager) {
        final List<Fragment> fragments = fragmentManager.getFragments();
        if (null != fragments) {
            for (Fragment fragment : fragments) {
                // For example, a parent handler returning false with a child returning true: the
                // child consumes the press and the loop stops.
                if (fragment instanceof BackPressHandler && ((BackPressHandler) fragment).onBackPressed()) {
                    return true;
                } else {
                    if (null != fragment) {
                        final FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                        if (dispatchBackPress(childFragmentManager)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

}
