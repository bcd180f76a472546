/*
 * Keeps pending requests in memory and mirrors every change to ApiRequestRepository, loading the
 * saved list once at construction. All three operations are synchronized on the instance.
 */
package es.zalnetor.gconnect.api.persistence;

import java.util.ArrayList;
import java.util.List;

public class RequestQueueImpl implements RequestQueue {

    private final ApiRequestRepository repository;
    private final ApiRequestHandlerSelector selector;
    private final List<ApiRequest> pendingRequest;

    public RequestQueueImpl(ApiRequestHandlerSelector selector, ApiRequestRepository repository) {
        this.selector = selector;
        this.repository = repository;
        pendingRequest = repository.retrieve();
    }

    @Override
    synchronized public RequestQueue add(ApiRequest item) {
        pendingRequest.add(item);
        repository.save(pendingRequest);
        return this;
    }

    @Override
    synchronized public void clear() {
        pendingRequest.clear();
        repository.save(new ArrayList<ApiRequest>());
    }

    @Override
    synchronized public void process() {
        // Copying before clear means requests added during the loop go into the emptied list for a
        // later pass instead of altering the list being iterated. This includes additions from
        // this same thread, since the lock is reentrant.
        List<ApiRequest> currentQueue = new ArrayList<>(pendingRequest);
        clear();
        for(ApiRequest request : currentQueue) {
            selector.select(request).retry(request);
        }
    }
}
