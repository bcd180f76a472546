/*
 * Shows one local image full screen. The file path comes from an intent extra, and its EXIF
 * orientation is read first. A ScaledBitmapTask decodes the image on the TaskRunner, capped near
 * 2048 pixels per side. imageCallback then puts the bitmap in the bound ImageView, rotates it and
 * attaches PhotoViewAttacher for zoom and pan. A media-play report is sent on every creation.
 */
package es.zalnetor.gconnect.conversation.image;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.media.sharing.resize.ExifOrientationReader;
import es.zalnetor.gconnect.platform.ui.RoboAppCompatActivity;
import es.zalnetor.gconnect.reports.MediaReports;

import javax.inject.Inject;

import uk.co.senab.photoview.PhotoViewAttacher;

public class FullScreenImageActivity extends RoboAppCompatActivity {

    @Inject
    TaskRunner taskExecutor;
    @Inject
    InSampleSizeCalculator sizeCalculator;
    @Inject
    MediaReports reporter;
    @Inject
    ExifOrientationReader exifReader;

    /**
     * Set in onCreate before the decode task starts, and read later by imageCallback, which passes
     * it to setRotation as degrees.
     */
    private int rotation = 0;

    @BindView(R.id.iv_photo)
    ImageView photoImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.full_screen_image_activity);
        // Binding must follow setContentView so that R.id.iv_photo exists to be found.
        ButterKnife.bind(this);
        String localPath = getIntent().getExtras().getString("es.zalnetor.gconnect.extra.LOCAL_PATH");
        rotation = exifReader.readOrientation(localPath);
        // The decode runs through the TaskRunner, and the result comes back in imageCallback.
        taskExecutor.execute(new ScaledBitmapTask(localPath, 2048, 2048, sizeCalculator),
                imageCallback);
        reporter.reportMediaPlay();
    }

    private final ResultListener<Bitmap> imageCallback = new ResultListener<Bitmap>() {
        @Override
        public void onSuccess(Bitmap result) {
            photoImageView.setImageBitmap(result);
            photoImageView.setRotation(rotation);
            // Constructing the attacher is what enables pinch zoom and panning on the view that
            // already holds the bitmap.
            PhotoViewAttacher mAttacher = new PhotoViewAttacher(photoImageView);
        }

        @Override
        public void onException(Exception exception) {
        }
    };
}
