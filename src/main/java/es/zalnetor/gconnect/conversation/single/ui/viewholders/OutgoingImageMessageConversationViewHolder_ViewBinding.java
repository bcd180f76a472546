/*
 * Adds the error badge and the upload button to the image row bindings, with clicks on the upload
 * button going to onRetry. unbind lets the image bindings clear first, then nulls both fields and
 * detaches the upload listener.
 */
package es.zalnetor.gconnect.conversation.single.ui.viewholders;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class OutgoingImageMessageConversationViewHolder_ViewBinding<T extends OutgoingImageMessageConversationViewHolder>
    extends ImageMessageConversationViewHolder_ViewBinding<T> {

  private View uploadButtonView;

  public OutgoingImageMessageConversationViewHolder_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.badgeError = Utils.findRequiredViewAsType(source, R.id.material_conversation_image_row_error_icon, "field 'badgeError'", ImageView.class);
    // The upload button is required, so binding a layout without it fails at once.
    view = Utils.findRequiredView(source, R.id.conversation_row_image_upload, "field 'uploadButton' and method 'onRetry'");
    target.uploadButton = Utils.castView(view, R.id.conversation_row_image_upload, "field 'uploadButton'", ImageView.class);
    uploadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetry();
      }
    });
  }

  @Override
  public void unbind() {
    // Read before super.unbind(), which ends with this.target set to null.
    T target = this.target;

    super.unbind();

    target.badgeError = null;
    target.uploadButton = null;

    uploadButtonView.setOnClickListener(null);
    uploadButtonView = null;
  }
}
