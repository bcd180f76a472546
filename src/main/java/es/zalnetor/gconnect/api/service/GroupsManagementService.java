/*
 * Retrofit interface whose methods map to HTTP calls on the current user's groups under
 * /users/me/groups. Retrofit converts request bodies and responses, and fills the {group_id} path
 * variable from the groupId argument.
 */
package es.zalnetor.gconnect.api.service;

import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.models.groups.GroupInfo;
import es.zalnetor.gconnect.api.models.groups.GroupMembership;
import es.zalnetor.gconnect.api.models.groups.GroupOperationResponse;
import es.zalnetor.gconnect.api.models.groups.GroupParticipants;
import es.zalnetor.gconnect.api.models.groups.Participant;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

/**
 * Retrofit interface for gConnect REST Group API.
 */
public interface GroupsManagementService {

    /** *Group Management * */

    @POST("/users/me/groups/{group_id}/participants")
    public GroupParticipants addGroupParticipants(@Path("group_id") String groupId,
            @Body GroupParticipants participants)
            throws ApiException;

    /**
     * Returns the group in the same response type used by create, update and delete.
     */
    @GET("/users/me/groups/{group_id}")
    public GroupOperationResponse getGroupInformation(@Path("group_id") String groupId)
            throws ApiException;

    /**
     * Lists the user's memberships; the trailing slash is part of the path sent.
     */
    @GET("/users/me/groups/")
    public List<GroupMembership> getGroupMemberships() throws ApiException;

    @GET("/users/me/groups/{group_id}/participants")
    public List<Participant> getGroupParticipants(@Path("group_id") String groupId)
            throws ApiException;

    /**
     * Creates a group from GroupInfo, with the server's answer converted into a
     * GroupOperationResponse.
     */
    @POST("/users/me/groups")
    public GroupOperationResponse createGroup(@Body GroupInfo groupInfo)
            throws ApiException;

    /**
     * The trailing slash after the group id is kept in the request path.
     */
    @PUT("/users/me/groups/{group_id}/")
    public GroupOperationResponse updateGroup(@Path("group_id") String groupId,
            @Body GroupInfo groupInfo)
            throws ApiException;

    /**
     * Sends DELETE to the group's participants path, the same path that addGroupParticipants posts
     * to, not to the group path itself.
     */
    @DELETE("/users/me/groups/{group_id}/participants")
    public GroupOperationResponse deleteGroup(@Path("group_id") String groupId)
            throws ApiException;

}
