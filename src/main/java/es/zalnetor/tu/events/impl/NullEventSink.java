/*
 * Implements StatusCallback with success and failure handlers that ignore their arguments, for
 * callers that must pass a callback but want no reaction.
 */
package es.zalnetor.tu.events.impl;

import es.zalnetor.tu.request.StatusCallback;

public final class NullEventSink implements StatusCallback {

    @Override
    public final void onSuccess(String message, String requestId) {
        // no_op
    }

    @Override
    public final void onFailure(String error, String requestId) {
        // no_op
    }
}
