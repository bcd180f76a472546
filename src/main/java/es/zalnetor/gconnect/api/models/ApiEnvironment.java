/*
 * Gson model of one environment entry: a name, two addresses under "gbe" and "evs", lists of media
 * and "stm" entries that each pair data with a URL, country lists for two build kinds, and a
 * production flag. Getters hand back the stored lists themselves, so changes a caller makes to
 * them show in this object. The media and stm lists have no setters.
 */
package es.zalnetor.gconnect.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiEnvironment {

    @SerializedName("name")
    private String name;

    /**
     * Each of these stays null when its key is absent from the JSON.
     */
    @SerializedName("gbe")
    private String gbe;
    @SerializedName("evs")
    private String evs;
    @SerializedName("media")
    private List<Media> media;
    @SerializedName("stm")
    private List<Stm> stm;
    @SerializedName("countries")
    private Countries countries;
    /**
     * A missing "production" key leaves this false, the boolean default.
     */
    @SerializedName("production")
    private boolean production;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGbe() {
        return gbe;
    }

    public void setGbe(String gbe) {
        this.gbe = gbe;
    }

    public String getEvs() {
        return evs;
    }

    public void setEvs(String evs) {
        this.evs = evs;
    }

    public Countries getCountries() {
        return countries;
    }

    public void setCountries(Countries countries) {
        this.countries = countries;
    }

    public boolean isProduction() {
        return production;
    }

    public void setProduction(boolean production) {
        this.production = production;
    }

    public List<Media> getMedia() {
        return media;
    }

    public List<Stm> getStm() {
        return stm;
    }

    /**
     * Pairs one "url" with a list of "countries" strings, as read from JSON.
     */
    public static class Stm {
        @SerializedName("countries")
        private List<String> countries;
        @SerializedName("url")
        private String url;

        public Stm(List<String> countries, String url) {
            this.countries = countries;
            this.url = url;
        }

        public List<String> getCountries() {
            return countries;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Pairs a "type" string with a "url"; the type values are not checked here.
     */
    public static class Media {
        @SerializedName("type")
        private String type;
        @SerializedName("url")
        private String url;

        public Media(String type, String url) {
            this.type = type;
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Keeps two country lists under "release" and "debug"; picking one is left to the caller, as
     * nothing here reads the build type.
     */
    public static class Countries
    {

        @SerializedName("release")
        private List<String> release;
        @SerializedName("debug")
        private List<String> debug;

        public List<String> getRelease() {
            return release;
        }

        public void setRelease(List<String> release) {
            this.release = release;
        }

        public List<String> getDebug() {
            return debug;
        }

        public void setDebug(List<String> debug) {
            this.debug = debug;
        }

    }
}
