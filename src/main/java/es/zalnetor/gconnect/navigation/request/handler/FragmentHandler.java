/*
 * Replaces the fragment in a container with a new instance built from FragmentOptions. The new
 * fragment is swapped in within one transaction, with an optional back-stack entry and slide
 * animations.
 */
package es.zalnetor.gconnect.navigation.request.handler;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.navigation.core.FragmentOptions;
import es.zalnetor.gconnect.util.AppLog;

public class FragmentHandler extends NavigationHandlerBase<FragmentOptions> {

    private static final String TAG = FragmentHandler.class.getSimpleName();

    public FragmentHandler(final AppCompatActivity activity, final FragmentOptions params) {
        super(activity, params);
    }

    @Override
    public void execute() {
        final FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();

        if (options.isAddToBackStack()) {
            // With a null name, Back pops the entry, but the entry cannot be looked up by name.
            transaction.addToBackStack(null);
        }

        if (options.isAnimated()) {
            // This call must come before replace, because custom animations apply only to
            // operations added after it. The four animations are enter, exit, pop enter and pop
            // exit.
            transaction.setCustomAnimations(R.anim.push_from_right_in, R.anim.push_to_left_out, R.anim.push_from_left_in, R.anim.push_to_right_out);
        }
        final Fragment fragment = Fragment.instantiate(this.activity, options.getFragmentClass().getName(), options.getExtras());

        // The tag lets later findFragmentByTag calls locate the new fragment.
        transaction.replace(options.getContainerId(), fragment, options.getTag());
        try {
            // commit throws IllegalStateException once the activity has saved its state. That
            // exception is logged and the navigation is dropped.
            transaction.commit();
        } catch (final IllegalStateException e) {
            AppLog.logException(TAG,"Exception raised starting fragment.",e);
        }
    }
}
