/*
 * ButterKnife binding for FullScreenImageActivity: it fills photoImageView from R.id.iv_photo when
 * constructed, and unbind clears both the field and its own target.
 */
package es.zalnetor.gconnect.conversation.image;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class FullScreenImageActivity_ViewBinding<T extends FullScreenImageActivity> implements Unbinder {
  protected T target;

  public FullScreenImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The field name string is used in the error thrown when the view is absent.
    target.photoImageView = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'photoImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photoImageView = null;

    this.target = null;
  }
}
