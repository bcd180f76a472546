/*
 * Package-private contract for anything that can run a stored request again.
 */
package es.zalnetor.gconnect.api.persistence;

interface ApiRequestHandler {

    void retry(ApiRequest request);
}
