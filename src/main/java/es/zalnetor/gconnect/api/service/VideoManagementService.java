package es.zalnetor.gconnect.api.service;

import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.models.video.VideoData;
import es.zalnetor.gconnect.api.models.video.VideoDataResponse;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Retrofit interface for gConnect REST Video API.
 */
public interface VideoManagementService {

    /** *Video Management * */

    /**
     * Retrieve the data of a video from the server.
     *
     * @return the response with the video data.
     */
    @POST("/video")
    public VideoDataResponse retrieveVideoData(@Body VideoData videoData) throws ApiException;

}
