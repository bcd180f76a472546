package es.zalnetor.gconnect.bootstrap.country;

import com.google.gson.annotations.SerializedName;

import es.zalnetor.gconnect.api.models.ApiEnvironment;

import java.util.List;

/**
 * Represents our current connection environment
 */
public class EnvironmentInfo {

    /**
     * These JSON keys are the persisted format. Renaming one leaves previously saved environments
     * with that field null, or false for production.
     */
    @SerializedName("name")
    private final String name;

    @SerializedName("api")
    private final String apiUrl;

    @SerializedName("evs")
    private final String evsUrl;
    
    @SerializedName("production")
    private final boolean production;
    
    @SerializedName("ccs")
    private final List<String> countries;

    /**
     * Media and stm may be null, both from JSON and from the constructor.
     */
    @SerializedName("media")
    private List<ApiEnvironment.Media> media;
    
    @SerializedName("stm")
    private List<ApiEnvironment.Stm> stm;
    
    /**
     * Constructor
     * @param name         Descriptive name of the environment
     * @param apiUrl       The main API url to connect to
     * @param evsUrl       The EVS url of the environment
     * @param production   Defines if it is a production environment
     * @param countries    Lists the countries available for this environment
     */
    public EnvironmentInfo(String name,
                           String apiUrl,
                           String evsUrl,
                           boolean production,
                           List<String> countries,
                           List<ApiEnvironment.Media> medias, 
                           List<ApiEnvironment.Stm> stm) {
        this.name = name;
        this.apiUrl = apiUrl;
        this.evsUrl = evsUrl;
        this.production = production;
        this.countries = countries;
        this.media = medias;
        this.stm = stm;
    }    

    public String getName() {
        return name;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getEvsUrl() {
        return evsUrl;
    }

    public boolean isProduction() {
        return production;
    }

    public List<String> getCountries() {
        return countries;
    }

    public List<ApiEnvironment.Media> getMedia() {
        return media;
    }

    public List<ApiEnvironment.Stm> getStm() {
        return stm;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        // check for type
        if (!(o instanceof EnvironmentInfo)) {
            return false;
        }

        // check for name equality
        EnvironmentInfo other = (EnvironmentInfo) o;

        // Equality uses name only, matching how the store recognizes a reselected environment. Any
        // subclass instance passes the type check, and a null name throws NullPointerException.
        return name.equals(other.name);
    }
}
