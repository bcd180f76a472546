/*
 * Renders an image message thumbnail into a recyclable list row. Each render cancels the row's
 * earlier request, then either shows a placeholder or measures the thumbnail asynchronously with
 * ImageSizeTask. pendingRequests and pendingKeys together track which request each container still
 * wants. A stale result is dropped. On success the views are sized and ImageLoader draws the
 * image. An invalid size, a failure or a load error shows the placeholder and starts the download
 * service with image reload. The container's tag holds the thumbnail path of the last successful
 * load, so an unchanged row skips reloading.
 */
package es.zalnetor.gconnect.conversation.image;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.media.sharing.download.DownloadIntentBuilder;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class MediaImageRenderer {

    /**
     * Keys from cacheKey mapped to listeners still waiting for a result; a listener acts only
     * while its key is still here.
     */
    final Map<String, ResultListener<ImageSize>> pendingRequests = new HashMap<>();
    /**
     * Container to its current request key; weak keys let recycled-away views be collected without
     * explicit removal.
     */
    private final Map<View, String> pendingKeys = new WeakHashMap<>();

    private final ThumbnailSizer sizer;
    private final TaskRunner taskExecutor;
    private final PreferenceStore preferences;
    final ImageLoader imageLoader;
    final Context context;

    private static final String TAG = MediaImageRenderer.class.getSimpleName();

    @Inject
    public MediaImageRenderer(Context context,
                              ThumbnailSizer sizer,
                              ImageLoader imageLoader,
                              TaskRunner taskExecutor,
                              PreferenceStore preferences) {
        this.context = context;
        this.sizer = sizer;
        this.imageLoader = imageLoader;
        this.taskExecutor = taskExecutor;
        this.preferences = preferences;
    }

    public void render(View container, ImageView holder, TextView quotaError,
                       MediaMessage message, boolean isBubbleCountry, boolean isDataSaverBlocked) {
        renderWithContainer(container, holder, quotaError, message,
                null, isBubbleCountry, isDataSaverBlocked);
    }

    public void renderWithContainer(final View container, final ImageView holder,
                                    final TextView quotaError,
                                    final MediaMessage message, final View sizeContainer,
                                    final boolean isBubbleCountry, final boolean isDataSavedBlocked) {

        // Dropping the earlier key makes any earlier in-flight listener for this container ignore
        // its result.
        String previousKey = pendingKeys.remove(container);
        if (previousKey != null) {
            pendingRequests.remove(previousKey);
        }

        // renderable only while uploading or once the upload or download has finished
        boolean isRenderable = message.getMediaStatus() == MediaMessage.MediaStatus.UPLOAD_IN_PROGRESS
                || message.getMediaStatus() == MediaMessage.MediaStatus.UPLOAD_COMPLETED
                || message.getMediaStatus() == MediaMessage.MediaStatus.UPLOAD_FAILED
                || message.getMediaStatus() == MediaMessage.MediaStatus.DOWNLOAD_COMPLETED;
        if (!isRenderable) {
            AppLog.logDebug(TAG, "media message is not renderable");
            showUnrenderable(container, holder, quotaError,
                    sizeContainer, isBubbleCountry, message, isDataSavedBlocked);
            return;
        }

        // Sizes and loads read the thumbnail variant, not the original file.
        String path = thumbnailPath(message.getLocalPath());

        // The tag equals the path only after an earlier load into this container succeeded, so the
        // drawn image is still current.
        boolean isRecyclePosition = container.getTag() != null && container.getTag().equals(path);

        if (isRecyclePosition) {

            AppLog.logDebug(TAG, "Recycled image same than previous");
            holder.setVisibility(View.VISIBLE);

        } else {

            ResultListener<ImageSize> listener = new ResultListener<ImageSize>() {

                @Override
                public void onSuccess(final ImageSize size) {

                    // The path is recomputed from the message at result time, so it matches the
                    // key registered for this container and path.
                    String path = thumbnailPath(message.getLocalPath());
                    String key = cacheKey(container, path);

                    if (!pendingRequests.containsKey(key)) { // cancelled (recycled view)
                        return;
                    }

                    pendingRequests.remove(key);

                    // size.getPath() is the path measured; a mismatch means the result belongs to
                    // another path.
                    if (!size.getPath().equals(path)) {
                        // bad request (view could has been recycled)
                        return;
                    }

                    // ThumbnailSizer gives a 0x0 size when both measured sides are zero.
                    if (!size.isValid()) {
                        showUnrenderable(container, holder, quotaError,
                                sizeContainer, isBubbleCountry, message, isDataSavedBlocked);
                        // Requests a fresh download of the image so the thumbnail can be rebuilt.
                        Intent downloadService = new DownloadIntentBuilder(context)
                                .setCommId(message.getUuid())
                                .enableImageReload()
                                .build();
                        context.startService(downloadService);
                        return;
                    }

                    // The views are sized before loading starts, so the row has its final
                    // dimensions while Picasso works.
                    applySize(size, holder, quotaError, sizeContainer);

                    boolean isIncoming = message.getDirection().equals(Event.Direction.INCOMING);
                    ImageLoader.LoadCallback loadCallback = new ImageLoader.LoadCallback() {

                        @Override
                        public void onSuccess() {
                            // Recording the path here is what lets a later render of the same path
                            // take the recycle shortcut.
                            container.setTag(thumbnailPath(message.getLocalPath()));
                            holder.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {
                            // Clearing the tag forces the next render to request the image again.
                            container.setTag(null);
                            holder.setVisibility(View.VISIBLE);
                            Intent downloadService = new DownloadIntentBuilder(context)
                                    .setCommId(message.getUuid())
                                    .enableImageReload()
                                    .build();
                            context.startService(downloadService);
                        }
                    };

                    imageLoader.load(path, size, isBubbleCountry, holder,
                            isIncoming, isDataSaverBlocked(isDataSavedBlocked), loadCallback);

                }

                @Override
                public void onException(Exception exception) {

                    String path = thumbnailPath(message.getLocalPath());
                    String key = cacheKey(container, path);
                    if (!pendingRequests.containsKey(key)) {
                        return;
                    }
                    pendingRequests.remove(key);
                    showUnrenderable(container, holder, quotaError,
                            sizeContainer, isBubbleCountry, message, isDataSavedBlocked);
                    Intent downloadService = new DownloadIntentBuilder(context)
                            .setCommId(message.getUuid())
                            .enableImageReload()
                            .build();
                    context.startService(downloadService);

                }

            };

            // queue new request
            String key = cacheKey(container, path);
            // The listener is registered before execute, so a result delivered immediately still
            // finds its key.
            pendingRequests.put(key, listener);
            pendingKeys.put(container, key);
            taskExecutor.execute(new ImageSizeTask(path, sizer), listener);

        }

    }

    /**
     * The key is the decimal hash codes concatenated; a container hash of 12 with a path hash of
     * 345 gives "12345".
     */
    static String cacheKey(View container, String path) {
        return String.valueOf(container.hashCode()) + String.valueOf(path.hashCode());
    }

    /**
     * "/a/Yarn/images/p.png" becomes "/a/Yarn/images/thumb/p.jpg": the thumb directory is
     * inserted, and the final extension is replaced with .jpg.
     */
    static String thumbnailPath(String originalPath) {
        return originalPath
                .replace("/Yarn/images/", "/Yarn/images/thumb/")
                .replaceFirst("[.][^.]+$", ".jpg"); // Change extension to jpg
    }

    /**
     * The photo gets both dimensions, while the quota error and the optional time container get
     * only the width, so they line up with the image.
     */
    static void applySize(ImageSize size, ImageView photo, TextView quotaError, View textTimeContainer) {
        photo.getLayoutParams().height = size.getHeight();
        photo.getLayoutParams().width = size.getWidth();
        if (textTimeContainer != null) {
            textTimeContainer.getLayoutParams().width = size.getWidth();
        }
        quotaError.getLayoutParams().width = size.getWidth();
        photo.requestLayout();
    }


    /**
     * This is the fallback for every failure path. The container tag is cleared, the minimum
     * dimensions from resources are applied, and the tinted placeholder is shown.
     */
    private void showUnrenderable(View container, ImageView holder, TextView quotaError,
                                  View sizeContainer, boolean isOneToOne,
                                  MediaMessage message, boolean isDataSaverBlocked) {
        container.setTag(null); // free state
        int imageWidth = (int) container.getContext().getResources().getDimension(R.dimen.conversation_image_min_width);
        int imageHeight = (int) container.getContext().getResources().getDimension(R.dimen.conversation_image_min_height);
        // An empty path is enough here, because only the width and height are read.
        applySize(new ImageSize(imageWidth, imageHeight, ""), holder, quotaError, sizeContainer);
        boolean isIncoming = message.getDirection().equals(Event.Direction.INCOMING);
        imageLoader.showPlaceholder(isOneToOne, holder, isIncoming, isDataSaverBlocked(isDataSaverBlocked));
        holder.setVisibility(View.VISIBLE);
    }

    /**
     * The flag only takes effect when the stored network mode does not allow the transfer.
     */
    final boolean isDataSaverBlocked(boolean isDataSaverBlocked) {
        return !preferences.getNetMode().isAllowed() && isDataSaverBlocked;
    }
}
