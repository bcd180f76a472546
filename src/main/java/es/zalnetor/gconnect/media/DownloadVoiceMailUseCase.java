/*
 * Downloads a voicemail's remote audio into the Yarn folder of external storage, registers it with
 * the media store, and records the new content URI and file path on the message and in the event
 * repository. performDownload first looks for an indexed file with the expected name. If that file
 * is still on disk, it returns a valid result without downloading. Otherwise it streams the body
 * from VoiceMailDownloader to a file and inserts that file as audio. Download, insert and I/O
 * failures come back as an error result instead of being thrown.
 */
package es.zalnetor.gconnect.media;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.model.VoiceMailMessage;
import es.zalnetor.gconnect.storage.db.EventRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;

public final class DownloadVoiceMailUseCase implements UseCase {

    private final EventRepository storage;
    private final Context context;

    @Inject
    public DownloadVoiceMailUseCase(EventRepository storage,
                                    Context context) {
        this.storage = storage;
        this.context = context;
    }

    @Override
    public Result execute(Object object) {
        VoiceMailMessage message = (VoiceMailMessage) object;
        return performDownload(message);
    }

    public Result performDownload(VoiceMailMessage message) {
        String url = message.getRemotePath();
        String path = getVoicemailDir();
        String voicemailFileName = buildFileName(url);

        Uri voiceMailUri = MediaStoreUtils.findAudioUri(
                context,
                String.format("%s/%s", path, voicemailFileName));
        if (voiceMailUri != null){
            String existingStorageFile = MediaFiles.getPathFromUri(context, voiceMailUri);
            if (existingStorageFile != null && new File(existingStorageFile).exists()) {
                return Result.valid(null);
            }
        }

        try {
            // Makes sure the voicemail directory exists
            MediaFiles.newTimestampedFile("/Yarn", ".m4a");
            InputStream voicemailStream = new VoiceMailDownloader(context).downloadVoicemail(url);
            File file;
            // The inner finally closes the network stream even when writing fails, before the
            // outer catch turns the IOException into an error result.
            try {
                file = writeToFile(url, voicemailStream);
            } finally {
                voicemailStream.close();
            }

            voiceMailUri = MediaStoreUtils.insertAudioFile(context, file, "audio/mp4a-latm");
            String voiceMailStorageFile = MediaFiles.getPathFromUri(context, voiceMailUri);

            if (TextUtils.isEmpty(voiceMailStorageFile)) {
                throw new MediaStoreUtils.MediaInsertException("Invalid voicemail local path");
            }

            // The message and the repository change only once a non-empty path is known, so a
            // failed insert leaves both untouched.
            message.setUri(voiceMailUri);
            message.setLocalPath(voiceMailStorageFile);
            this.storage.updateMediaPaths(message, voiceMailUri, voiceMailStorageFile);
        } catch (ApiException | MediaStoreUtils.MediaInsertException | IOException e) {
            return UseCase.Result.error(e);
        }
        return UseCase.Result.valid(null);
    }

    private static String getVoicemailDir() {
        return Environment.getExternalStorageDirectory() + "/Yarn";
    }

    /**
     * Takes the text after the last '=', so a URL ending "?file=abc" gives "abc.m4a"; without '='
     * the whole URL is used. The lookup and writeToFile both call this, so they always agree on
     * the name.
     */
    private static String buildFileName(String url) {
        String[] splits = url.split("=");
        return splits[splits.length-1].concat(".m4a");
    }

    private static File writeToFile(String url, InputStream in) throws IOException {
        String fileName = buildFileName(url);
        File newFile = new File(getVoicemailDir(), fileName);
        OutputStream fileOutputStream = new FileOutputStream(newFile);
        try {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, length);
            }
        } finally {
            fileOutputStream.close();
        }
        return newFile;
    }

}
