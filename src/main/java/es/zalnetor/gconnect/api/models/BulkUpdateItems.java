/*
 * Request body for changing many items at once: a list of item ids plus optional filters on phone
 * number, communication type, service state and a time window. Gson writes each field under its
 * snake_case key, and with default settings a field left null is left out of the JSON.
 */
package es.zalnetor.gconnect.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BulkUpdateItems {

    /**
     * Serialized under the singular key "id" even though it holds many ids.
     */
    @SerializedName("id")
    private List<String> itemIds;

    @SerializedName("with_phone_number")
    private String withPhoneNumber;

    @SerializedName("with_comm_type")
    private String withCommType;

    @SerializedName("with_service_state")
    private String withServiceState;

    /**
     * Lower time bound, inclusive per the "__gte" key suffix; kept as a string, so its format is
     * whatever the caller passes.
     */
    @SerializedName("with_start_time__gte")
    private String withStartTimeGreaterThanEquals;

    /**
     * Upper time bound, inclusive per the "__lte" suffix, also a caller-formatted string.
     */
    @SerializedName("with_end_time__lte")
    private String withEndTimeLowerThanEquals;

    public List<String> getItemIds() {
        return itemIds;
    }

    public void setItemIds(List<String> itemIds) {
        this.itemIds = itemIds;
    }

    public String getWithPhoneNumber() {
        return withPhoneNumber;
    }

    public void setWithPhoneNumber(String withPhoneNumber) {
        this.withPhoneNumber = withPhoneNumber;
    }

    public String getWithCommType() {
        return withCommType;
    }

    public void setWithCommType(String withCommType) {
        this.withCommType = withCommType;
    }

    public String getWithServiceState() {
        return withServiceState;
    }

    public void setWithServiceState(String withServiceState) {
        this.withServiceState = withServiceState;
    }

    public String getWithStartTimeGreaterThanEquals() {
        return withStartTimeGreaterThanEquals;
    }

    public void setWithStartTimeGreaterThanEquals(String withStartTimeGreaterThanEquals) {
        this.withStartTimeGreaterThanEquals = withStartTimeGreaterThanEquals;
    }

    public String getWithEndTimeLowerThanEquals() {
        return withEndTimeLowerThanEquals;
    }

    public void setWithEndTimeLowerThanEquals(String withEndTimeLowerThanEquals) {
        this.withEndTimeLowerThanEquals = withEndTimeLowerThanEquals;
    }
}
