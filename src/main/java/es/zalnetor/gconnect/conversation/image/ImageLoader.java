/*
 * Loads a local image file into an ImageView through the injected Picasso instance. It clips the
 * image to 5dp-radius corners, choosing between a plain rounded-corner shape and a bubble shape.
 * When a load fails, it swaps in a tinted layered placeholder and then notifies the caller's
 * LoadCallback. MediaImageRenderer also calls showPlaceholder directly for messages that cannot be
 * rendered.
 */
package es.zalnetor.gconnect.conversation.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.conversation.ui.BubbleTransformation;
import es.zalnetor.gconnect.platform.MediaSharing;
import es.zalnetor.gconnect.util.ThemeUtils;
import es.zalnetor.gconnect.widget.transform.RoundedCornersTransformation;

import javax.inject.Inject;

public final class ImageLoader {

    private final Context context;
    private final Picasso picasso;

    @Inject
    public ImageLoader(Context context, @MediaSharing Picasso picasso) {
        this.context = context;
        this.picasso = picasso;
    }

    /**
     * size is accepted but not read here; the caller sets the view's layout size before calling.
     */
    public void load(String path, ImageSize size,
                     boolean isBubbleCountry, ImageView holder,
                     boolean isIncoming, boolean isDataSavedBlocked,
                     LoadCallback callback) {

        // The path is turned into a file URI so that Picasso reads it from local storage.
        String uri = "file://" + path;
        // set round corner
        int radius = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
        RequestCreator creator = picasso.load(uri);
        // isBubbleCountry true selects plain rounded corners, and false selects the bubble-shaped
        // transformation; both use the same radius.
        creator = isBubbleCountry
                ? creator.transform(new RoundedCornersTransformation(radius))
                : creator.transform(new BubbleTransformation(radius));
        creator.into(holder, new Callback() {

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError() {
                // The placeholder is set before callback.onError, so the caller already sees the
                // placeholder when it reacts.
                showPlaceholder(isBubbleCountry, holder, isIncoming, isDataSavedBlocked);
                callback.onError();
            }

        });
    }

    public void showPlaceholder(boolean isBubbleCountry,
                                ImageView holder, boolean isIncoming, boolean isDataSaverBlocked) {

        // Both drawable resources must be layer lists that contain a layer with id R.id.bubble, or
        // the cast or the lookup fails.
        LayerDrawable layers = (LayerDrawable) ContextCompat.getDrawable(context,
                isBubbleCountry ? R.drawable.media_image_placeholder : R.drawable.media_image_grp_incoming_placeholder);

        Drawable bubble = layers.findDrawableByLayerId(R.id.bubble);
        // Incoming messages get ob_accent_20 when data saver blocks them and gray_15 otherwise;
        // outgoing messages always get ob_accent_50.
        int colorId = isIncoming
                ? (isDataSaverBlocked ? R.color.ob_accent_20 : R.color.gray_15)
                : R.color.ob_accent_50;
        ThemeUtils.tintDrawable(
                ContextCompat.getColor(context, colorId), bubble);

        holder.setImageDrawable(layers);
    }

    public interface LoadCallback {

        void onSuccess();

        void onError();

    }

}
