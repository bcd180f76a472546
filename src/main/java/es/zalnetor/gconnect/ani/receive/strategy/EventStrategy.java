/*
 * Contract for deciding whether an event is new or updates a stored copy.
 */
package es.zalnetor.gconnect.ani.receive.strategy;

import es.zalnetor.gconnect.model.Event;

interface EventStrategy {
    ReceiveResult resolve(Event event);
}
