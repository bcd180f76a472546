/*
 * Contract for a request queue; add returns the queue itself so calls can be chained.
 */
package es.zalnetor.gconnect.api.persistence;

public interface RequestQueue {

    RequestQueue add(ApiRequest request);

    void clear();

    void process();
}
