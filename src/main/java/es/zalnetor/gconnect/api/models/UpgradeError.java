/*
 * Reads app version info from the first "general" entry; an empty list throws
 * IndexOutOfBoundsException.
 */
package es.zalnetor.gconnect.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpgradeError {

    public UserInfo.AppVersionInfo getVersion(){
        return errors.get(0).appVersionInfo;
    }

    @SerializedName("general")
    private List<UserInfo> errors;

}
