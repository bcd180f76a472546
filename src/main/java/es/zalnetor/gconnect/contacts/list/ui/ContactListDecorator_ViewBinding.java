/*
 * Binds ContactListDecorator's view fields from a source view and wires the add button's click to
 * onAddContact; unbind clears them again. Each required lookup throws if the id is missing or has
 * the wrong type, naming the field in the message. unbind nulls the fields and the click listener
 * and can run only once; a second call throws IllegalStateException.
 */
package es.zalnetor.gconnect.contacts.list.ui;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class ContactListDecorator_ViewBinding<T extends ContactListDecorator>
        implements Unbinder {

    protected T target;
    private View fabView;

    /**
     * Class constructor.
     */
    public ContactListDecorator_ViewBinding(T target, View source) {
        this.target = target;
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_wrapper,
                "field 'appBarLayout'", AppBarLayout.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'",
                TabLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onAddContact'");
        target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
        // The button view is kept here so that unbind can detach its listener after target.fab has
        // been nulled.
        fabView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so one quick double tap
        // calls onAddContact once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onAddContact();
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'",
                ViewPager.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
                Toolbar.class);
    }

    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.appBarLayout = null;
        target.tabs = null;
        target.fab = null;
        target.viewPager = null;
        target.toolbar = null;

        fabView.setOnClickListener(null);
        fabView = null;
        // A null target is what marks the bindings as cleared for the check at the top of unbind.
        this.target = null;
    }
}
