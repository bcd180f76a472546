/*
 * Connects a ContactDetailToolbarController to the views under a root view. The constructor finds
 * the collapsing toolbar, app bar and toolbar by id and type and stores them in the controller,
 * and unbind clears them.
 */
package es.zalnetor.gconnect.contacts.detail.ui;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class ContactDetailToolbarController_ViewBinding<T extends ContactDetailToolbarController> implements Unbinder {
  protected T target;

  public ContactDetailToolbarController_ViewBinding(T target, View source) {
    this.target = target;

    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_wrapper, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind works once; the cleared target makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.collapsingToolbar = null;
    target.appBarLayout = null;
    target.toolbar = null;

    this.target = null;
  }
}
