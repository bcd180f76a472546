/*
 * Wires the base conversation row to its layout for ButterKnife. It fills the holder's photo,
 * selection mark and me fields. It routes clicks on the photo, and clicks and long presses on the
 * content holder, to the holder's handlers. unbind undoes this by nulling the fields, detaching
 * each listener and dropping the target, so a second unbind fails.
 */
package es.zalnetor.gconnect.conversation.single.ui.viewholders;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.avatar.ContactImageView;
import es.zalnetor.gconnect.conversation.groups.ui.MeSquircle;

public class ConversationViewHolder_ViewBinding<T extends ConversationViewHolder>
        implements Unbinder {
  protected T target;

  private View photoView;

  private View contentHolderView;

  public ConversationViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.photoSelected = Utils.findRequiredViewAsType(source, R.id.conversation_row_contact_picture_selected, "field 'photoSelected'", ImageView.class);
    target.me = Utils.findOptionalViewAsType(source, R.id.conversation_row_contact_me, "field 'me'", MeSquircle.class);
    // The photo is looked up without a required check, so a layout without it leaves photo null
    // and gets no photo click listener; photoView records whether a listener was attached.
    view = source.findViewById(R.id.conversation_row_contact_picture);
    target.photo = Utils.castView(view, R.id.conversation_row_contact_picture, "field 'photo'", ContactImageView.class);
    if (view != null) {
      photoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPhotoClick();
        }
      });
    }
    view = Utils.findRequiredView(source, R.id.conversation_row_content_holder, "method 'onClick' and method 'onLongClick'");
    contentHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The call goes through the holder's onClick, so subclasses that override it get their own
        // tap behavior through this same listener.
        target.onClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind hits this check because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photoSelected = null;
    target.me = null;
    target.photo = null;

    if (photoView != null) {
      photoView.setOnClickListener(null);
      photoView = null;
    }
    contentHolderView.setOnClickListener(null);
    contentHolderView.setOnLongClickListener(null);
    contentHolderView = null;

    this.target = null;
  }
}
