/*
 * Measures an image file's pixel bounds without decoding its pixels, and turns them into a
 * thumbnail ImageSize through ThumbnailSizer; call lets a TaskRunner run this off the caller.
 */
package es.zalnetor.gconnect.conversation.image;

import android.graphics.BitmapFactory;

import es.zalnetor.gconnect.executors.Work;

public final class ImageSizeTask implements Work<ImageSize> {

    private final String path;
    private final ThumbnailSizer sizer;

    @Override
    public ImageSize call() throws Exception {
        return measure();
    }

    public ImageSizeTask(String path, ThumbnailSizer sizer) {
        this.path = path;
        this.sizer = sizer;
    }

    public ImageSize measure() throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With only bounds decoded, outWidth and outHeight are filled and no bitmap memory is
        // allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return sizer.createSize(options.outWidth, options.outHeight, path);
    }

}
