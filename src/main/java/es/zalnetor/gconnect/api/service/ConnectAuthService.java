package es.zalnetor.gconnect.api.service;

import es.zalnetor.gconnect.api.CommType;
import es.zalnetor.gconnect.api.HistoryItemStatus;
import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.models.ActiveUsers;
import es.zalnetor.gconnect.api.models.ApiContactInfo;
import es.zalnetor.gconnect.api.models.DeviceUpdate;
import es.zalnetor.gconnect.api.models.HistoryResponse;
import es.zalnetor.gconnect.api.models.InviteResponse;
import es.zalnetor.gconnect.api.models.PhoneNumbers;
import es.zalnetor.gconnect.api.models.UpdateProfile;
import es.zalnetor.gconnect.api.models.UserInfo;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedOutput;

/**
 * Retrofit interface for gConnect REST API calls made on behalf of the
 * authenticated user.
 */
public interface ConnectAuthService {

    /**
     * REST call to update the profile of the user.
     * 
     * @return the updated user information.
     */
    @PUT("/users/me")
    UserInfo.User update(@Body UpdateProfile update) throws ApiException;

    /**
     * REST call to log out the user.
     * 
     * @param body
     *            with the parameters
     */
    @Headers("Content-Type: application/json")
    @PUT("/users/me/logout")
    Response logout(@Body TypedOutput body) throws ApiException;

    /**
     * Get the list of devices for a user, without their state.
     * 
     * @return the devices of the user.
     */
    @GET("/users/me/devices?include_state=false")
    ArrayList<UserInfo.Device> getDevices() throws ApiException;

    /**
     * Update a device of the user on the server side.
     * 
     * @param deviceId
     *            the id of the device to update.
     * @param update
     *            the update to apply.
     * @return the server response.
     */
    @PUT("/users/me/devices/{device_id}")
    Response updateDevice(@Path("device_id") String deviceId,
            @Body DeviceUpdate update) throws ApiException;

    /**
     * Get the active users among the given phone numbers.
     * 
     * @return the active users.
     */
    @POST("/users/me/activeusers")
    ActiveUsers getActiveUsers(@Body PhoneNumbers phone_number)
            throws ApiException;

    /**
     * Get user information including profile and devices.
     * 
     * @return the user info.
     */
    @GET("/users/me/refresh")
    public UserInfo refresh() throws ApiException;

    /**
     * Returns only the user profile, while refresh() also returns the devices.
     */
    @GET("/users/me")
    public UserInfo.User refreshUserInfo() throws ApiException;

    // ### CALL LOGS ###

    @GET("/users/me/history")
    public HistoryResponse getHistory(
            @Query("from_version") BigInteger timestamp,
            @Query("page_size") int page_size,
            @Query("page_number") int page_number) throws ApiException;

    /**
     * Pages through history starting at from_version. Same as the overload above, plus the
     * dominant flag sent as a query parameter.
     */
    @GET("/users/me/history")
    public HistoryResponse getHistory(
            @Query("from_version") BigInteger timestamp,
            @Query("page_size") int page_size,
            @Query("page_number") int page_number,
            @Query("dominant") boolean dominant) throws ApiException;

    /**
     * Deletes the user's whole history, not a single item.
     */
    @DELETE("/users/me/history")
    public Response deleteHistory() throws ApiException;

    /**
     * The item is chosen by reference in the path together with the phone number and comm type
     * sent as query parameters.
     */
    @DELETE("/users/me/history/{id}")
    public Response deleteHistoryItem(@Path("id") String callReference,
            @Query("with_phone_number") String phoneNumber,
            @Query("with_comm_type") CommType commType) throws ApiException;

    /**
     * The status body applies to the one item selected by the path id, phone number and comm type.
     */
    @PUT("/users/me/history/{id}")
    public Response updateHistoryItem(@Path("id") String callReference,
            @Query("with_phone_number") String phoneNumber,
            @Query("with_comm_type") CommType commType,
            @Body HistoryItemStatus status) throws ApiException;

    // Bulk updates
    @PUT("/users/me/history/")
    public Response bulkUpdateHistoryItems(@Query("id") List<String> uuids,
                                           @Body HistoryItemStatus status) throws ApiException;

    // Bulk deletes
    @DELETE("/users/me/history/")
    public Response bulkDeleteHistoryItems(@Query("id") List<String> uuids,
            @Query("with_comm_type") CommType commType) throws ApiException;

    /**
     * REST method to receive the profile of {@code phoneNumber}.
     * 
     * @param phoneNumber
     *            the number whose information is wanted.
     * @return the contact information.
     */
    @GET("/users/me/contactinfo/{phone_number}")
    public ApiContactInfo getContactInfo(@Path("phone_number") String phoneNumber)
            throws ApiException;

    /**
     * REST call to invite {@code phoneNumber}.
     */
    @POST("/users/me/invite/{phone_number}")
    InviteResponse invite(@Path("phone_number") String phoneNumber, @Body TypedOutput content)
            throws ApiException;

    /**
     * Logout of a device of the current user; the device is notified.
     * 
     * @param deviceId
     *            the {@code deviceId} to logout.
     * @return the server response.
     */
    @DELETE("/users/me/devices/{device_id}?notify_device=true")
    public Response logoutDevice(@Path("device_id") String deviceId)
            throws ApiException;

    /**
     * The body is a raw TypedOutput, so the JSON content type is set by the header rather than
     * derived from a model.
     */
    @Headers("Content-Type: application/json")
    @PUT("/sessions/{session_id}")
    public Response sessionControl(@Path("session_id") String sessionId, @Body TypedOutput content)
            throws ApiException;

    /**
     * REST call to unregister user.
     */
    @DELETE("/users/me")
    Response deactivate() throws ApiException;

}
