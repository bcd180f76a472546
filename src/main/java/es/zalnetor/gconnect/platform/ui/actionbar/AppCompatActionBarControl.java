/*
 * Applies action bar settings to the support action bar of one injected AppCompatActivity.
 * attachToolbar installs the toolbar and then turns on navigation. Every method looks up the
 * activity's current support action bar on each call and does nothing when there is none, so calls
 * made before a bar exists are dropped without error.
 */
package es.zalnetor.gconnect.platform.ui.actionbar;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.google.inject.Inject;

/**
 * ActionBarControl implementation for an AppCompat Activity.
 */
public final class AppCompatActionBarControl implements ActionBarControl {

    private final AppCompatActivity activity;

    @Inject
    public AppCompatActionBarControl(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void attachToolbar(Toolbar toolbar) {
        activity.setSupportActionBar(toolbar);
        // enableNavigation repeats the same null check, so this guard only skips a call that would
        // do nothing.
        if (activity.getSupportActionBar() != null) {
            enableNavigation();
        }
    }

    @Override
    public final void enableNavigation() {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            // Shows the up arrow and makes the home area clickable, so taps arrive as the home
            // menu item.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public final void setTitle(String title) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public final void setTitleRes(int titleRes) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleRes);
        }
    }

    @Override
    public final void setSubtitle(String subtitle) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(subtitle);
        }
    }
}
