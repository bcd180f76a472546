/*
 * Contract between GalleryPresenter and the preview screen: the presenter pushes image paths to
 * show and registers an ActionListener for send and cancel. Each interface carries an EMPTY no-op
 * instance for use before attach and after detach.
 */
package es.zalnetor.gconnect.media.sharing.gallery.ui;

public interface ImagePreviewView {

    ImagePreviewView EMPTY = new ImagePreviewView() {
        @Override
        public final void setActionListener(ActionListener listener) {
            /* nothing */
        }

        @Override
        public final void showImage(String path) {
            /* nothing */
        }
    };

    void setActionListener(ActionListener listener);

    void showImage(String path);

    interface ActionListener {

        ActionListener EMPTY = new ActionListener() {

            @Override
            public final void onSend() {
                /* nothing */
            }

            @Override
            public final void onCancel() {
                /* nothing */
            }
        };

        void onSend();

        void onCancel();
    }
}
