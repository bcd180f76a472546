/*
 * Gson model for a JSON object whose "ActiveUsers" array holds objects with a "Phone" string;
 * absent keys leave the fields null.
 */
package es.zalnetor.gconnect.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActiveUsers {

    @SerializedName("ActiveUsers")
    private List<Phones> activeUsers;

    public List<Phones> getActiveUsers() {
        return activeUsers;
    }

    public static class Phones {
        @SerializedName("Phone")
        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
