/*
 * Single callback that each dispatch handler implements to act on one event.
 */
package es.zalnetor.gconnect.rtc.messaging.dispatch;

import es.zalnetor.gconnect.model.Event;

interface EventHandler {

    void handle(Event event);

}
