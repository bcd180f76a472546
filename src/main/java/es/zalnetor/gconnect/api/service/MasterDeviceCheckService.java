package es.zalnetor.gconnect.api.service;

import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.models.MasterDeviceCheckResponse;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Single call asking the server to send a master device check message. The device id goes as the
 * raw body.
 */
public interface MasterDeviceCheckService {

    /**
     * Ask the server to send a master device check verification message.
     * @return the server response
     */
    @POST("/users/me/mdcheck")
    public MasterDeviceCheckResponse sendVerificationMessage(
            @Body String notifyDeviceId) throws ApiException;

}
