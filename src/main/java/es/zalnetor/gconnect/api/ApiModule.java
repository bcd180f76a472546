/*
 * Guice module that builds the HTTP stack for the REST services entirely through @Provides
 * methods, so configure binds nothing itself. A base OkHttpClient gets header, correlation and
 * logging network interceptors. The @Authenticated variant adds an authenticator application
 * interceptor and puts the authorisation interceptor first among the network ones. Adapters wrap
 * these clients, some prepending an endpoint interceptor, and each service interface is created
 * from the adapter matching whether its calls need authentication. Only the request queue is a
 * singleton; every other provider runs again for each injection.
 */
package es.zalnetor.gconnect.api;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.inject.Provides;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import es.zalnetor.gconnect.api.adapters.ApiAdapter;
import es.zalnetor.gconnect.api.adapters.MediaImageAdapter;
import es.zalnetor.gconnect.api.adapters.ResourcesAdapter;
import es.zalnetor.gconnect.api.interceptors.AuthenticatorInterceptor;
import es.zalnetor.gconnect.api.interceptors.AuthorisationInterceptor;
import es.zalnetor.gconnect.api.interceptors.CorrelationInterceptor;
import es.zalnetor.gconnect.api.interceptors.HeadersInterceptor;
import es.zalnetor.gconnect.api.interceptors.MediaInterceptor;
import es.zalnetor.gconnect.api.interceptors.service.ApiServiceEndpointInterceptor;
import es.zalnetor.gconnect.api.interceptors.service.ApiServiceInterceptor;
import es.zalnetor.gconnect.api.interceptors.service.EndpointInterceptor;
import es.zalnetor.gconnect.api.interceptors.service.EvsServiceEndpointInterceptor;
import es.zalnetor.gconnect.api.interceptors.service.EvsServiceInterceptor;
import es.zalnetor.gconnect.api.persistence.ApiRequestHandlerSelector;
import es.zalnetor.gconnect.api.persistence.ApiRequestRepository;
import es.zalnetor.gconnect.api.persistence.RequestQueue;
import es.zalnetor.gconnect.api.persistence.RequestQueueImpl;
import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.api.service.ConnectService;
import es.zalnetor.gconnect.api.service.GroupsManagementService;
import es.zalnetor.gconnect.api.service.MasterDeviceCheckService;
import es.zalnetor.gconnect.api.service.MediaManagementService;
import es.zalnetor.gconnect.api.service.ResourcesService;
import es.zalnetor.gconnect.api.service.VideoManagementService;
import es.zalnetor.gconnect.storage.preferences.PersistedPreferences;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.platform.robo.ConnectAbstractModule;

import javax.inject.Singleton;

import retrofit.client.OkClient;

/**
 * Api Dependency injection module
 */
public class ApiModule extends ConnectAbstractModule {

    public ApiModule(Application application) {
        super(application);
    }

    @Override
    protected void configure() {
    }

    /**
     * Base HTTP client with the header, correlation and logging interceptors.
     *
     * @param connectHeadersInterceptor Interceptor to include the connect headers
     * @param connectCorrelationInterceptor Interceptor to include correlation Headers
     * @param httpLoggingInterceptor Http Logging
     * @return the HTTP client
     */
    @Provides
    public OkHttpClient providesClient(HeadersInterceptor connectHeadersInterceptor,
                                                CorrelationInterceptor connectCorrelationInterceptor,
                                                HttpLoggingInterceptor httpLoggingInterceptor) {
        // Unscoped, so Guice builds a new client for each injection; the qualified providers below
        // add interceptors to that fresh instance rather than to one shared client.
        final OkHttpClient client = new OkHttpClient();

        // Network interceptors run in list order: headers, then correlation, then logging, so the
        // logger sees what the first two add.
        client.networkInterceptors().add(connectHeadersInterceptor);
        client.networkInterceptors().add(connectCorrelationInterceptor);
        client.networkInterceptors().add(httpLoggingInterceptor);

        return client;
    }

    /**
     * Adds the authentication related interceptors to the given client.
     *
     * @param unAuthenticatedHttpClient non-authentication related client
     * @param authenticatorInterceptor Interceptor handling authentication
     * @param authorisationInterceptor Interceptor handling authorisation
     * @return the authenticated HTTP client
     */
    @Provides
    @Authenticated
    public OkHttpClient providesAuthenticatedOkHttpclient(OkHttpClient unAuthenticatedHttpClient,
                                                                 AuthenticatorInterceptor authenticatorInterceptor, AuthorisationInterceptor authorisationInterceptor) {
        // The authenticator joins the application interceptors, which run before any network
        // interceptor; the authorisation interceptor goes at index 0, ahead of headers,
        // correlation and logging.
        unAuthenticatedHttpClient.interceptors().add(authenticatorInterceptor);
        unAuthenticatedHttpClient.networkInterceptors().add(0, authorisationInterceptor);
        return unAuthenticatedHttpClient;
    }

    /**
     * Both endpoint interceptors read the same PreferenceStore; the qualifier decides which one an
     * adapter receives.
     */
    @Provides
    @EvsServiceInterceptor
    public EndpointInterceptor provideEvsServiceEndpointInterceptor(PreferenceStore store) {
        return new EvsServiceEndpointInterceptor(store);
    }

    @Provides
    @ApiServiceInterceptor
    public EndpointInterceptor provideApiServiceEndpointInterceptor(PreferenceStore store) {
        return new ApiServiceEndpointInterceptor(store);
    }

    @Provides
    public ApiAdapter providesApiAdapter(PreferenceStore store, OkHttpClient client, @ApiServiceInterceptor EndpointInterceptor interceptor) {
        // Index 0 keeps the endpoint interceptor first among the application interceptors.
        client.interceptors().add(0, interceptor);
        return new ApiAdapter(store, new OkClient(client));
    }

    @Provides
    @Authenticated
    public ApiAdapter providesAuthenticatedApiAdapter(PreferenceStore store, @Authenticated OkHttpClient client, @ApiServiceInterceptor EndpointInterceptor interceptor) {
        // On the authenticated client the application list becomes endpoint interceptor, then
        // authenticator.
        client.interceptors().add(0, interceptor);
        return new ApiAdapter(store, new OkClient(client));
    }

    @Provides
    public MediaImageAdapter providesMediaImageAdapter(@Authenticated OkHttpClient client, MediaInterceptor interceptor, PreferenceStore store) {
        // The media interceptor is appended last, after logging, and this client gets no endpoint
        // interceptor, unlike the ApiAdapter clients.
        client.networkInterceptors().add(interceptor);
        return new MediaImageAdapter(store, new OkClient(client));
    }

    @Provides
    public ResourcesAdapter providesResourcesAdapter(@PersistedPreferences SharedPreferences settings, HeadersInterceptor headersInterceptor, CorrelationInterceptor correlationInterceptor, HttpLoggingInterceptor logging) {
        // The resources host is a setting; without one the default endpoint is used.
        String endpoint = settings.getString(ResourcesAdapter.RESOURCES_URL_KEY, null);
        // Unlike the other adapters this one receives interceptors rather than a client, and none
        // of them is an authentication interceptor. A null or empty setting falls back to
        // RESOURCES_API_ENDPOINT.
        return new ResourcesAdapter(TextUtils.isEmpty(endpoint) ? ResourcesAdapter.RESOURCES_API_ENDPOINT : endpoint,
                headersInterceptor, correlationInterceptor, logging);
    }

    @Provides
    @Singleton
    public RequestQueue provideRequestQueue(ApiRequestHandlerSelector selector, ApiRequestRepository repo) {
        // The only scoped binding here, so every injection point shares one queue.
        return new RequestQueueImpl(selector, repo);
    }

    @Provides
    public HttpLoggingInterceptor providesLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                AppLog.logDebug("Retrofit", message);
            }
        });
        // With Level.NONE the logger callback receives no request or response lines until the
        // level is raised.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }

    @Provides
    public ConnectService providesConnectService(ApiAdapter adapter) {
        // Built on the unqualified adapter, so these calls carry no authenticator or authorisation
        // interceptor.
        return adapter.create(ConnectService.class);
    }

    @Provides
    public ConnectAuthService providesConnectAuthService(@Authenticated ApiAdapter adapter) {
        return adapter.create(ConnectAuthService.class);
    }

    @Provides
    public GroupsManagementService providesGroupsManagementService(@Authenticated ApiAdapter adapter) {
        return adapter.create(GroupsManagementService.class);
    }

    @Provides
    public VideoManagementService providesVideoManagementService(@Authenticated ApiAdapter adapter) {
        return adapter.create(VideoManagementService.class);
    }

    @Provides
    public MediaManagementService providesMediaManagementService(MediaImageAdapter adapter) {
        // Uses the media adapter, whose client is the authenticated one plus the media
        // interceptor.
        return adapter.create(MediaManagementService.class);
    }

    @Provides
    public MasterDeviceCheckService providesMasterDeviceService(@Authenticated ApiAdapter adapter) {
        return adapter.create(MasterDeviceCheckService.class);
    }

    @Provides
    public ResourcesService providesResourcesService(ResourcesAdapter adapter) {
        // ResourcesAdapter.create takes no interface class, unlike the Retrofit adapters above.
        return adapter.create();
    }

}
