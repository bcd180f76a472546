package es.zalnetor.gconnect.api.service;

import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.models.media.MediaLocation;

import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.mime.TypedFile;

/**
 * Retrofit interface for gConnect REST Media API.
 */
public interface MediaManagementService {

    /** *Media Management * */

    /**
     * Upload Media to the blob storage.
     *
     * @return the location of the uploaded media
     */
    @POST("/StorageManager/BlobStorage")
    @Headers({"Content-Type: image/jpeg",
            "X-Content-Access: public"})
    public MediaLocation upload(@Body TypedFile file) throws ApiException;

}
