/*
 * Groups the gallery presenter and the view decorator for injection and binds them together; the
 * fragment reaches both fields directly to tear them down.
 */
package es.zalnetor.gconnect.media.sharing.gallery;

import android.view.View;

import es.zalnetor.gconnect.media.sharing.gallery.picker.GalleryPresenter;
import es.zalnetor.gconnect.media.sharing.gallery.ui.ImagePreviewDecorator;
import es.zalnetor.gconnect.model.ConversationId;

import javax.inject.Inject;

final class ImagePreviewPresenter {

    final GalleryPresenter galleryPresenter;
    final ImagePreviewDecorator decorator;

    @Inject
    public ImagePreviewPresenter(GalleryPresenter galleryPresenter, ImagePreviewDecorator decorator) {
        this.galleryPresenter = galleryPresenter;
        this.decorator = decorator;
    }

    /**
     * Views are bound before attach because attach hands the decorator to the gallery presenter,
     * which at once calls setActionListener, and that reads the decorator's toolbar field.
     */
    public final void bind(View view, ConversationId conversationId) {
        decorator.bindViews(view);
        galleryPresenter.attach(decorator, conversationId);
    }
}
