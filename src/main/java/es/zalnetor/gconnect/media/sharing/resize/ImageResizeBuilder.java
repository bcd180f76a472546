/*
 * Fluent front end to ImageResizer. setSourceFile resets the size to 200x200 dp and the quality to
 * 100, later setters override those defaults, and resizeInto runs the resize into a folder.
 * Because setSourceFile resets the other fields, it must be called first; any setter called before
 * it is lost.
 */
package es.zalnetor.gconnect.media.sharing.resize;

import android.content.Context;
import android.util.TypedValue;

import com.google.inject.Inject;

import java.io.File;

public final class ImageResizeBuilder {

	private final ImageResizer resizer;
	private final Context context;
	private File sourceFile;
	private float width;
	private float height;
	private int quality;

	@Inject
	public ImageResizeBuilder(final Context context, final ImageResizer resizer) {
		this.context = context;
		this.resizer = resizer;
	}

	public ImageResizeBuilder setSourceFile(final File sourceFile) {
		// Default size
		setSizeInDp(200, 200);

		// Default quality
		quality = 100;

		this.sourceFile = sourceFile;

		return this;
	}

	public ImageResizeBuilder setSize(
			final float width, final float height) {

		this.width = width;
		this.height = height;

		return this;
	}

	public ImageResizeBuilder setSizeInDp(final float width, final float height) {

		// Converts dp to pixels for the current display; for example, 200 dp on a screen of
		// density 2 gives 400 px.
		this.width = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP,
				width,
				context.getResources().getDisplayMetrics());

		this.height = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP,
				height,
				context.getResources().getDisplayMetrics());

		return this;
	}

	public ImageResizeBuilder setQuality(final int quality) {
		this.quality = quality;
		return this;
	}

	public File resizeInto(final String path) {

		return resizer.resize(sourceFile, height, width, quality, path);
	}
}
