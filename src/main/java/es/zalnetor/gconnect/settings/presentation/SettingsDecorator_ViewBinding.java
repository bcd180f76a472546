/*
 * Binds the decorator's list field for ButterKnife. The constructor looks up the required ListView
 * by android.R.id.list in the source view. unbind clears that field and drops the target, so
 * calling unbind a second time throws IllegalStateException.
 */
package es.zalnetor.gconnect.settings.presentation;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SettingsDecorator_ViewBinding<T extends SettingsDecorator> implements Unbinder {
  protected T target;

  public SettingsDecorator_ViewBinding(T target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'list'", ListView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.list = null;

    this.target = null;
  }
}
