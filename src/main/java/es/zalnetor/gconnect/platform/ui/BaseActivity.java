package es.zalnetor.gconnect.platform.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.View;

import es.zalnetor.gconnect.analytics.LifecycleTracker;
import es.zalnetor.gconnect.bootstrap.LocaleManager;
import es.zalnetor.gconnect.bootstrap.resources.BootstrapContext;
import es.zalnetor.gconnect.conversation.timeline.ui.TimelineActivity;

import javax.inject.Inject;

/**
 * <p>
 * Activity base class to be used in all the Activity
 * subclasses in the application.
 */
public class BaseActivity extends RoboAppCompatActivity {

    public static final String TAG = BaseActivity.class.getName();

    @Inject
    private OrientationPolicy orientationPolicy;

    @Inject
    private LocaleManager localeManager;

    @Inject
    private LifecycleTracker analytics;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every activity runs over a BootstrapContext, and that wrapper is what super stores as
        // the base context.
        newBase = new BootstrapContext(newBase);
        super.attachBaseContext(newBase);
    }

    @Override
    public Resources getResources() {
        // Resources come from the base context, which is the BootstrapContext installed in
        // attachBaseContext.
        return getBaseContext().getResources();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation, locale and tracking run right after super.onCreate, before a subclass
        // continues its own onCreate.
        super.onCreate(savedInstanceState);
        orientationPolicy.applyOrientation();
        localeManager.refreshLocale();
        analytics.onActivityCreated(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button always leads to TimelineActivity, whatever activity is showing.
        if (android.R.id.home == item.getItemId()) {
            Intent upIntent = new Intent(this, TimelineActivity.class);
            NavUtils.navigateUpTo(this, upIntent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The locale is refreshed on every resume as well as on create.
        localeManager.refreshLocale();
        analytics.onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        analytics.onActivityPaused();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //NO OP. This will avoid Activity to save its state
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy; it is only used in onCreate.
        orientationPolicy = null;
        analytics.onActivityDestroyed(this);
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        analytics.onLowMemory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        analytics.onNewIntent(intent);
    }

    /**
     * This method receives a click declared in XML and forwards it to
     * {@link View.OnClickListener#onClick(android.view.View)} of every attached
     * Fragment that implements {@link View.OnClickListener}.
     *
     * @param view the source view of the click event
     */
    public void xmlClick(final View view) {
        // Every fragment that implements OnClickListener receives the click; none can stop it
        // reaching the others.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof View.OnClickListener) {
                ((View.OnClickListener) fragment).onClick(view);
            }
        }
    }

    /**
     * @param fragmentToSet the UI Fragment to be displayed in this activity.
     */
    public final void replaceFragment(final Fragment fragmentToSet, final int mainLayoutId, final String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(mainLayoutId, fragmentToSet, tag);
        fragmentTransaction.commit();
    }


}
