package es.zalnetor.gconnect.api.service;

import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.models.TokenResponse;
import es.zalnetor.gconnect.api.models.UserInfo;
import es.zalnetor.gconnect.api.models.UserRecoveryRequest;
import es.zalnetor.gconnect.api.models.UserRecoveryResponse;
import es.zalnetor.gconnect.api.models.UserRegister;
import es.zalnetor.gconnect.api.models.UserValidate;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.mime.TypedOutput;

/**
 * Retrofit interface for the gConnect REST API calls made before the user
 * is authenticated.
 */
public interface ConnectService {

    /**
     * REST call to register user.
     *
     * @param register parameters to be included in the call.
     * @return a {@link Response} with a 200 HTTP code if the registration was
     * successful.
     */
    @POST("/users/register")
    Response register(@Body UserRegister register) throws ApiException;

    /**
     * REST call to recover a user.
     */
    @POST("/users/recovery")
    UserRecoveryResponse recovery(@Body UserRecoveryRequest values)
            throws ApiException;

    /**
     * REST call to login.
     *
     * @param body JSon variable parameter
     * @return the user information.
     */
    @Headers("Content-Type: application/json")
    @POST("/users/login")
    UserInfo login(@Header("Authorization") String authorization,
                          @Body TypedOutput body) throws ApiException;

    /**
     * REST call to request access to a user.
     *
     * @param authorization access Token
     * @return a {@link TokenResponse} with user access token or device token
     */
    @Headers("Content-Type: application/json")
    @POST("/users/me/authorization")
    TokenResponse authorization(
            @Header("Authorization") String authorization,
            @Body TypedOutput body) throws ApiException;

    /**
     * REST call to validate user identity.
     *
     * @param user parameters that were previously registered on server side by
     *             {@code register}.
     * @return the user information.
     */
    @POST("/users/validate")
    UserInfo validate(@Body UserValidate user) throws ApiException;

}
