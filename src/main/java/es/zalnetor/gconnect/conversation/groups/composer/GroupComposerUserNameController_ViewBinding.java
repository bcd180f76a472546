/*
 * Binds GroupComposerUserNameController's nickname row, name field and title, and routes clicks on
 * the help view to the controller's onClick. unbind clears the fields and the click listener and
 * can run only once.
 */
package es.zalnetor.gconnect.conversation.groups.composer;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class GroupComposerUserNameController_ViewBinding<T extends GroupComposerUserNameController> implements Unbinder {
  protected T target;

  private View helpView;

  public GroupComposerUserNameController_ViewBinding(final T target, View source) {
    this.target = target;

    target.nameRow = Utils.findRequiredViewAsType(source, R.id.user_name_row, "field 'nameRow'", LinearLayout.class);
    target.nameField = Utils.findRequiredViewAsType(source, R.id.composer_user_name, "field 'nameField'", EditText.class);
    target.nameTitle = Utils.findRequiredViewAsType(source, R.id.user_name_title, "field 'nameTitle'", TextView.class);
    helpView = Utils.findRequiredView(source, R.id.composer_user_name_help, "method 'onClick'");
    // The debouncing listener passes only the first of several rapid taps to onClick.
    helpView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameRow = null;
    target.nameField = null;
    target.nameTitle = null;

    // Removing the listener drops the view's reference to the controller along with the field
    // references.
    helpView.setOnClickListener(null);
    helpView = null;

    // Nulling target makes a second unbind throw.
    this.target = null;
  }
}
