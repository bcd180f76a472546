/*
 * Receives parsed push sessions; PushModule binds it to PushDispatcher.
 */
package es.zalnetor.gconnect.push;

import es.zalnetor.gconnect.push.message.CommSession;

public interface PushMessageHandler {

    void onPushMessage(CommSession commSession);
}
