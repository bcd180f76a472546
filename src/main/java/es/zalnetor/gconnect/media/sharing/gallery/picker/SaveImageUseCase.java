/*
 * Saves a picked image for a conversation. It copies the content URI's bytes into a temporary
 * file, resizes that into the images directory under a new processed name, then makes a
 * lower-quality thumbnail in the thumb directory. The processed file's absolute path comes back as
 * a valid Result, and any IOException along the way becomes an error Result.
 */
package es.zalnetor.gconnect.media.sharing.gallery.picker;

import android.content.ContentResolver;
import android.net.Uri;

import com.google.inject.Inject;

import okio.BufferedSink;
import okio.Okio;

import es.zalnetor.gconnect.media.MediaFiles;
import es.zalnetor.gconnect.media.sharing.resize.ImageResizeBuilder;
import es.zalnetor.gconnect.model.UseCase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class SaveImageUseCase implements UseCase {

    private final ImageResizeBuilder resizeBuilder;
    private final ContentResolver contentResolver;

    @Override
    public final Result execute(Object imageRequest) {
        // The untyped UseCase entry point; an argument that is not an ImageRequest fails with
        // ClassCastException.
        return save((ImageRequest) imageRequest);
    }

    @Inject
    public SaveImageUseCase(ImageResizeBuilder resizeBuilder, ContentResolver contentResolver) {
        this.resizeBuilder = resizeBuilder;
        this.contentResolver = contentResolver;
    }

    public final Result<String> save(ImageRequest request) {
        Result<String> result;

        try {
            Uri imageUri = request.getUri();
            // The raw bytes go to a temporary file first because the resizer takes a File as its
            // source.
            File temp = MediaFiles.createFile("/Yarn/images/", "temp_" + request.getConversationId(), "");
            BufferedSink out = Okio.buffer(Okio.sink(temp));
            InputStream in = null;
            try {
                in = contentResolver.openInputStream(imageUri);
                // openInputStream can return null, and that case is raised as an IOException so it
                // ends as an error Result.
                if (in == null) {
                    throw new IOException("cannot resolve local file uri");
                }
                out.writeAll(Okio.source(in));
            } finally {
                // The nested finally closes the sink even if the copy fails, and closes the input
                // stream even if closing the sink throws.
                try {
                    out.close();
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
            }

            File processed = MediaFiles.newImageFile("/Yarn/images/", request.getConversationId());
            // The resized output is renamed to the processed name, and the temporary copy is then
            // deleted because only the resized image is kept.
            resizeBuilder.setSourceFile(temp)
                    .setSize(1600.0F, 1600.0F)
                    .setQuality(90)
                    .resizeInto("/Yarn/images/")
                    .renameTo(processed);
            temp.delete();

            // The thumbnail takes the processed file's base name: "img_42.png" loses ".png" to
            // give "img_42", which is then given ".jpg".
            File thumbnail = MediaFiles.createFile("/Yarn/images/thumb/",
                    processed.getName().replaceFirst("[.][^.]+$", ""), ".jpg"); //Regex removes extension suffix
            // The same builder is reused with the processed image as its source and quality set to
            // 80.
            File resized = resizeBuilder.setSourceFile(processed)
                    .setQuality(80)
                    .resizeInto("/Yarn/images/thumb/");
            // On failure the resizer hands back its source, which must stay where it is.
            if (!resized.equals(processed)) {
                resized.renameTo(thumbnail);
            }

            // The path returned is the full-size processed image, which GalleryPresenter shows and
            // later shares.
            result = Result.valid(processed.getAbsolutePath());

        } catch (IOException e) {
            result = Result.error(e);
        }

        return result;
    }
}
