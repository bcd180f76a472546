/*
 * Assigns the participant holder's photo, name and nickname views from a row view and clears all
 * three in unbind. unbind works once; after that the target is null and a further call throws
 * IllegalStateException.
 */
package es.zalnetor.gconnect.groups.details.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.avatar.ContactImageView;

public class GroupParticipantViewHolder_ViewBinding<T extends GroupParticipantViewHolder> implements Unbinder {
  protected T target;

  public GroupParticipantViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // If any of the three ids is missing or has the wrong view type, binding fails with an
    // exception at this point instead of at first use.
    target.photo = Utils.findRequiredViewAsType(source, R.id.participant_photo, "field 'photo'", ContactImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.participant_name, "field 'name'", TextView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.participant_nickname, "field 'nickname'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of the first unbind, which is why this check catches
    // repeats.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photo = null;
    target.name = null;
    target.nickname = null;

    this.target = null;
  }
}
