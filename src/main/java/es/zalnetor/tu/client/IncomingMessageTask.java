/*
 * Callable that delivers one incoming deep-link message to the bridge's listener through
 * onFileMessage; call() delegates to doCall(), and CoreBridge.runAsync runs it on its own thread.
 */
package es.zalnetor.tu.client;

import es.zalnetor.tu.sdk.core.api.TuEventListener;
import es.zalnetor.tu.request.Message;

import java.util.concurrent.Callable;

final class IncomingMessageTask  implements Callable {
    final CoreBridge coreBridge;
    final String senderUri;
    final Message message;

    IncomingMessageTask(CoreBridge coreBridge, Message message, String senderUri) {
        this.coreBridge = coreBridge;
        this.message = message;
        this.senderUri = senderUri;
    }

    @Override public final Object call() throws Exception {
        return doCall();
    }

    public final Void doCall() {
        // The listener is looked up when the thread runs; if it was released or cleared by stop(),
        // the message is dropped.
        TuEventListener engineCb = coreBridge.callbackRef.get();
        if (null != engineCb) {
            engineCb.onFileMessage(message, senderUri);
        }
        return null;
    }
}
