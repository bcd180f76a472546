package es.zalnetor.gconnect.media.sharing;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.models.media.MediaLocation;
import es.zalnetor.gconnect.api.service.MediaManagementService;
import es.zalnetor.gconnect.media.MediaFiles;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.util.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;

import retrofit.mime.TypedFile;

/**
 * Uploads shared media to the blob storage and downloads received media into /Yarn/images.
 * Both return null when the transfer fails.
 */
public class MediaSharingClient {

    private static final String TAG = MediaSharingClient.class.getSimpleName();

    private final MediaManagementService mediaService;
    private final OkHttpClient httpClient = new OkHttpClient();

    @Inject
    public MediaSharingClient(MediaManagementService mediaService) {
        this.mediaService = mediaService;
    }

    public MediaLocation upload(String localPath) {
        try {
            return mediaService.upload(new TypedFile("image/jpeg", new File(localPath)));
        } catch (ApiException | RuntimeException e) {
            AppLog.logException(TAG, "upload failed: " + localPath, e);
            return null;
        }
    }

    public File download(MediaMessage message) {
        File file = MediaFiles.eventFile("/Yarn/images/", ".jpg", message);
        try {
            Response response = httpClient.newCall(new Request.Builder().url(message.getRemotePath()).build()).execute();
            if (!response.isSuccessful()) {
                AppLog.logError(TAG, "download failed: " + response.code() + " " + message.getRemotePath());
                response.body().close();
                return null;
            }
            InputStream in = response.body().byteStream();
            OutputStream out;
            try {
                out = new FileOutputStream(file);
            } catch (IOException e) {
                in.close();
                throw e;
            }
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
                out.close();
            }
            return file;
        } catch (IOException | RuntimeException e) {
            AppLog.logException(TAG, "download failed: " + message.getRemotePath(), e);
            file.delete();
            return null;
        }
    }
}
