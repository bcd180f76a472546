/*
 * Queued request holding message uuids. Gson writes them under the key uuids, and
 * InterfaceAdapterApiRequest tags the request mark_read.
 */
package es.zalnetor.gconnect.api.persistence.requests;

import com.google.gson.annotations.SerializedName;

import es.zalnetor.gconnect.api.persistence.ApiRequest;

import java.util.List;

public class MarkAsRead implements ApiRequest {
    @SerializedName("uuids")
    private final List<String> uuids;

    public MarkAsRead(List<String> uuids) {
        this.uuids = uuids;
    }

    public List<String> uuids() {
        return uuids;
    }
}
