/*
 * Work item that delivers one CommSession to the push message handler when run. call and execute
 * do the same thing, and both return null.
 */
package es.zalnetor.gconnect.push;

import es.zalnetor.gconnect.executors.Work;
import es.zalnetor.gconnect.push.message.CommSession;

import javax.inject.Inject;

public final class PushDeliveryTask implements Work<Void> {

    private final PushMessageHandler pushMessageHandler;
    private final CommSession message;

    /**
     * Both the handler and the session are supplied by the injector.
     */
    @Inject
    public PushDeliveryTask(PushMessageHandler pushMessageHandler,
                            CommSession message) {
        this.pushMessageHandler = pushMessageHandler;
        this.message = message;
    }

    public final Void execute() throws Exception {
        pushMessageHandler.onPushMessage(message);
        return null;
    }

    @Override
    public final Void call() throws Exception {
        return execute();
    }
}
