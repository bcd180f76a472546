/*
 * Connects GroupConversationViewHolderIncomingImage to its row layout. Each field is looked up by
 * id under source and cast to its type, and three views get listeners that call the holder's
 * handlers. The lookups use ButterKnife's required-view helpers, which throw when the id is
 * missing or the view has another type. unbind clears the fields and listeners, and it can run
 * only once.
 */
package es.zalnetor.gconnect.conversation.groups.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.avatar.ContactImageView;

public class GroupConversationViewHolderIncomingImage_ViewBinding<T extends GroupConversationViewHolderIncomingImage> implements Unbinder {
  protected T target;

  /**
   * The three views that carry listeners are kept so unbind can detach those listeners after the
   * holder's fields have been cleared.
   */
  private View downloadButtonView;

  private View photoView;

  private View contentHolderView;

  public GroupConversationViewHolderIncomingImage_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.info = Utils.findRequiredViewAsType(source, R.id.conversation_row_image_info, "field 'info'", TextView.class);
    target.picture = Utils.findRequiredViewAsType(source, R.id.conversation_row_image_message, "field 'picture'", ImageView.class);
    target.photoSelected = Utils.findRequiredViewAsType(source, R.id.conversation_row_contact_picture_selected, "field 'photoSelected'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.conversation_row_image_download, "field 'downloadButton' and method 'onRetryClick'");
    target.downloadButton = Utils.castView(view, R.id.conversation_row_image_download, "field 'downloadButton'", ImageView.class);
    downloadButtonView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until a runnable it posts to
    // the view has run, so a fast second tap does not start a second retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.conversation_row_contact_picture, "field 'photo' and method 'onPhotoClick'");
    target.photo = Utils.castView(view, R.id.conversation_row_contact_picture, "field 'photo'", ContactImageView.class);
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoClick();
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.conversation_row_text_remitent, "field 'name'", TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressbar'", ProgressBar.class);
    // The content holder has no field on the holder; it is looked up only to attach the tap and
    // long-press handlers.
    view = Utils.findRequiredView(source, R.id.conversation_row_content_holder, "method 'onClick' and method 'onLongClick'");
    contentHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The long-press listener is not debounced and returns the holder's result, which is true in
    // every case, so each long press is consumed.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.info = null;
    target.picture = null;
    target.photoSelected = null;
    target.downloadButton = null;
    target.photo = null;
    target.name = null;
    target.progressbar = null;

    // Listeners are removed so these views stop calling into the holder after unbinding; the
    // content holder needs both its click and long-click listeners cleared.
    downloadButtonView.setOnClickListener(null);
    downloadButtonView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    contentHolderView.setOnClickListener(null);
    contentHolderView.setOnLongClickListener(null);
    contentHolderView = null;

    this.target = null;
  }
}
