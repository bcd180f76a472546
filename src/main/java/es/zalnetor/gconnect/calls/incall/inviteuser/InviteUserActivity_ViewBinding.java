/*
 * Fills the activity's six annotated view fields from a root view, by id and type, and clears them
 * again on unbind, so the activity's views are usable only between construction and unbind.
 */
package es.zalnetor.gconnect.calls.incall.inviteuser;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.avatar.ContactImageView;

public class InviteUserActivity_ViewBinding<T extends InviteUserActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails with an exception if its id is missing from source or the view is of another
   * type, naming the field in the message.
   */
  public InviteUserActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.inviteUserTitleTextView = Utils.findRequiredViewAsType(source, R.id.invite_user_title, "field 'inviteUserTitleTextView'", TextView.class);
    target.avatarRight = Utils.findRequiredViewAsType(source, R.id.invite_user_right_avatar, "field 'avatarRight'", ContactImageView.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_invite_button, "field 'closeButton'", Button.class);
    target.avatarLeft = Utils.findRequiredViewAsType(source, R.id.invite_user_left_avatar, "field 'avatarLeft'", ContactImageView.class);
    target.inviteButton = Utils.findRequiredViewAsType(source, R.id.activity_invite_button, "field 'inviteButton'", Button.class);
    target.inviteUserSuggestionTextView = Utils.findRequiredViewAsType(source, R.id.invite_user_suggestion, "field 'inviteUserSuggestionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call cleared target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inviteUserTitleTextView = null;
    target.avatarRight = null;
    target.closeButton = null;
    target.avatarLeft = null;
    target.inviteButton = null;
    target.inviteUserSuggestionTextView = null;

    // Clearing the reference marks the bindings as released and lets the activity be collected.
    this.target = null;
  }
}
