package es.zalnetor.gconnect.api.service;

import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.models.ApiEnvironment;
import es.zalnetor.gconnect.api.models.BootstrapStrings;
import es.zalnetor.gconnect.api.models.experiments.ExperimentsResponse;

import java.util.List;

import retrofit.http.GET;

/**
 * Retrofit interface for gConnect REST Resources API.
 */
public interface ResourcesService {

    /** Resource Management * */

    /**
     * This api method is called to get environments.json from server.
     */
    @GET("/static/environments.json")
    public List<ApiEnvironment> environments() throws ApiException;

    /**
     * This api method is called to get bootstrap.json from server.
     */
    @GET("/static/bootstrap.json")
    public BootstrapStrings bootstrap() throws ApiException;

    /**
     * This api method is called to get experiments.json from server.
     */
    @GET("/static/experiments.json")
    public ExperimentsResponse experiments() throws ApiException;

}
