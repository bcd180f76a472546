/*
 * Connects a GroupDetailsDecorator to its layout by looking up the participant list and the
 * floating add button in a root view, and sends button clicks to onAddParticipant. unbind undoes
 * every assignment and detaches the listener, and it works once per binding.
 */
package es.zalnetor.gconnect.groups.details.ui;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class GroupDetailsDecorator_ViewBinding<T extends GroupDetailsDecorator> implements Unbinder {
  protected T target;

  private View addParticipantButton;

  public GroupDetailsDecorator_ViewBinding(final T target, View source) {
    this.target = target;

    // The list is found by the platform id android.R.id.list rather than an app id; a missing or
    // wrongly typed view fails here with an exception instead of later.
    target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.fab, "field 'addParticipantFloatingButton' and method 'onAddParticipant'");
    target.addParticipantFloatingButton = Utils.castView(view, R.id.fab, "field 'addParticipantFloatingButton'", FloatingActionButton.class);
    // Kept separately so unbind can still detach the click listener after the target's field has
    // been set to null.
    addParticipantButton = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so a quick double tap calls
    // onAddParticipant once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onAddParticipant();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.addParticipantFloatingButton = null;

    addParticipantButton.setOnClickListener(null);
    addParticipantButton = null;

    this.target = null;
  }
}
