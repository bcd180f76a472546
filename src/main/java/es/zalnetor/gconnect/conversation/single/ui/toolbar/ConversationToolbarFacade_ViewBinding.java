/*
 * Looks up each required view in the root by id and assigns it to the facade's package-private
 * fields. Clicks on the collapsed header go through a debouncing listener to the facade's onClick.
 * ButterKnife.bind finds this class by its name and returns it as the facade's Unbinder. unbind
 * nulls the fields, removes the header click listener and drops the target; a second call throws
 * IllegalStateException.
 */
package es.zalnetor.gconnect.conversation.single.ui.toolbar;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.conversation.ui.ExpandableAppBarLayout;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ConversationToolbarFacade_ViewBinding<T extends ConversationToolbarFacade> implements Unbinder {
  protected T target;

  /**
   * Kept separately because unbind clears collapseHeader before it detaches the listener from this
   * view.
   */
  private View headerCollapsedView;

  public ConversationToolbarFacade_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbarSpinner = Utils.findRequiredView(source, R.id.conversation_toolbar_spinner, "field 'toolbarSpinner'");
    target.toolbarActiveIndicator = Utils.findRequiredView(source, R.id.conversation_toolbar_active_indicator, "field 'toolbarActiveIndicator'");
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.conversation_toolbar_title, "field 'toolbarTitle'", TextView.class);
    // One lookup serves both the field and the click handler, so the error message names both.
    view = Utils.findRequiredView(source, R.id.toolbar_header_collapsed, "field 'collapseHeader' and method 'onClick'");
    target.collapseHeader = Utils.castView(view, R.id.toolbar_header_collapsed, "field 'collapseHeader'", LinearLayout.class);
    headerCollapsedView = view;
    // ButterKnife's debouncing listener suppresses rapid repeated clicks before calling the
    // facade.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.conversation_toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_wrapper, "field 'appBarLayout'", ExpandableAppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarSpinner = null;
    target.toolbarActiveIndicator = null;
    target.toolbarTitle = null;
    target.collapseHeader = null;
    target.toolbarSubtitle = null;
    target.appBarLayout = null;
    target.toolbar = null;

    // Removing the listener stops the header view from holding on to the target.
    headerCollapsedView.setOnClickListener(null);
    headerCollapsedView = null;

    this.target = null;
  }
}
