/*
 * Bridges the untyped retry call to a typed handle(T); the cast is unchecked, so retry must only
 * receive requests of type T.
 */
package es.zalnetor.gconnect.api.persistence;

public abstract class AbstractApiRequestHandler<T extends ApiRequest> implements ApiRequestHandler {

    public abstract void handle(T request);

    @Override
    public void retry(ApiRequest request) {
        handle((T) request);
    }

}
