/*
 * Wires an AboutDecorator to a view hierarchy: the constructor looks up the version text and
 * toolbar into the target's fields and installs debouncing click listeners on the help, share,
 * terms and rate views that call the matching target methods. Each clicked view is kept in a field
 * so unbind can remove its listener. unbind clears everything once; a second call throws.
 */
package es.zalnetor.gconnect.about.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.views.ConnectTextView;

public class AboutDecorator_ViewBinding<T extends AboutDecorator> implements Unbinder {
  protected T target;

  private View helpView;

  private View shareView;

  private View termsView;

  private View rateView;

  public AboutDecorator_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw with a message naming the field or method when the id is missing
    // or has the wrong type, so the layout must hold all six views.
    target.version = Utils.findRequiredViewAsType(source, R.id.version_text, "field 'version'", ConnectTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.help_text, "method 'onHelpClick'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHelpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_text, "method 'onShareClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tac_text, "method 'onTermsAndConditionsClick'");
    termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTermsAndConditionsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_text, "method 'onRateClick'");
    rateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRateClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is nulled at the end, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.version = null;
    target.toolbar = null;

    helpView.setOnClickListener(null);
    helpView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    termsView.setOnClickListener(null);
    termsView = null;
    rateView.setOnClickListener(null);
    rateView = null;

    this.target = null;
  }
}
