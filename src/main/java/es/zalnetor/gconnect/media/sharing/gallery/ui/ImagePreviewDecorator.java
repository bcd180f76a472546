/*
 * Shows the preview screen through its bound toolbar, send button, progress bar and image view. A
 * saved image is decoded and turned to match its EXIF orientation before display. Send and cancel
 * clicks become ActionListener calls, after which the hosting activity is finished.
 * ImagePreviewDecorator_ViewBinding fills the view fields and sets them back to null on unbind.
 */
package es.zalnetor.gconnect.media.sharing.gallery.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.binding.ButterKnifeHolder;
import es.zalnetor.gconnect.media.sharing.resize.ExifOrientationReader;
import es.zalnetor.gconnect.platform.ui.actionbar.ActionBarControl;
import es.zalnetor.gconnect.util.DeviceUtils;

import javax.inject.Inject;

public class ImagePreviewDecorator extends ButterKnifeHolder implements ImagePreviewView {

    /**
     * Left package-private so the binding class in this package can assign them.
     */
    @BindView(R.id.toolbar)     Toolbar toolbar;
    @BindView(R.id.send_media)  Button sendMedia;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.image)       ImageView image;

    private final ActionBarControl actionBarControl;
    /**
     * Starts as the no-op listener, so a click before setActionListener does nothing.
     */
    private ImagePreviewView.ActionListener actions = ImagePreviewView.ActionListener.EMPTY;
    private final ExifOrientationReader exifHelper;

    @Inject
    public ImagePreviewDecorator(ActionBarControl actionBarControl,
                                 ExifOrientationReader exifHelper) {
        this.actionBarControl = actionBarControl;
        this.exifHelper = exifHelper;
    }

    @Override
    public void setActionListener(ActionListener listener) {
        this.actions = listener == null ? ActionListener.EMPTY : listener;
        // Attaching the toolbar needs the views to be bound already, which is why
        // ImagePreviewPresenter.bind binds before it attaches.
        actionBarControl.attachToolbar(toolbar);
    }

    @Override
    public void showImage(String path) {
        // The orientation is used as degrees for postRotate, e.g. 90 turns the bitmap a quarter
        // turn; 0 skips the extra bitmap copy.
        int orientation = exifHelper.readOrientation(path);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (orientation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            // Builds a new rotated bitmap through the matrix, so width and height swap for 90 or
            // 270; the true flag filters the result.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        image.setImageBitmap(bitmap);
        // The send button becomes usable and the spinner hides only once an image is on screen.
        sendMedia.setEnabled(true);
        progressBar.setVisibility(View.GONE);
    }

    @OnClick(R.id.send_media)
    public void onSendMediaClick() {
        actions.onSend();
        // The activity is found through the toolbar's view; finishing it leads to onDestroyView,
        // where GalleryPresenter.detach runs.
        DeviceUtils.getActivity(toolbar).finish();
    }

    @OnClick(R.id.cancel)
    public void onCancelClick() {
        actions.onCancel();
        DeviceUtils.getActivity(toolbar).finish();
    }
}
